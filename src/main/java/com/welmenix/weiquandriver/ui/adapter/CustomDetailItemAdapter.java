/*
 * Binds each product line of an order into a row with its image, name, specs, batch number, an
 * order-type badge and an editable count. The count can be changed with plus and minus buttons or
 * by typing, and stays between 0 and the product sum. It is kept on the item in modifyCount, and
 * setConvertRule shows it as boxes plus leftover bottles. Rows whose entry flag is "01" also show
 * one or two batch-code fields, each with its own count. Tapping a batch code opens a shared date
 * picker and records which field and order code were chosen. onTimeSelect then fills that field,
 * builds an EntryBatchNoRequest and passes it to the listener set through setEntryBatchNoListener.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.TimePickerView;
import com.welmenix.util.GlideUtil;
import com.welmenix.util.StringUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.request.EntryBatchNoRequest;
import com.welmenix.weiquandriver.response.WaitDispatDetailItem;
import com.welmenix.weiquandriver.ui.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Serves as both date pickers' select listener, so every picked date arrives in onTimeSelect.
 */
public class CustomDetailItemAdapter extends BaseQuickAdapter<WaitDispatDetailItem> implements TimePickerView.OnTimeSelectListener {

    private static final String TAG = "CustomDetailItemAdapter";
    /**
     * Created once, on the first bind of a row whose entry flag is "01", and then shared by every
     * later row. The item handed to DateUtil at creation is that first row's item.
     */
    private TimePickerView secondBatchCodeView;
    private TimePickerView firstBatchCodeView;

    /**
     * orderType picks the badge text and style for every row. A value other than "01" to "04"
     * matches no case, so the badge keeps whatever the layout or a recycled row left on it.
     */
    public CustomDetailItemAdapter(List<WaitDispatDetailItem> data,String orderType) {
        super(R.layout.item_order_detail, data);
        this.orderType=orderType;
    }

    private String orderType;
    /**
     * The last formatted date picked for each batch field, written and read only within
     * onTimeSelect.
     */
    private String firstBatchCode;
    private String secondBatchCode;
    /**
     * Set by the batch-code click handlers so that onTimeSelect knows which of the two fields the
     * picker was opened for.
     */
    private boolean isFirstBatchCode;
    /**
     * Order code of the row whose batch field was tapped last, copied into the request in
     * onTimeSelect.
     */
    private String orderCode;
    @Override
    protected void convert(BaseViewHolder helper, WaitDispatDetailItem item,int position) {
        TextView convertRule= helper.getView(R.id.convertRule);
        String oper = "";
        // An empty oper matches no case in setCount, so the first bind sets num and modifyCount to
        // getProductSum(), and a later bind shows the count kept in modifyCount.
        setCount(oper, helper, item, convertRule);
        GlideUtil.displayImage(mContext, item.getProductImage(),helper.getView(R.id.image));
        helper.setText(R.id.title, item.getProductName())
                .setText(R.id.property1, item.getProductSpecs())
                .setText(R.id.tv_batch_code, item.getBwBatchNo())
                .setText(R.id.property2, item.getSpecifications());

        // The batch number uses the bt_login colour when redTag is 1 and the hint colour
        // otherwise. Both branches set a colour, so a recycled row does not keep the previous
        // item's colour.
        helper.setTextColor(R.id.tv_batch_code,ContextCompat.getColor(mContext,item.getRedTag()==1?R.color.bt_login:R.color.colorHintText));

        TextView typeText=helper.getView(R.id.type_text);
        switch (orderType){
            case "01":
                typeText.setText("正常单");
                typeText.setTextColor(mContext.getResources().getColor(R.color.natural_item_text));
                typeText.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.natural_text_bg));
                break;
            case "02":
                typeText.setTextColor(mContext.getResources().getColor(R.color.sample_item_text));
                typeText.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sample_text_bg));
                typeText.setText("样品单");
                break;
            case "03":
                typeText.setTextColor(mContext.getResources().getColor(R.color.give_item_text));
                typeText.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.give_text_bg));
                typeText.setText("搭赠单");
                break;
            case "04":
                typeText.setTextColor(mContext.getResources().getColor(R.color.white));
                typeText.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.group_text_bg));
                typeText.setText("组合单");
                break;
        }
        // The second batch row and its image are shown only when full is "01". Empty counts are
        // shown as "0" so that setCountPc1 and setCountPc2 can parse them.
        if("01".equals(item.getEntryFlg())){
            helper.setVisible(R.id.batch_code_layout,true)
                    .setVisible(R.id.batch_code_img2,"01".equals(item.getFull()))
                    .setVisible(R.id.second_batch_code_ly,"01".equals(item.getFull()))
                    .setText(R.id.first_batch_code,item.getFirstBatchCode())
                    .setText(R.id.num_pc1,StringUtil.isEmpty(item.getFirstNum())?"0":item.getFirstNum())
                    .setText(R.id.second_batch_code,item.getSecondBatchCode())
                    .setText(R.id.num_pc2,StringUtil.isEmpty(item.getSecondNum())?"0":item.getSecondNum())
                    .setText(R.id.unit1,item.getUnit())
                    .setText(R.id.unit2,item.getUnit());
            // The null checks mean later rows reuse the pickers built for the first such row
            // instead of getting new ones.
            if(firstBatchCodeView==null) {
                firstBatchCodeView = DateUtil.getDatePickerView("", mContext, item, this);
            }
            if(secondBatchCodeView==null) {
                secondBatchCodeView = DateUtil.getDatePickerView("", mContext, item, this);
            }
        }else{
            helper.setVisible(R.id.batch_code_layout,false);
        }
        helper.setOnClickListener(R.id.reduce, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setCount("-",helper,item,convertRule);
            }
        });
        helper.setOnClickListener(R.id.plus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setCount("+",helper,item,convertRule);
            }
        });
        helper.setOnClickListener(R.id.first_batch_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(firstBatchCodeView!=null){
                    // The view passed to show is handed back to onTimeSelect as target, which then
                    // looks up first_batch_code and num_pc1 beneath it. The flag is set after show
                    // but before any date can be picked.
                    firstBatchCodeView.show(helper.getView(R.id.first_batch_code_ly));
                    isFirstBatchCode=true;
                    orderCode=item.getOrderCode();
                }
            }
        });
        helper.setOnClickListener(R.id.second_batch_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(secondBatchCodeView!=null){
                    // Same as the first field, but onTimeSelect searches second_batch_code_ly for
                    // second_batch_code and num_pc2.
                    secondBatchCodeView.show(helper.getView(R.id.second_batch_code_ly));
                    isFirstBatchCode=false;
                    orderCode=item.getOrderCode();
                }
            }
        });
        final EditText numView=helper.getView(R.id.num);
        // Typed counts are handled only after one second with no further change. The view is
        // watched on the main thread, and a recycled row's watch for its earlier item is ended.
        Disposable numDisposable=(Disposable)numView.getTag();
        if(numDisposable!=null){
            numDisposable.dispose();
        }
        numView.setTag(RxTextView.afterTextChangeEvents(numView)
                .subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<TextViewAfterTextChangeEvent, Integer>() {
                    @Override
                    public Integer apply(TextViewAfterTextChangeEvent event) throws Exception {
                        // Empty text is rewritten to "0" and counted as 0. The rewrite fires its
                        // own change event, which after the debounce maps to 0 again.
                        String s=event.view().getText().toString();
                        if(StringUtil.isEmpty(s)){
                            numView.setText("0");
                            numView.setSelection(numView.getText().toString().length());
                            return 0;
                        }
                        return Integer.parseInt(s);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer i) throws Exception {
                        Log.d(TAG,"i:"+i);
                        // Values from 0 up to maxNum are stored in modifyCount. A larger value
                        // shows a toast and resets the text to maxNum, and that reset's own change
                        // event later stores maxNum. For example, with a max of 10, typing 15
                        // shows "不能超过10", the text becomes 10, and a second later modifyCount is
                        // 10. This path does not touch countSet, convertRule or the reduce button.
                        int maxNum=item.getProductSum();
                        if(i==0){
                            item.modifyCount=i;
                        }else if(i==maxNum){
                            item.modifyCount=i;
                        }else if(i>maxNum){
                            Toast.makeText(mContext,"不能超过"+maxNum,Toast.LENGTH_SHORT).show();
                            numView.setText(maxNum+"");
                            numView.setSelection(numView.getText().toString().length());
                        }else {
                            item.modifyCount=i;
                        }
                    }
                }));
        helper.setOnClickListener(R.id.reduce_pc1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setCountPc1("-",helper);
            }
        });
        helper.setOnClickListener(R.id.plus_pc1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setCountPc1("+",helper);
            }
        });
        final EditText numView1=helper.getView(R.id.num_pc1);
        // Empty batch counts become "0" at once so setCountPc1 can always parse them. There is no
        // upper limit, and nothing is written to the item.
        // A recycled row keeps its field, so the watcher added by the earlier bind is removed.
        numView1.removeTextChangedListener((TextWatcher)numView1.getTag());
        TextWatcher watcher1=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str=s.toString();
                if(StringUtil.isEmpty(str)){
                    numView1.setText("0");
                    numView1.setSelection(numView1.getText().toString().length());
                }


            }
        };
        numView1.setTag(watcher1);
        numView1.addTextChangedListener(watcher1);
        helper.setOnClickListener(R.id.reduce_pc2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setCountPc2("-",helper);
            }
        });
        helper.setOnClickListener(R.id.plus_pc2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setCountPc2("+",helper);
            }
        });
        final EditText numView2=helper.getView(R.id.num_pc2);
        // A recycled row keeps its field, so the watcher added by the earlier bind is removed.
        numView2.removeTextChangedListener((TextWatcher)numView2.getTag());
        TextWatcher watcher2=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Same empty-to-"0" rule as the first batch count.
            @Override
            public void afterTextChanged(Editable s) {
                String str=s.toString();
                if(StringUtil.isEmpty(str)){
                    numView2.setText("0");
                    numView2.setSelection(numView2.getText().toString().length());
                }


            }
        };
        numView2.setTag(watcher2);
        numView2.addTextChangedListener(watcher2);
    }

    /**
     * 修改数量
     * @param oper
     * @param helper
     * @param item
     * @param convertRule
     */
    private void setCount(String oper,BaseViewHolder helper, WaitDispatDetailItem item, TextView convertRule) {
        int maxNum=item.getProductSum();
        EditText numView=helper.getView(R.id.num);
        // Cleared text counts as 0. "+" stops at maxNum with a toast and "-" stops at 0. For
        // example, with a max of 10, "+" at 10 stays 10.
        int i=StringUtil.isEmpty(numView.getText().toString())?0:Integer.parseInt(numView.getText().toString());
        // any other oper shows the kept count, or the product sum on the first bind
        int count=item.countSet?item.modifyCount:maxNum;
        // With text "3", "-" gives 2, while at "0" it stays at 0.
        switch (oper){
            case "+":
                if(i<maxNum){
                    count=i+1;
                }else{
                    Toast.makeText(mContext,"不能超过"+maxNum,Toast.LENGTH_SHORT).show();
                    count=i;
                }
                break;
            case "-":
                if(i>0){
                    count=i-1;
                }else{
                    count=i;
                }
                break;
        }
        // Every call, including the one from convert, sets countSet, so only the first bind of an
        // item falls back to the product sum.
        item.modifyCount=count;
        item.countSet=true;
        numView.setText(count+"");
        numView.setSelection(numView.getText().toString().length());
        setConvertRule(convertRule, item.getProductUnitConvertRule(),count);
        // Minus is disabled only at 0, matching the lower clamp above.
        TextView reduce=helper.getView(R.id.reduce);
        if(count==0){
            reduce.setEnabled(false);
        }else{
            reduce.setEnabled(true);
        }
    }
    /**
     * Steps the first batch count, with a floor of 0 and no upper limit. The parse relies on the
     * field's watcher having replaced empty text with "0". The value stays only in the field until
     * onTimeSelect reads it.
     */
    private void setCountPc1(String oper,BaseViewHolder helper) {
        EditText numView=helper.getView(R.id.num_pc1);
        int i=Integer.parseInt(numView.getText().toString());
        switch (oper){
            case "+":
                i=i+1;
                break;
            case "-":
                if(i>0){
                    i=i-1;
                }
                break;
        }
        numView.setText(i+"");
        numView.setSelection(numView.getText().toString().length());
        TextView reduce=helper.getView(R.id.reduce_pc1);
        if(i==0){
            reduce.setEnabled(false);
        }else{
            reduce.setEnabled(true);
        }
    }
    /**
     * Same as setCountPc1 for the second batch count field and its minus button.
     */
    private void setCountPc2(String oper,BaseViewHolder helper) {
        EditText numView=helper.getView(R.id.num_pc2);
        int i=Integer.parseInt(numView.getText().toString());
        switch (oper){
            case "+":
                i=i+1;
                break;
            case "-":
                if(i>0){
                    i=i-1;
                }
                break;
        }
        numView.setText(i+"");
        numView.setSelection(numView.getText().toString().length());
        TextView reduce=helper.getView(R.id.reduce_pc2);
        if(i==0){
            reduce.setEnabled(false);
        }else{
            reduce.setEnabled(true);
        }
    }

    /**
     * 两级箱数
     * @param convertRule
     * @param productUnitConvertRule
     * @param num
     */
    private void setConvertRule(TextView convertRule, String productUnitConvertRule, int num) {
        //convertRate 一件包含数量，num 具体数量
        int convertRate;
        try {
            convertRate = Integer.parseInt(productUnitConvertRule);
        } catch (NumberFormatException e) {
            // A null or non-numeric rule counts each unit as one box.
            convertRate = 1;
        }
        // So does a rule of "0", which the % below cannot divide by.
        if (convertRate == 0) {
            convertRate = 1;
        }
        // For example, 25 with a rule of 12 shows 2箱1瓶, while 24 shows 2箱.
        int yushu = num % convertRate;
        int boxes = num / convertRate;
        if (yushu > 0) {
            convertRule.setText(boxes + "箱"+yushu+"瓶");
        } else {
            convertRule.setText(boxes+"箱");
        }
    }

    @Override
    public void onTimeSelect(Date date, View target) {
        // Only the fields for the chosen batch are filled, and the other batch's fields keep the
        // request's defaults. The count is sent as the text currently in the field.
        EntryBatchNoRequest request=new EntryBatchNoRequest();
        request.orderCode=orderCode;
        if(isFirstBatchCode){
            // The date is formatted by DateUtil.getDateTimeByDate, and that string serves as the
            // batch code.
            firstBatchCode=DateUtil.getDateTimeByDate(date);
            TextView firstBatchCodeTextView=target.findViewById(R.id.first_batch_code);
            firstBatchCodeTextView.setText(firstBatchCode);
            EditText firstNumEditText=target.findViewById(R.id.num_pc1);
            request.firstNum=firstNumEditText.getText().toString();
            request.firstBatchCode=firstBatchCode;
        }else{
            secondBatchCode=DateUtil.getDateTimeByDate(date);
            TextView secondBatchCodeTextView=target.findViewById(R.id.second_batch_code);
            secondBatchCodeTextView.setText(secondBatchCode);
            EditText secondNumEditText=target.findViewById(R.id.num_pc2);
            request.secondNum=secondNumEditText.getText().toString();
            request.secondBatchCode=secondBatchCode;
        }

        // With no listener set, the row text still changes but no request is sent.
        if(entryBatchNoListener!=null){
            entryBatchNoListener.entryBatchNo(request);
        }
    }

    /**
     * Receives one request for each date picked in either batch field.
     */
    public interface EntryBatchNoListener{
        void entryBatchNo(EntryBatchNoRequest request);
    }
    private EntryBatchNoListener entryBatchNoListener;

    public void setEntryBatchNoListener(EntryBatchNoListener entryBatchNoListener) {
        this.entryBatchNoListener = entryBatchNoListener;
    }
}
