/*
 * Drives the side drawer menu. Its header shows the logged-in user's name and avatar or a login
 * prompt, and its entries open statistics, message, report, password, phone and agreement screens,
 * or log out. Login state is read from UserInfoManager when the view is created and later updated
 * by EventBus login, logout, user-refresh and need-login events, which change the header or the
 * message icon. Every click ends by closing MainActivity's drawer. EventBus registration lasts
 * from onCreateView to onDestroyView.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welmenix.base.BaseFragment;
import com.welmenix.roundimageview.RoundedImageView;
import com.welmenix.user.UserInfo;
import com.welmenix.user.UserInfoManager;
import com.welmenix.util.GlideUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.event.LoginEvent;
import com.welmenix.weiquandriver.event.LogoutEvent;
import com.welmenix.weiquandriver.event.NeedLoginAgainEvent;
import com.welmenix.weiquandriver.event.RefreshUserInfoEvent;
import com.welmenix.weiquandriver.ui.activity.CountsActivity;
import com.welmenix.weiquandriver.ui.activity.InspectionReportActivity;
import com.welmenix.weiquandriver.ui.activity.MainActivity;
import com.welmenix.weiquandriver.ui.activity.MessageCenterActivity;
import com.welmenix.weiquandriver.ui.activity.ModifyPasswordActivity;
import com.welmenix.weiquandriver.ui.activity.ModifyPhoneActivity;
import com.welmenix.weiquandriver.ui.activity.UserAgreementActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainLeftMenuFragment extends BaseFragment {
    @BindView(R.id.img_head)
    RoundedImageView mImgHead;
    @BindView(R.id.username)
    TextView mUsername;
    @BindView(R.id.tong_ji)
    TextView mTongJi;
    @BindView(R.id.messageIV)
    ImageView mMessageIV;
    @BindView(R.id.message)
    TextView mMessage;
    @BindView(R.id.messageGp)
    LinearLayout mMessageGp;
    @BindView(R.id.inspection_report)
    TextView mInspectionReport;
    @BindView(R.id.modify_pws)
    TextView mModifyPws;
    @BindView(R.id.modify_phone)
    TextView mModifyPhone;
    @BindView(R.id.lgout)
    TextView mLgout;
    @BindView(R.id.account_delete)
    LinearLayout account_delete;
    Unbinder unbinder;

    /**
     * Set through newInstance and again in onCreateView, since the system recreates this fragment
     * without newInstance; onViewClicked relies on it for every click.
     */
    private MainActivity mMainActivity;


    public static MainLeftMenuFragment newInstance(MainActivity mainActivity) {
        MainLeftMenuFragment fragment = new MainLeftMenuFragment();
        fragment.mMainActivity = mainActivity;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_left_menu_main, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        mMainActivity = (MainActivity) getActivity();
        EventBus.getDefault().register(this);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first header comes from the login state at the moment the view is created.
        setEnabled(UserInfoManager.getInstance().isLogin());
    }

    /**
     * Enables every menu entry whatever the argument is. The argument only chooses between the
     * user header, with the logout and delete rows shown, and the guest header, with them hidden.
     * With true it reads the stored user info, so a user must be logged in.
     */
    public void setEnabled(boolean enabled) {
        mTongJi.setEnabled(true);
        mModifyPws.setEnabled(true);
        mModifyPhone.setEnabled(true);
        mMessage.setEnabled(true);
        mMessageGp.setEnabled(true);
        mLgout.setEnabled(true);
        mInspectionReport.setEnabled(true);
        if (enabled) {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            mUsername.setText(userInfo.getUserName());
            GlideUtil.displayImage(mContext, userInfo.getHeadPic(), mImgHead);
            mLgout.setVisibility(View.VISIBLE);
            account_delete.setVisibility(View.VISIBLE);
        } else {
            mUsername.setText("您好,请登录!");
            GlideUtil.displayImage(mContext, R.drawable.ic_launcher, mImgHead);
            mLgout.setVisibility(View.GONE);
            account_delete.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the logged-in header and shows the new-message icon when the user info reports
     * news.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        setEnabled(true);
        if (UserInfoManager.getInstance().getUserInfo().isNews()) {
            mMessageIV.setImageResource(R.drawable.ic_message_center_new);
        } else {
            mMessageIV.setImageResource(R.drawable.ic_message_center);
        }
    }

    /**
     * Makes the same icon choice as on login but leaves the header unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshUserInfoEvent event) {
        if (UserInfoManager.getInstance().getUserInfo().isNews()) {
            mMessageIV.setImageResource(R.drawable.ic_message_center_new);
        } else {
            mMessageIV.setImageResource(R.drawable.ic_message_center);
        }
    }

    /**
     * Only resets the icon; the header is changed by setEnabled, for example in the logout click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        mMessageIV.setImageResource(R.drawable.ic_message_center);
    }

    /**
     * Shows the guest header but leaves the message icon as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NeedLoginAgainEvent event) {
        setEnabled(false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Entries other than the two agreement links and logout/delete open their screen only when the
     * base class's isLogin returns true. For img_head only the isLogin call itself matters, since
     * its result is ignored.
     */
    @OnClick({R.id.img_head, R.id.tong_ji, R.id.primary_policy, R.id.message, R.id.inspection_report, R.id.modify_pws, R.id.modify_phone, R.id.lgout, R.id.account_delete, R.id.user_protocol})
    public void onViewClicked(@NonNull View view) {
        switch (view.getId()) {
            case R.id.img_head:
                isLogin();
                break;
            case R.id.tong_ji:
                if (isLogin()) {
                    startActivity(new Intent(mContext, CountsActivity.class));
                }
                break;
            case R.id.primary_policy:
                // Both agreement entries open UserAgreementActivity and are told apart by the int
                // extra "type": 2 here, 1 for user_protocol.
                Intent policyIntent = new Intent(mContext, UserAgreementActivity.class);
                policyIntent.putExtra("type", 2 );
                startActivity(policyIntent);

                break;
            case R.id.message:
                if (isLogin()) {
                    startActivity(new Intent(mContext, MessageCenterActivity.class));
                }
                break;
            case R.id.inspection_report:
                if (isLogin()) {
                    startActivity(new Intent(mContext, InspectionReportActivity.class));
                }

                break;
            case R.id.modify_pws:
                if (isLogin()) {
                    startActivity(new Intent(mContext, ModifyPasswordActivity.class));
                }
                break;
            case R.id.modify_phone:
                if (isLogin()) {
                    startActivity(new Intent(mContext, ModifyPhoneActivity.class));
                }
                break;
            case R.id.user_protocol:
                Intent intent = new Intent(mContext, UserAgreementActivity.class);
                intent.putExtra("type", 1 );
                startActivity(intent);

                break;
            // Logout and account delete share one path: clear the stored user data, show the guest
            // header, then post LogoutEvent, so MainFragment sets its counts to zero and this menu
            // resets its icon.
            case R.id.lgout:
            case R.id.account_delete:
                UserInfoManager.getInstance().clearData();
                setEnabled(false);
                EventBus.getDefault().post(new LogoutEvent());
                break;
        }
        // Runs after every case, including gated ones that started no screen.
        mMainActivity.closeDrawer();
    }


}
