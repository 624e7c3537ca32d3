/*
 * Counts push-ups from sensor readings during a countdown whose length comes from the "time" extra
 * in minutes. Each tick stores the elapsed seconds in elapsedTime and shows the remaining seconds;
 * when the countdown completes, or save is pressed, finishTraining stops sensor and timer and
 * opens PushUpTimeDetailActivity with the count and elapsed seconds. Results 145 and 144 from that
 * screen close this one, and 144 is also passed to the caller.
 */
package com.ralbenex.fitness.activity;

import android.content.Intent;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralbenex.fitness.R;

import app.util.TimeFormatUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

public class PushUpTimeModeActivity extends BasePushUpModeActivity implements View.OnClickListener {

    public AppCompatTextView timerText;
    public AppCompatTextView countText;

    public boolean pending = false;
    public int count = 0, totalSeconds;
    public long elapsedTime = 0;
    public DisposableObserver<Long> timerObserver;

    /**
     * Static helpers through which the anonymous observer reaches this instance's fields and
     * finishTraining.
     */
    public static long setElapsed(PushUpTimeModeActivity pushUpTimeModeActivity, long time) {
        pushUpTimeModeActivity.elapsedTime = time;
        return pushUpTimeModeActivity.elapsedTime;
    }

    public static int getTotalSeconds(PushUpTimeModeActivity pushUpTimeModeActivity) {
        return pushUpTimeModeActivity.totalSeconds;
    }

    public static AppCompatTextView getTimerText(PushUpTimeModeActivity pushUpTimeModeActivity) {
        return pushUpTimeModeActivity.timerText;
    }

    public static void onCountdownComplete(PushUpTimeModeActivity pushUpTimeModeActivity) {
        pushUpTimeModeActivity.finishTraining();
    }

    public final void startTimer() {
        timerObserver = new DisposableObserver<Long>() {
            @Override
            public void onComplete() {
                // Completion follows the last tick, so the remaining time shown is 0 and
                // elapsedTime equals totalSeconds.
                onCountdownComplete(PushUpTimeModeActivity.this);
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                setElapsed(PushUpTimeModeActivity.this, aLong);
                // Example: with totalSeconds 120, tick 0 shows 120 seconds left and tick 120 shows
                // 0.
                getTimerText(PushUpTimeModeActivity.this).setText(TimeFormatUtil.formatDuration(getTotalSeconds(PushUpTimeModeActivity.this) - aLong));
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }
        };
        // Counts down from totalSeconds, one tick per second, then completes
        io.reactivex.rxjava3.core.Observable.interval(0L, 1L, TimeUnit.SECONDS).take(totalSeconds + 1).observeOn(AndroidSchedulers.mainThread()).subscribe(timerObserver);
    }

    public final void bindViews() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        countText = findViewById(R.id.count_text);
        findViewById(R.id.save_btn).setOnClickListener(this);
        timerText = findViewById(R.id.time_text);
        countText.setText("0");
    }

    public final void finishTraining() {
        unregisterSensor();
        if (timerObserver != null) {
            timerObserver.dispose();
        }

        // The count is read from the view, which onSensorChanged keeps in step with count.
        String count = this.countText.getText().toString();
        // If save is pressed early, elapsedTime holds the last tick, the seconds elapsed so far.
        startActivityForResult(new Intent(this, PushUpTimeDetailActivity.class)
                .putExtra("num", Integer.parseInt(count))
                .putExtra("time", elapsedTime)
                .putExtra("timeString", timerText.getText().toString()), 456);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Other result codes leave the screen open.
        if (resultCode == 145) {
            finish();
        } else if (resultCode == 144) {
            setResult(144);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.save_btn:
                finishTraining();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_up_train_time);

        // Minutes to seconds, e.g. 2 gives 120; a missing extra gives 0, so take(1) emits only
        // tick 0 and the countdown completes at once.
        totalSeconds = getIntent().getIntExtra("time", 0) * 60;

        bindViews();
        startTimer();
        registerSensor();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerObserver != null) {
            timerObserver.dispose();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A reading of 0 arms pending and the next non-zero reading counts one rep. There is no
        // target here, so only the countdown or save ends the session.
        if (event.values[0] == 0) {
            pending = true;
        } else {
            if (pending) {
                countText.setText(String.valueOf(++count));
                playSound(count);
            }
            pending = false;
        }
    }
}
