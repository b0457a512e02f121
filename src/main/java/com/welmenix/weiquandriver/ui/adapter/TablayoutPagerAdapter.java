/*
 * Holds fragments and titles in two parallel lists filled by addFragment, and serves them by
 * position to a ViewPager whose TabLayout reads the titles.
 */
package com.welmenix.weiquandriver.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages for a TabLayout: each fragment with the title its tab shows.
 */
public class TablayoutPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public TablayoutPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Position i maps to entry i of both lists, and the count follows mFragments; add pages before
     * the adapter is attached, or notify it afterwards.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
