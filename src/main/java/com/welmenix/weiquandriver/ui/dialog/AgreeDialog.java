/*
 * Shows a consent dialog that cannot be cancelled. Its body text has two tappable spans, tagged
 * "1" and "2", that open UserAgreementActivity with type 1 or 2. Declining dismisses the dialog
 * and finishes the Activity passed to setActivity. Accepting initializes the SDK through App and
 * then calls the AgreeListener. Call setActivity and setListener before the user can tap, because
 * the click handler uses both fields without null checks.
 */
package com.welmenix.weiquandriver.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.weiquandriver.App;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.ui.activity.UserAgreementActivity;
import com.welmenix.weiquandriver.ui.utils.BaseDialogFragment;
import com.welmenix.weiquandriver.ui.view.SpannableText;

public class AgreeDialog extends BaseDialogFragment implements SpannableText.ITextListener {
    @BindView(R.id.tv_context)
    TextView tvContext;
    private AgreeListener listener;
    private Activity activity;

    public void setListener(AgreeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView() {
        super.initView();
        // Back presses and outside taps cannot close the dialog, so one of the two buttons is the
        // only way out.
        setCancelable(false);
        initSpannableText();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @OnClick({R.id.not_agree_tv, R.id.agree_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.not_agree_tv:
                dismiss();
                activity.finish();
                break;
            case R.id.agree_tv:
                // initSdk runs before onAgree, so the SDK is already initialized when the listener
                // is called.
                App.getAppContext().initSdk();
                listener.onAgree();
                dismiss();
                break;
        }
    }


    private void initSpannableText() {
        SpannableText spannableText = new SpannableText(mContext, this);
        spannableText.setParam("请你务必审慎阅读，充分理解《用户协议》和《隐私政策》各条款，帮助你了解我们向你申请权限是为了更好的为你服务。",
                "《用户协议》", "《隐私政策》", "1", "2");
        spannableText.setTargetStyle(R.color.natural_item_text, false);
        // Attaching the text to tvContext makes taps on the two targets call onClickText with the
        // tag given for that target in setParam.
        spannableText.setTextView(tvContext);
        spannableText = new SpannableText(mContext, this);
        spannableText.setParam("我已阅读并同意《用户协议》和《隐私政策》",
                "《用户协议》", "《隐私政策》", "1", "2");
        spannableText.setTargetStyle(R.color.natural_item_text, false);

    }

    @Override
    public void onClickText(String tag) {
        // Any tag other than "1" falls through to type 2.
        if ("1".equals(tag)) {
            Intent intent = new Intent(mContext, UserAgreementActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, UserAgreementActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_to_agree;
    }


    public interface AgreeListener {
        void onAgree();
    }

}
