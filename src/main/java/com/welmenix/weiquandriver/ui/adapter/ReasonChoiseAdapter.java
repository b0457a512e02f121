/*
 * Lists problem reasons in item_reason_choise rows, writing each reason's dictname through
 * StringUtil.getValue into the name view. It binds no click handlers, so it tracks no selection of
 * its own.
 */
package com.welmenix.weiquandriver.ui.adapter;

import com.welmenix.util.StringUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.ProblemReason;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReasonChoiseAdapter extends BaseQuickAdapter<ProblemReason> {

    public ReasonChoiseAdapter(List<ProblemReason> data) {
        super(R.layout.item_reason_choise, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProblemReason item,int position) {
        helper.setText(R.id.name, StringUtil.getValue(item.getDictname()));
    }
}
