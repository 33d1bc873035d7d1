/*
 * Serves pages straight from the caller's list, which is kept by reference and not copied, so
 * later changes to that list change both getCount and getItem.
 */
package com.dallenix.merchant.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the given list, in list order.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws from List.get.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
