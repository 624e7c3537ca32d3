/*
 * Shows the result of a timed push-up session from intent extras: the count, the elapsed seconds
 * formatted with TimeFormatUtil.formatTime, and a rate. Back returns result code 145 and the more
 * button 144 to the launching screen, which closes on either.
 */
package com.ralbenex.fitness.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralbenex.fitness.R;

import app.util.StatusBarUtil;
import app.util.TimeFormatUtil;

public class PushUpTimeDetailActivity extends BaseActivity implements View.OnClickListener {

    public AppCompatTextView countText;
    public AppCompatTextView timeText;
    public AppCompatTextView speedText;

    /**
     * Example: 40 reps in 80 seconds shows "0.50/s"; a count of 0 leaves the speed view as laid
     * out.
     */
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public final void showResult() {
        Intent intent = getIntent();
        int num = intent.getIntExtra("num", 0);
        long time = intent.getLongExtra("time", 0);
        intent.getStringExtra("timeString");

        countText.setText(String.valueOf(num));

        timeText.setText(TimeFormatUtil.formatTime(time));

        if (num != 0) {
            speedText.setText(String.format("%.2f", num / (double) time) + "/s");
        }
    }

    public final void bindViews() {
        findViewById(R.id.back_btn).setOnClickListener(this);

        countText = findViewById(R.id.count_text);
        timeText = findViewById(R.id.time_text);
        speedText = findViewById(R.id.speed_text);

        findViewById(R.id.more_btn).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Set before super so the code is returned as the activity finishes.
        setResult(145);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.more_btn:
                setResult(144);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_up_detail);

        StatusBarUtil.initStatusBar(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main), 0);

        // bindViews runs first because showResult writes to the views it finds.
        bindViews();
        showResult();
    }
}
