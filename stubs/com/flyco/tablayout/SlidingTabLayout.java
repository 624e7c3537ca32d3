// Stand-in (stubs/) for FlycoTabLayout's SlidingTabLayout: Material's TabLayout whose tabs follow a ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class SlidingTabLayout extends TabLayout {

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds one tab per page from the pager adapter's page titles; a tap switches the page and a
     * page change selects its tab.
     */
    public void setViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager);
    }
}
