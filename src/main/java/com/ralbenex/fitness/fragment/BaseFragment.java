/*
 * Gives ViewPager pages lazy visibility callbacks. onFirstVisible fires once, the first time the
 * page has a view while visible, and onUserVisibilityChanged reports each change between visible
 * and hidden. onViewCreated covers pages that are already visible when their view is built, and
 * setUserVisibleHint covers later page switches. Either path fires only while rootView is
 * non-null.
 */
package com.ralbenex.fitness.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public View rootView;
    /**
     * Set after a visible callback, so a hidden callback is sent only to pair with an earlier
     * visible one.
     */
    public boolean visibleNotified;
    public boolean firstLoad;
    public boolean reuseView;

    /**
     * Called from both onCreate and onDestroy, so a reused fragment instance starts over with
     * onFirstVisible still pending.
     */
    public final void resetState() {
        firstLoad = true;
        visibleNotified = false;
        rootView = null;
        reuseView = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // rootView is cleared in onDestroyView, so a recreated view is stored and notified here.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {

                if (firstLoad) {
                    onFirstVisible();
                    firstLoad = false;
                }
                onUserVisibilityChanged(true);
                visibleNotified = true;
            }
        }
        if (reuseView && rootView != null) {
            view = rootView;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before onViewCreated are dropped here; onViewCreated reads
        // getUserVisibleHint itself to cover them.
        if (rootView == null) {
            return;
        }

        if (firstLoad && isVisibleToUser) {
            onFirstVisible();
            firstLoad = false;
        }

        // Visible is reported on every visible hint, even a repeated one, while hidden is reported
        // once per visible.
        if (isVisibleToUser) {
            onUserVisibilityChanged(true);
            visibleNotified = true;
        } else if (visibleNotified) {
            visibleNotified = false;
            onUserVisibilityChanged(false);
        }
    }

    public void onUserVisibilityChanged(boolean visible) {

    }

    public void onFirstVisible() {

    }

}
