/*
 * Runs a set-based push-up session: groupCount groups of timesPerGroup reps with a rest of
 * relaxMinutes between groups, all read from intent extras. Reps come from sensor readings as in
 * the other modes; when a group's reps are reached, the last group ends the session through
 * finishTraining and any other starts a rest. A rest unregisters the sensor, stops the elapsed
 * timer and saves its value in elapsedTime, then runs restTimer, whose onFinish registers the
 * sensor again and restarts the timer from that value, so the shown time counts training but not
 * rest. Results 145 and 144 from PushUpTrainModeDetailActivity close this screen as in the other
 * modes.
 */
package com.ralbenex.fitness.activity;

import android.content.Intent;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralbenex.fitness.R;

import app.util.TimeFormatUtil;
import app.util.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

public class PushUpTrainModeActivity extends BasePushUpModeActivity implements View.OnClickListener {

    public AppCompatTextView stepCountText;
    public AppCompatTextView groupText;
    public AppCompatTextView restTimeText;
    public AppCompatTextView timeText;

    public boolean pending = false;
    public int stepCount = 0;

    public int groupCount, relaxMinutes, timesPerGroup;
    public int completedGroups = 0;
    public long elapsedTime = 0;
    public DisposableObserver<Long> timerObserver, restObserver;
    public CountDownTimer restTimer;

    public static AppCompatTextView getTimeText(PushUpTrainModeActivity pushUpTrainModeActivity) {
        return pushUpTrainModeActivity.timeText;
    }

    /**
     * Each call subscribes a new interval from tick 0 and adds elapsedTime, so after a first group
     * of 40 seconds the display resumes at 40, 41, ... The tag holds the same total for startRest
     * and finishTraining.
     */
    public final void startTimer() {

        timerObserver = new DisposableObserver<Long>() {
            @Override
            public void onNext(@NonNull Long aLong) {
                getTimeText(PushUpTrainModeActivity.this).setText(TimeFormatUtil.formatDuration(aLong + getElapsedTime(PushUpTrainModeActivity.this)));
                getTimeText(PushUpTrainModeActivity.this).setTag(aLong + getElapsedTime(PushUpTrainModeActivity.this));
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

    public final void disposeObservers() {
        if (timerObserver != null) {
            timerObserver.dispose();
        }
        if (restObserver != null) {
            restObserver.dispose();
        }
    }

    /**
     * Must follow bindViews, since it writes to groupText and restTimeText; e.g. group 3 and relax
     * 2 show "0/3" and "2:00".
     */
    public final void readExtras() {
        Intent intent = getIntent();
        groupCount = intent.getIntExtra("group", 0);
        relaxMinutes = intent.getIntExtra("relax", 0);
        timesPerGroup = intent.getIntExtra("times", 0);
        groupText.setText("0/" + groupCount);
        restTimeText.setText(relaxMinutes + ":00");
    }

    /**
     * Lasts relaxMinutes * 60 seconds with a tick each second, e.g. relax 1 gives 60000 ms; onTick
     * shows the remaining seconds passed as a double. One instance serves every rest, since a
     * CountDownTimer can be started again after it finishes.
     */
    public final void createRestTimer() {
        restTimer = new CountDownTimer(1000L * (relaxMinutes * 60), 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                getRestTimeText(PushUpTrainModeActivity.this).setText(TimeFormatUtil.formatTime(millisUntilFinished / 1000.0));
            }

            @Override
            public void onFinish() {
                ToastUtil.showToastById(PushUpTrainModeActivity.this, R.string.exercise_start);
                // Restores the accent colour and the full rest length, undoing the colour
                // startRest set.
                getRestTimeText(PushUpTrainModeActivity.this).setTextColor(getResources().getColor(R.color.colorAccent));
                getRestTimeText(PushUpTrainModeActivity.this).setText(getRelaxMinutes(PushUpTrainModeActivity.this) + ":00");
                registerSensor();
                resumeTraining(PushUpTrainModeActivity.this);
            }

        };
    }

    public static long getElapsedTime(PushUpTrainModeActivity pushUpTrainModeActivity) {
        return pushUpTrainModeActivity.elapsedTime;
    }

    public static int getRelaxMinutes(PushUpTrainModeActivity pushUpTrainModeActivity) {
        return pushUpTrainModeActivity.relaxMinutes;
    }

    public static AppCompatTextView getRestTimeText(PushUpTrainModeActivity pushUpTrainModeActivity) {
        return pushUpTrainModeActivity.restTimeText;
    }

    public static void resumeTraining(PushUpTrainModeActivity pushUpTrainModeActivity) {
        pushUpTrainModeActivity.startTimer();
    }

    public final void bindViews() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        stepCountText = findViewById(R.id.count_text);
        groupText = findViewById(R.id.group_tips);
        restTimeText = findViewById(R.id.relax_time_text);
        timeText = findViewById(R.id.time_text);
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    public final void finishTraining() {
        disposeObservers();
        unregisterSensor();
        if (restTimer != null) {
            restTimer.cancel();
        }

        // num is the per-group target rather than reps counted, and group is the number of
        // completed groups, so reps of an unfinished group are not included.
        startActivityForResult(new Intent(this, PushUpTrainModeDetailActivity.class)
                .putExtra("time", ((Long) timeText.getTag()).longValue())
                .putExtra("num", timesPerGroup)
                .putExtra("group", completedGroups)
                .putExtra("timeString", timeText.getText().toString()), 456);
    }

    public final void startRest() {
        unregisterSensor();
        ToastUtil.showToastById(this, R.string.rest_start);

        disposeObservers();
        // Saved before the next startTimer so the training time carries over the rest.
        elapsedTime = (Long) timeText.getTag();

        restTimeText.setTextColor(getResources().getColor(R.color.problem));
        stepCount = 0;
        stepCountText.setText("0");

        if (restTimer == null) {
            createRestTimer();
        }
        restTimer.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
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
        setContentView(R.layout.activity_push_up_train_train);
        bindViews();
        readExtras();
        startTimer();
        createRestTimer();
        registerSensor();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling restTimer keeps its onFinish from registering the sensor and restarting the
        // timer after the screen is gone.
        disposeObservers();

        if (restTimer != null) {
            restTimer.cancel();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values[0] == 0) {
            pending = true;
        } else {
            if (pending) {
                stepCountText.setText(String.valueOf(++stepCount));
                playSound(stepCount);

                // Example: with 3 groups of 10, the 10th rep of groups 1 and 2 starts a rest and
                // the 10th rep of group 3 finishes; startRest resets stepCount to 0 for the next
                // group.
                if (timesPerGroup == stepCount) {
                    completedGroups += 1;
                    groupText.setText(completedGroups + "/" + groupCount);

                    if (completedGroups == groupCount) {
                        finishTraining();
                    } else {
                        startRest();
                    }
                }
            }
            pending = false;
        }
    }

}
