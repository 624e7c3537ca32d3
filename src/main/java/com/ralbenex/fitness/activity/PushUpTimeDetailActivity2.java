/*
 * Shows a training duration from the "trainTimeSec" extra, 0 when absent, formatted with
 * TimeFormatUtil.formatDuration. As in the other detail screens, back returns result code 145 and
 * the more button 144 to the caller.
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

public class PushUpTimeDetailActivity2 extends BaseActivity implements View.OnClickListener {

    public AppCompatTextView timeText;

    @SuppressLint("DefaultLocale")
    public final void showResult() {
        Intent intent = getIntent();
        long time = intent.getLongExtra("trainTimeSec", 0);

        timeText.setText(TimeFormatUtil.formatDuration(time));
    }

    public final void bindViews() {
        findViewById(R.id.back_btn).setOnClickListener(this);

        timeText = findViewById(R.id.time_text);

        findViewById(R.id.more_btn).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so it goes back with the finishing activity.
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
        setContentView(R.layout.activity_time_mode_result);

        StatusBarUtil.initStatusBar(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main), 0);

        // Views are bound before showResult writes the duration into timeText.
        bindViews();
        showResult();
    }
}
