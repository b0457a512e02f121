/*
 * Shows three statistics pages (today, month and empty-return) in a non-swiping pager switched by
 * three tab labels. The selected tab is shown by disabling its label. The fragment list is built
 * in onCreate before the adapter that reads it is attached, and each tab click sets both the label
 * states and the matching page index.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmenix.base.BaseActivity;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.ui.fragment.FreeCountsFragment;
import com.welmenix.weiquandriver.ui.fragment.MonthCountsFragment;
import com.welmenix.weiquandriver.ui.fragment.TodayCountsFragment;
import com.welmenix.weiquandriver.ui.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class CountsActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.today)
    TextView mToday;
    @BindView(R.id.month)
    TextView mMonth;
    @BindView(R.id.free)
    TextView mFree;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewpager;

    private List<Fragment> mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counts);
        ButterKnife.bind(this);
        // Must run before init, because the adapter serves pages straight from mFragments.
        initFragment();
        init();
    }

    private void initFragment() {
        mFragments = new ArrayList<>();
        // List order defines page indices: 0 today, 1 month, 2 empty return.
        mFragments.add(TodayCountsFragment.newInstance());
        mFragments.add(MonthCountsFragment.newInstance());
        mFragments.add(FreeCountsFragment.newInstance());
    }

    private void init() {
        // Marks the today tab as selected, matching the pager's initial page 0.
        setEnabled(false, true, true);
        mViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // With three pages, a limit of 3 keeps every fragment alive when switching tabs.
        mViewpager.setOffscreenPageLimit(3);
    }

    /**
     * Pass false for the current tab.
     */
    private void setEnabled(boolean today, boolean month, boolean free) {
        mToday.setEnabled(today);
        mMonth.setEnabled(month);
        mFree.setEnabled(free);
    }

    /**
     * Each tab case disables its own label and moves the pager to the page of the same index in
     * mFragments.
     */
    @OnClick({R.id.back, R.id.today, R.id.month, R.id.free})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
                //今日信息
            case R.id.today:
                setEnabled(false, true, true);
                mViewpager.setCurrentItem(0);
                break;
                //月信息
            case R.id.month:
                setEnabled(true, false, true);
                mViewpager.setCurrentItem(1);
                break;
            case R.id.free:
                //空返信息
                setEnabled(true, true, false);
                mViewpager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }
}
