/*
 * Displays the outcome of a push-up training session from the launching Intent's extras and
 * reports back to the caller through a result code. onCreate inflates the layout and tints the
 * status bar. initViews must run before bindResultData, because the binder writes into the text
 * fields that initViews looks up. Pressing back returns 145 and the retry button returns 144, so
 * the caller can tell the two exits apart.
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

public class PushUpTrainModeDetailActivity extends BaseActivity implements View.OnClickListener {

    private AppCompatTextView numText, timeText, speedText, groupText;

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void bindResultData() {
        Intent intent = getIntent();
        int num = intent.getIntExtra("num", 0);
        long time = intent.getLongExtra("time", 0);
        int group = intent.getIntExtra("group", 0);
        // The duration label arrives preformatted from the sender; the raw time extra is used only
        // for the speed.
        String timeString = intent.getStringExtra("timeString");
        numText.setText(String.valueOf(num));
        timeText.setText(timeString);
        // Speed is set only when all three values are nonzero; a zero time would otherwise make
        // the double division print Infinity or NaN.
        if (num != 0 && group != 0 && time != 0) {
            // Multiplying by 1.0 makes the division floating point: 20 reps, 3 groups and a time
            // of 60 print "1.00/s", whereas integer division would drop the fraction.
            speedText.setText(String.format("%.2f", num * group * 1.0 / time) + "/s");
        }
        groupText.setText(String.valueOf(group));
    }

    private void initViews() {
        findViewById(R.id.button_back).setOnClickListener(this);
        numText = findViewById(R.id.text_num);
        timeText = findViewById(R.id.text_time);
        groupText = findViewById(R.id.text_group);
        speedText = findViewById(R.id.text_speed);
        findViewById(R.id.button_retry).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        setResult(145);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_retry:
                setResult(144);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_up_train_mode_detail);
        StatusBarUtil.setup(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.fcffc304), 0);
        initViews();
        bindResultData();
    }
}
