/*
 * Shared base for push-up screens: keeps the screen on, colors the status bar green, and manages a
 * voice toggle and an optional proximity sensor listener. The setContentView override binds the
 * toggle button as soon as a layout is set, and onResume redraws its icon from the stored voice
 * flag, so a subclass must set a layout containing btn_toggle before it resumes. Sensor callbacks
 * are empty here, and onDestroy unregisters the listener.
 */
package com.ralbenex.fitness.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import app.common.kit.media.SoundPlayer;
import app.uri.UriHandler;
import app.util.StatusBarUtil;
import app.util.TrainStore;

import com.ralbenex.fitness.R;

public class BasePushUpModeActivity extends BaseActivity implements SensorEventListener {
    public SensorManager sensorManager;
    public AppCompatImageButton toggleButton;

    /**
     * Flips the persisted voice flag and redraws the icon so it matches the new value.
     */
    private void onToggleClick(View view) {
        TrainStore.setVoice(!TrainStore.isVoice());
        updateToggleIcon();
    }

    /**
     * Listens to the default proximity sensor at normal rate; events go to onSensorChanged until
     * unregisterSensor runs.
     */
    public void registerSensor() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(this, defaultSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Plays the beep only for a non-zero argument while voice is on; the handler's callbacks do
     * nothing.
     */
    public void playSound(long arg) {
        if (arg == 0) {
            return;
        }
        if (!TrainStore.isVoice()) {
            return;
        }
        Uri myUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.rep_beep);

        SoundPlayer.getInstance().play(this, myUri, new UriHandler() {
            @Override
            public void openUri(Uri uri, String from) {
            }

            @Override
            public void shareUri(Uri uri, String from) {
            }

            @Override
            public void saveUri(Uri uri, String from) {
            }
        });

    }


    /**
     * The null check covers screens that never called registerSensor.
     */
    public void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.brand_green), 0);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterSensor();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateToggleIcon();
    }

    public void updateToggleIcon() {
        toggleButton.setImageResource(TrainStore.isVoice() ? R.drawable.ic_voice_on : R.drawable.ic_voice_off);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // If the layout has no btn_toggle view this is null and the next line throws.
        toggleButton = findViewById(R.id.btn_toggle);
        toggleButton.setOnClickListener(this::onToggleClick);
    }

}
