/*
 * Hosts the push-up screen, with three fragment pages for free, timed and training modes behind a
 * sliding tab strip, plus a button that flips the stored voice-prompt setting. initViews sets the
 * pager adapter first and then binds the tab layout to it. onResume re-reads the voice flag so the
 * icon matches the store whenever the screen returns. A static flag limits the interstitial ad to
 * one successful display per process.
 */
package com.ralbenex.fitness.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralbenex.fitness.App;
import com.ralbenex.fitness.R;
import com.ralbenex.fitness.fragment.BaseFragment;
import com.ralbenex.fitness.fragment.PushUpFreeModePage;
import com.ralbenex.fitness.fragment.PushUpTimeModePage;
import com.ralbenex.fitness.fragment.PushUpTrainModePage;
import com.ralbenex.fitness.widget.CostomViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import app.util.StatusBarUtil;
import app.util.TrainStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 俯卧撑页面
 */
public class Push_upActivity extends BaseActivity implements View.OnClickListener {

    // 子视图
    private FrameLayout rootLayout;
    private CostomViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private AppCompatImageButton modeButton;

    // 是否已展示过插屏广告
    private static boolean adShown = false;

    private void initViews() {
        rootLayout = findViewById(R.id.root_layout);

        tabLayout = findViewById(R.id.layout_tab);
        viewPager = findViewById(R.id.view_pager);
        modeButton = findViewById(R.id.button_mode);
        findViewById(R.id.button_back).setOnClickListener(this);
        modeButton.setOnClickListener(this);
        // With three pages, a limit of two keeps every page in range of the current one, so no
        // fragment is torn down when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setNoScroll(true);
        viewPager.setAdapter(new PushUpPagerAdapter(getSupportFragmentManager()));
        // Bound after the adapter is set so the tabs can read the page count and titles.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_mode:
                // Flips the shared flag and then reads it back, so the icon reflects what was
                // actually stored.
                TrainStore.setVoice(!TrainStore.isVoice());
                modeButton.setImageResource(TrainStore.isVoice() ? R.mipmap.ic_volme : R.mipmap.ic_voice_cancel);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_up);
        StatusBarUtil.setup(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.fcffc304), 0);
        initViews();

        // The flag takes the return value, so an attempt that reports false is retried the next
        // time this activity is created. Because the flag is static, a success lasts for the whole
        // process.
        if (!adShown) {
            adShown = MainActivity.showInsertAd(this, rootLayout);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the icon from the store because the flag is shared and may have changed while
        // this screen was in the background.
        modeButton.setImageResource(TrainStore.isVoice() ? R.mipmap.ic_volme : R.mipmap.ic_voice_cancel);

    }

    /**
     * Holds two parallel lists in which the title at each index belongs to the page at the same
     * index. Both are filled once in the constructor, so all three fragments are created eagerly.
     */
    private static class PushUpPagerAdapter extends FragmentPagerAdapter {

        private List<Integer> titleIds = new ArrayList<>();
        private List<BaseFragment> pages = new ArrayList<>();

        public PushUpPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
            titleIds.add(R.string.str_free_mode);
            titleIds.add(R.string.str_timing_mode);
            titleIds.add(R.string.str_training_mode);
            pages.add(new PushUpFreeModePage());
            pages.add(new PushUpTimeModePage());
            pages.add(new PushUpTrainModePage());
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The application instance resolves the string because this static nested class holds
            // no reference to the activity.
            return App.getInstance().getString(titleIds.get(position));
        }
    }
}
