/*
 * Counts push-ups from sensor readings while a one-second timer counts up, with an optional target
 * count. Sensor registration and playSound come from BasePushUpModeActivity. Each tick writes the
 * elapsed seconds to the timer view's text and tag; finishTraining stops sensor and timer and
 * opens PushUpFreeDetailActivity with the count, the tag's seconds and the shown time. Results 145
 * and 144 from that screen close this one, and 144 is also passed on to the caller.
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

public class PushUpFreeModeActivity extends BasePushUpModeActivity implements View.OnClickListener {

    public AppCompatTextView countText;
    public AppCompatTextView timerText;

    /**
     * targetCount comes from the "times" extra and is 0 when absent; count is the number of reps
     * so far.
     */
    public int targetCount, count;

    public DisposableObserver<Long> pendingObserver, timerObserver;

    public static AppCompatTextView getTimerText(PushUpFreeModeActivity pushUpFreeModeActivity) {
        return pushUpFreeModeActivity.timerText;
    }

    /**
     * interval fires at once and then every second, emitting 0, 1, 2, ..., which is the elapsed
     * seconds; the tag keeps the raw Long for finishTraining.
     */
    public final void startTimer() {
        timerObserver = new DisposableObserver<Long>() {
            @Override
            public void onNext(@NonNull Long aLong) {
                getTimerText(PushUpFreeModeActivity.this).setText(TimeFormatUtil.formatDuration(aLong));
                getTimerText(PushUpFreeModeActivity.this).setTag(aLong);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }
        };
        io.reactivex.rxjava3.core.Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(timerObserver);
    }

    public boolean pending = false;

    public final void bindViews() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
        countText = findViewById(R.id.count_text);
        timerText = findViewById(R.id.time_text);
        countText.setText("0");
    }

    public final void finishTraining() {
        unregisterSensor();
        if (timerObserver != null) {
            timerObserver.dispose();
        }
        if (pendingObserver != null) {
            pendingObserver.dispose();
        }

        // The count is read back from the view, which onSensorChanged keeps equal to count.
        String count = this.countText.getText().toString();
        startActivityForResult(new Intent(this, PushUpFreeDetailActivity.class)
                .putExtra("num", Integer.parseInt(count))
                .putExtra("time", ((Long) timerText.getTag()).longValue())
                .putExtra("timeString", timerText.getText().toString()), 456);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any other result code leaves this screen open.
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
        setContentView(R.layout.activity_push_up_train_free);
        targetCount = getIntent().getIntExtra("times", 0);
        bindViews();
        startTimer();
        registerSensor();
    }

    @Override
    public void onDestroy() {
        // Disposing stops ticks from writing to views after the screen is gone.
        super.onDestroy();
        if (pendingObserver != null) {
            pendingObserver.dispose();
        }
        if (timerObserver != null) {
            timerObserver.dispose();
        }
    }

    /**
     * A rep is a reading of 0 followed by a non-zero reading; further non-zero readings add
     * nothing because pending is cleared after each one.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values[0] == 0) {
            pending = true;
        } else {
            if (pending) {
                count += 1;
                countText.setText(String.valueOf(count));

                playSound(count);

                // The check follows the increment, so count is at least 1 here and a targetCount
                // of 0 never matches; the session then runs until save is pressed.
                if (targetCount == count) {
                    finishTraining();
                }
            }
            pending = false;
        }
    }

}
