/*
 * Feeds a ViewPager from a list of BaseFragment pages held in a static field: create stores the
 * list and builds the adapter, and getCount and getItem then read that field directly.
 */
package com.ralbenex.fitness.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralbenex.fitness.fragment.BaseFragment;

import java.util.ArrayList;

public class BasePageAdapter extends FragmentPagerAdapter {

    /**
     * Static, so every BasePageAdapter instance reads the list passed to the latest create call;
     * it stays null until create has run once.
     */
    public static ArrayList<BaseFragment> fragments;
    
    public static BasePageAdapter create(FragmentManager fm, ArrayList<BaseFragment> frags) {
        fragments = frags;
        return new BasePageAdapter(fm);
    }

    public BasePageAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
