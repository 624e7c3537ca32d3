// Stand-in (stubs/) for BottomNavigationViewEx: Material's BottomNavigationView with the pager link and switches the app uses.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

public class BottomNavigationViewEx extends BottomNavigationView {

    private boolean animation = true;
    private boolean shifting = true;
    private boolean textVisible = true;

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Item shifting and page switching animate only when on. */
    public void enableAnimation(boolean enable) {
        animation = enable;
        setItemHorizontalTranslationEnabled(enable);
    }

    /** Shows or hides the item labels. */
    public void setTextVisibility(boolean visible) {
        textVisible = visible;
        updateLabels();
    }

    /** Off gives equal items whose labels always show. */
    public void enableShiftingMode(boolean enable) {
        shifting = enable;
        updateLabels();
    }

    private void updateLabels() {
        setLabelVisibilityMode(!textVisible ? LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED
                : shifting ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    /** Menu item i stands for page i: picking an item shows its page, paging checks its item. */
    public void setupWithViewPager(final ViewPager pager) {
        setOnNavigationItemSelectedListener(new OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Menu menu = getMenu();
                for (int i = 0; i < menu.size(); i++) {
                    if (menu.getItem(i) == item && pager.getCurrentItem() != i) {
                        pager.setCurrentItem(i, animation);
                    }
                }
                return true;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < getMenu().size()) {
                    setSelectedItemId(getMenu().getItem(position).getItemId());
                }
            }
        });
        if (pager.getCurrentItem() < getMenu().size()) {
            setSelectedItemId(getMenu().getItem(pager.getCurrentItem()).getItemId());
        }
    }
}
