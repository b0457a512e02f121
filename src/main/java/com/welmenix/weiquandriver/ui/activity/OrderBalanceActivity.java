/*
 * A settlement screen for an order, where the user picks WeChat or Alipay as a pay-on-behalf link
 * and opens it. The SharePayInfo passed in the "info" extra supplies the order number, the total
 * and one URL per method. Choosing a method stores its URL, share medium and page title. Confirm
 * opens that URL in WebViewActivity, posts OtherPayEvent and finishes. Activity results are
 * forwarded to UMShareAPI, which is released on destroy.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmenix.base.BaseToolBarActivity;
import com.welmenix.util.MoneyUtil;
import com.welmenix.util.StringUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.event.OtherPayEvent;
import com.welmenix.weiquandriver.manager.ShareManager;
import com.welmenix.weiquandriver.response.SharePayInfo;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

public class OrderBalanceActivity extends BaseToolBarActivity {

    @BindView(R.id.order_num)
    TextView mOrderNum;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.image_wepay)
    ImageView mImageWepay;
    @BindView(R.id.click_wepay)
    RelativeLayout mClickWepay;
    @BindView(R.id.image_alipay)
    ImageView mImageAlipay;
    @BindView(R.id.click_alipay)
    RelativeLayout mClickAlipay;
    @BindView(R.id.confirm)
    TextView mConfirm;
    /**
     * Its shareUrl doubles as the "method selected" state that confirm checks.
     */
    private ShareManager.ShareEntity mShareEntity;
    private SharePayInfo mSharePayInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_balance);
        ButterKnife.bind(this);
        setToolBarTitle("订单结算");
        // With no "info" extra the screen finishes, and the return skips filling any views.
        mSharePayInfo = getIntent().getParcelableExtra("info");
        if (mSharePayInfo == null) {
            finish();
            return;
        }
        mOrderNum.setText(mSharePayInfo.getOut_trade_no());
        mPrice.setText(MoneyUtil.formatMoney(mSharePayInfo.getTotal_fee()));
        mShareEntity = new ShareManager.ShareEntity();
        // Title and content are fixed; share_media and shareUrl are filled in by the payment
        // choice.
        mShareEntity.title = "老板，订货请支付!";
        mShareEntity.content = "老板的支持给我们无穷的前进动力!";
    }

    /**
     * Page title for WebViewActivity, set only together with shareUrl in the payment branches.
     */
    String title;

    @OnClick({R.id.click_wepay, R.id.click_alipay, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_wepay:
                // A missing URL shows a toast and returns, leaving any earlier selection
                // unchanged.
                if (mSharePayInfo.getWechatUrl() == null) {
                    Toast.makeText(mContext, "无法使用微信代付", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Shows only the chosen method's mark. Switching methods overwrites medium, URL
                // and title.
                mImageWepay.setVisibility(View.VISIBLE);
                mImageAlipay.setVisibility(View.GONE);
                mShareEntity.share_media = SHARE_MEDIA.WEIXIN;
                mShareEntity.shareUrl = mSharePayInfo.getWechatUrl();
                title = "微信代付";
                break;
            case R.id.click_alipay:
                if (mSharePayInfo.getAliPayUrl() == null) {
                    Toast.makeText(mContext, "无法使用支付宝代付", Toast.LENGTH_SHORT).show();
                    return;
                }
                mImageWepay.setVisibility(View.GONE);
                mImageAlipay.setVisibility(View.VISIBLE);
                mShareEntity.share_media = SHARE_MEDIA.ALIPAY;
                mShareEntity.shareUrl = mSharePayInfo.getAliPayUrl();
                title = "支付宝代付";
                break;
            case R.id.confirm:
                // Blocks confirm until a payment branch has stored a URL; an empty URL is rejected
                // here as well.
                if (StringUtil.isEmpty(mShareEntity.shareUrl)) {
                    Toast.makeText(mContext, "请选择一种支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", mShareEntity.shareUrl);
                intent.putExtra("title", title);
                mContext.startActivity(intent);
                // Posted after the web page is started; finish then takes this screen off the back
                // stack.
                EventBus.getDefault().post(new OtherPayEvent());
                finish();
                break;
        }
    }

    /**
     * Share callbacks: each logs, and all but onStart show a long toast; onError also prints the
     * stack trace when one is given.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d("OrderBalanceActivity", "onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("OrderBalanceActivity", "onStart");
            Toast.makeText(mContext, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.d("OrderBalanceActivity", "onError");
            Toast.makeText(mContext, "失败了", Toast.LENGTH_LONG).show();
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.d("OrderBalanceActivity", "onCancel");
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the base handling, the result is passed to UMShareAPI so the share SDK can
        // complete flows that return through an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance obtained for this activity.
        UMShareAPI.get(this).release();
    }
}
