/*
 * Binds each delivery item of a finished order: its image, name, two spec lines and quantity.
 * Items whose entry flag is "01" also get a batch-code section with a date-picker slot and a
 * counter, plus a second slot and counter when the item is marked full. One pair of picker views
 * is created for the whole adapter and shared by every row. Tapping a slot records which slot it
 * was and that row's order code in adapter fields, and onTimeSelect then reads those fields to
 * build an EntryBatchNoRequest for the listener. A slot click must therefore always come before a
 * selection, and the last click decides which slot and order the selection belongs to.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.welmenix.util.GlideUtil;
import com.welmenix.util.StringUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.request.EntryBatchNoRequest;
import com.welmenix.weiquandriver.response.WaitDispatDetailItem;
import com.welmenix.weiquandriver.ui.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class DoneOrderDetailItemAdapter extends BaseQuickAdapter<WaitDispatDetailItem> implements TimePickerView.OnTimeSelectListener {


    public DoneOrderDetailItemAdapter(List<WaitDispatDetailItem> data) {
        super(R.layout.item_done_order_detail, data);
    }

    /**
     * Both pickers are created on the first bind of an entry-flagged row and reused by all later
     * rows; rows bound before any such row have no picker to open.
     */
    private TimePickerView firstBatchCodeView;
    private TimePickerView secondBatchCodeView;
    /**
     * These hold the last formatted date chosen for each slot, and each new selection overwrites
     * them, whatever row it came from.
     */
    private String firstBatchCode;//批号
    private String secondBatchCode;//批号
    @Override
    protected void convert(final BaseViewHolder helper, final WaitDispatDetailItem item, int position) {
        // 图片
        GlideUtil.displayImage(mContext,item.getProductImage(),helper.getView(R.id.image));
        // 商品名称
        helper.setText(R.id.title, item.getProductName())
                // 规格
                .setText(R.id.property1, item.getProductSpecs())
                // 规格2
                .setText(R.id.property2, item.getSpecifications())
                // 数量
                .setText(R.id.count, item.getProductSum() + "");

        if ("01".equals(item.getEntryFlg())) {
            // An empty first or second count is shown as "0", so the counters always start from
            // text that Integer.parseInt in setCountPc1 and setCountPc2 can read.
            helper.setVisible(R.id.batch_code_layout, true)
                    .setVisible(R.id.batch_code_img2,"01".equals(item.getFull()))
                    .setVisible(R.id.second_batch_code_ly,"01".equals(item.getFull()))
                    .setText(R.id.first_batch_code, item.getFirstBatchCode())
                    .setText(R.id.num_pc1, StringUtil.isEmpty(item.getFirstNum()) ? "0" : item.getFirstNum())
                    .setText(R.id.second_batch_code,item.getSecondBatchCode())
                    .setText(R.id.num_pc2,StringUtil.isEmpty(item.getSecondNum()) ? "0" : item.getSecondNum())
                    .setText(R.id.unit1,item.getUnit())
                    .setText(R.id.unit2,item.getUnit());
            if (firstBatchCodeView == null) {
                // The picker is built with the item being bound at that moment, and it is never
                // rebuilt for other items.
                firstBatchCodeView = DateUtil.getDatePickerView("", mContext,item,this);
            }
            if (secondBatchCodeView == null) {
                secondBatchCodeView = DateUtil.getDatePickerView("", mContext,item,this);
            }
        } else {
            helper.setVisible(R.id.batch_code_layout, false);
        }
        // The group tag is shown only when getZhFlg() returns exactly 1.
        helper.setVisible(R.id.tv_group, item.getZhFlg() == 1);
        // Click handlers are set on every bind, even for rows without a batch section, and do
        // nothing while the shared picker is still null. The clicked layout is passed to show, and
        // onTimeSelect looks up the code and count fields inside the view it receives.
        helper.setOnClickListener(R.id.first_batch_code_ly, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (firstBatchCodeView != null) {
                    firstBatchCodeView.show(helper.getView(R.id.first_batch_code_ly));
                    // These adapter-wide fields tell onTimeSelect to fill the first slot for this
                    // row's order.
                    isFirstBatchCode = true;
                    orderCode = item.getOrderCode();
                }
            }
        });
        helper.setOnClickListener(R.id.second_batch_code_ly, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (secondBatchCodeView != null) {
                    secondBatchCodeView.show(helper.getView(R.id.second_batch_code_ly));
                    isFirstBatchCode = false;
                    orderCode = item.getOrderCode();
                }
            }
        });
        // The minus and plus buttons change the first counter through setCountPc1.
        helper.setOnClickListener(R.id.reduce_pc1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCountPc1("-",helper);
            }
        });
        helper.setOnClickListener(R.id.plus_pc1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCountPc1("+",helper);
            }
        });
        final EditText numView1 = helper.getView(R.id.num_pc1);
        // A recycled row keeps its field, so the watcher added by the earlier bind is removed.
        numView1.removeTextChangedListener((TextWatcher) numView1.getTag());
        // When the field is cleared, the watcher puts back "0" and moves the cursor to the end.
        // That setText fires the watcher again, but the text is no longer empty, so it stops
        // there.
        TextWatcher watcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtil.isEmpty(editable.toString())) {
                    numView1.setText("0");
                    numView1.setSelection(numView1.getText().toString().length());
                }
            }
        };
        // The tag holds this watcher so the next bind of this recycled field can find and remove
        // it.
        numView1.setTag(watcher1);
        numView1.addTextChangedListener(watcher1);
        helper.setOnClickListener(R.id.reduce_pc2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCountPc2("-",helper);
            }
        });
        helper.setOnClickListener(R.id.plus_pc2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCountPc2("+",helper);
            }
        });
        final EditText numView2 = helper.getView(R.id.num_pc2);
        // A recycled row keeps its field, so the watcher added by the earlier bind is removed.
        numView2.removeTextChangedListener((TextWatcher) numView2.getTag());
        TextWatcher watcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtil.isEmpty(editable.toString())) {
                    numView2.setText("0");
                    numView2.setSelection(numView2.getText().toString().length());
                }
            }
        };
        numView2.setTag(watcher2);
        numView2.addTextChangedListener(watcher2);
    }

    /**
     * Parses the first counter, applies the operation, writes the result back and enables minus
     * only above zero. For example, "1" with "-" becomes 0 and disables minus, "0" with "-" stays
     * 0, and "+" has no upper bound. The text must hold an integer, or Integer.parseInt throws.
     */
    private void setCountPc1(String oper, BaseViewHolder helper) {
        EditText countText = helper.getView(R.id.num_pc1);
        String countString = countText.getText().toString();
        int count = Integer.parseInt(countString);
        switch (oper) {
            case "-": {
                if (count > 0) {
                    count = count - 1;
                }
                break;
            }

            case "+": {
                count++;
                break;
            }
            default:
                break;
        }
        // Putting the cursor at the end keeps typing after the new number.
        countText.setText(count + "");
        countText.setSelection(countText.getText().toString().length());
        TextView reduceView = helper.getView(R.id.reduce_pc1);
        if (count == 0) {
            reduceView.setEnabled(false);
        } else {
            reduceView.setEnabled(true);
        }
    }
    /**
     * Does the same as setCountPc1 for the second counter, the second count field and its minus
     * button.
     */
    private void setCountPc2(String oper, BaseViewHolder helper) {
        EditText countText = helper.getView(R.id.num_pc2);
        String countString = countText.getText().toString();
        int count = Integer.parseInt(countString);
        switch (oper) {
            case "-": {
                if (count > 0) {
                    count = count - 1;
                }
                break;
            }

            case "+": {
                count++;
                break;
            }
            default:
                break;
        }
        countText.setText(count + "");
        countText.setSelection(countText.getText().toString().length());
        TextView reduceView = helper.getView(R.id.reduce_pc2);
        if (count == 0) {
            reduceView.setEnabled(false);
        } else {
            reduceView.setEnabled(true);
        }
    }
    /**
     * Both fields are written by the slot click handlers and read only by onTimeSelect.
     */
    private boolean isFirstBatchCode;
    private String orderCode;
    @Override
    public void onTimeSelect(Date date, View view) {
        EntryBatchNoRequest request = new EntryBatchNoRequest();
        request.orderCode = orderCode;
        if (isFirstBatchCode) {
            firstBatchCode = DateUtil.getDateTimeByDate(date);
            ((TextView)view.findViewById(R.id.first_batch_code)).setText(firstBatchCode);
            request.firstNum = ((EditText)view.findViewById(R.id.num_pc1)).getText().toString();
            request.firstBatchCode = firstBatchCode;
        } else {
            secondBatchCode = DateUtil.getDateTimeByDate(date);
            ((TextView)view.findViewById(R.id.second_batch_code)).setText(secondBatchCode);
            request.secondNum = ((EditText)view.findViewById(R.id.num_pc2)).getText().toString();
            request.secondBatchCode = secondBatchCode;
        }
        // The request is reported only when a listener is set; otherwise only the slot text and
        // the stored code change.
        if (entryBatchNoListener != null) {
            entryBatchNoListener.entryBatchNo(request);
        }
    }

    private EntryBatchNoListener entryBatchNoListener;
    public void setEntryBatchNoListener(EntryBatchNoListener listener) {
        this.entryBatchNoListener = listener;
    }
    public interface EntryBatchNoListener {
        void entryBatchNo(EntryBatchNoRequest request);
    }
}
