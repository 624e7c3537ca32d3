/*
 * ViewPager whose swiping can be switched off with setNoScroll. While it is off, touch events are
 * neither intercepted nor consumed, so they pass on to child or parent views. Programmatic paging
 * through setCurrentItem still works, because those overrides only delegate to ViewPager.
 */
package com.ralbenex.fitness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CostomViewPager extends ViewPager {
    private boolean noScroll = false;

    public CostomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CostomViewPager(Context context) {
        super(context);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false keeps the gesture with child views instead of letting the pager claim it
        // for a drag.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming the event stops drag paging. The default of false keeps normal swiping.
        if (noScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
