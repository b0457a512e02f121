/*
 * A composite input field: the constructor inflates a layout holding an EditText and a counter
 * TextView into this LinearLayout and reads the hint from XML attributes. onFinishInflate then
 * looks up both children, applies the hint and attaches a watcher that shows the current text
 * length after each edit. Callers read the typed text through getContent.
 */
package com.welmenix.weiquandriver.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.weiquandriver.R;

public class CustomEditTextView extends LinearLayout{

    private EditText mEditText;
    private TextView mTextCount;
    private View    view;
    private String hintText,content;

    public CustomEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated layout directly as this layout's
        // children, so view is this same container.
        view = LayoutInflater.from(context).inflate(R.layout.view_custom_edit,this);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        // Index 0 is the first attribute declared in the CustomEditText styleable; it yields null
        // when the attribute is absent, leaving no hint.
        hintText = arr.getString(0);
        arr.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views are only looked up here, so setHintText and getContent must not run
        // before inflation finishes, or mEditText is still null.
        mEditText = view.findViewById(R.id.et_input_content);
        mTextCount = view.findViewById(R.id.tv_text_count);
        mEditText.setHint(hintText);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is only set after an edit, so it stays at the layout's initial text
                // until the first change; typing "hello" shows 5.
                mTextCount.setText(s.length()+"");
            }
        });
    }

    public String getContent(){
        // The text is also cached in content, which is refreshed on every call.
        this.content = mEditText.getText().toString();
        return this.content;
    }

    public void setHintText(String hintText){
        mEditText.setHint(hintText);
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the framework apply alpha without an offscreen layer.
        return false;
    }
}
