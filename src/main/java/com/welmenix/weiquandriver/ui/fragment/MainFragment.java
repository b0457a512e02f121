/*
 * Hosts the driver's main tabs: a ViewPager of seven child fragments with a TabLayout whose four
 * middle titles carry counts. onViewCreated asks ListCountPresenter for the counts, builds the
 * pager with zero counts, links the tabs and opens tab 1. getListQuantitySuccess then rewrites the
 * titles of tabs 1 to 4 in place. Login and refresh events request the counts again, and a logout
 * event resets them to 0. EventBus registration starts in onCreateView and ends in onDestroyView,
 * together with the unbinder and the presenter.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmenix.base.BaseFragment;
import com.welmenix.user.UserInfoManager;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.ListCountContract;
import com.welmenix.weiquandriver.event.LoginEvent;
import com.welmenix.weiquandriver.event.LogoutEvent;
import com.welmenix.weiquandriver.event.NeedRefreshEvent;
import com.welmenix.weiquandriver.presenter.ListCountPresenter;
import com.welmenix.weiquandriver.response.ListCount;
import com.welmenix.weiquandriver.ui.adapter.TablayoutPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment implements ListCountContract.View {

    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    Unbinder unbinder;
    TablayoutPagerAdapter adapter;
    private ListCountContract.Presenter mPresenter;
    /**
     * Holds the counts used for the first tab titles. Only setupViewPager assigns it, filling
     * zeros when it is null; the success callback writes the tabs from its own argument instead.
     */
    ListCount data;
    String[] StTitle;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    ArrayList<Fragment> fragments;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        EventBus.getDefault().register(this);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sends the count request first; the tabs then show zero placeholders until the presenter
        // answers.
        initData();
        if (mViewpager != null) {
            setupViewPager(mViewpager);
            mViewpager.setOffscreenPageLimit(2);
        }
        setupViewPager(mViewpager);
        mTabs.setupWithViewPager(mViewpager);
        // Opens the pending-delivery tab at index 1 instead of the pickup tab.
        mViewpager.setCurrentItem(1);


    }


    private void setupViewPager(ViewPager viewPager) {
        if (data == null) {
            data = new ListCount();
            data.setAlreadySign("0");
            data.setNotAccepted("0");
            data.setRepairCount("0");
            data.setPendingDelivery("0");
        }
        adapter = new TablayoutPagerAdapter(getChildFragmentManager());
        adapter.addFragment(LeadGoodsFragment.newInstance(),"领货");
        
        // A user flag of "01" picks a different label for the same WaitDispat tab.
        // setWaitDispatCount makes the same test, so later updates keep the same label.
        if (UserInfoManager.getInstance().getUserInfo()!=null && "01".equals(UserInfoManager.getInstance().getUserInfo().getFlg())){
            adapter.addFragment(WaitDispatFragment.newInstance(MainFragment.this),"代配送("+data.getPendingDelivery()+")");
        }else{
            adapter.addFragment(WaitDispatFragment.newInstance(MainFragment.this),"待配送("+data.getPendingDelivery()+")");
        }
        adapter.addFragment(RepairDeliveryFragment.newInstance(MainFragment.this),"补验收("+data.getRepairCount()+")");
        adapter.addFragment(WaitCheckFragment.newInstance(MainFragment.this),"异常订单("+data.getNotAccepted()+")");
        adapter.addFragment(DoneOrderFragment.newInstance(MainFragment.this),"已完成("+data.getAlreadySign()+")");
        adapter.addFragment(ReturnGoodsFragment.newInstance(),"退货");
        adapter.addFragment(VehicleInventoryFragment.newInstance(),"车载库存");

        // With a limit of 5, every page within five of the current one stays alive. From tab 1,
        // tabs 0 through 6 are all kept.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(adapter);
    }

    private void initData() {
        if (mPresenter == null) {
            mPresenter = new ListCountPresenter(mContext, this);
        }
        mPresenter.getListQuantity();
    }

    private void setJXSCount(String JXSCount) {
    }

    /**
     * Tab indexes follow the addFragment order in setupViewPager: 1 delivery, 2 repair, 3
     * abnormal, 4 done. Reordering the tabs requires changing these setters too.
     */
    private void setWaitDispatCount(String WaitDispatCount) {
        if (UserInfoManager.getInstance().getUserInfo()!=null && "01".equals(UserInfoManager.getInstance().getUserInfo().getFlg())){
            mTabs.getTabAt(1).setText("代配送("+WaitDispatCount+")");
        }else{
            mTabs.getTabAt(1).setText("待配送("+WaitDispatCount+")");
        }

    }
    private void setRepairCount(String Count) {
        mTabs.getTabAt(2).setText("补验收("+Count+")");
    }

    private void setWaitCheckCount(String WaitCheckCount) {
        mTabs.getTabAt(3).setText("异常订单("+WaitCheckCount+")");
    }

    private void setDoneOrderCount(String DoneOrderCount) {
        mTabs.getTabAt(4).setText("已完成("+DoneOrderCount+")");
    }

    /**
     * Writes each count straight into its tab title. For example, a pending-delivery count of "3"
     * makes tab 1 read 待配送(3).
     */
    @Override
    public void getListQuantitySuccess(ListCount data) {
        setWaitDispatCount(data.getPendingDelivery());
        setWaitCheckCount(data.getNotAccepted());
        setRepairCount(data.getRepairCount());
        setDoneOrderCount(data.getAlreadySign());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginEvent event) {
        initData();
    }

    /**
     * Resets the visible counts to 0 without sending a request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        setWaitDispatCount("0");
        setWaitCheckCount("0");
        setRepairCount("0");
        setDoneOrderCount("0");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRefreshEventEvent(NeedRefreshEvent event) {
        initData();
    }

    /**
     * Undoes the binding and EventBus registration made in onCreateView, so a destroyed view gets
     * no events.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mPresenter.clear();
        EventBus.getDefault().unregister(this);
    }
}
