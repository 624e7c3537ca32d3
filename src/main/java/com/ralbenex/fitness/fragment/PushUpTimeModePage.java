/*
 * Lets the user set a time value in an editable field with plus and minus buttons, then starts
 * PushUpTimeModeActivity with it in the time extra under request code 458. Each click parses the
 * field into time before acting, and launchActivity sends that stored value.
 */
package com.ralbenex.fitness.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.ralbenex.fitness.R;
import com.ralbenex.fitness.activity.PushUpTimeModeActivity;

import app.util.ToastUtil;

public class PushUpTimeModePage extends BaseFragment implements View.OnClickListener {
    /**
     * Value parsed on the latest click; a relaunch from onActivityResult sends it without
     * rereading timeInput.
     */
    public int time;
    public AppCompatEditText timeInput;

    public final void initViews(View fragmentView) {
        fragmentView.findViewById(R.id.subButton).setOnClickListener(this);
        timeInput = fragmentView.findViewById(R.id.timeInput);
        fragmentView.findViewById(R.id.addButton).setOnClickListener(this);
        fragmentView.findViewById(R.id.doButton).setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_push_up_time_mode_page, container, false);
        initViews(fragmentView);
        return fragmentView;
    }

    @Override
    public void onClick(View v) {
        String strTime = timeInput.getText().toString();

        // With the field empty, no button acts and no hint is shown.
        if (TextUtils.isEmpty(strTime)) {
            return;
        }

        time = Integer.parseInt(strTime);

        switch (v.getId()) {
            case R.id.addButton:
                // Plus stops at 999, a lower cap than the count on the free-mode page, and minus
                // stops at 0. After either step the cursor goes to the end of the replaced text.
                if (time == 999) {
                    return;
                }
                timeInput.setText(String.valueOf(time + 1));
                timeInput.setSelection(timeInput.getText().length());
                break;
            case R.id.subButton:

                if (time == 0) {
                    return;
                }
                timeInput.setText(String.valueOf(time - 1));
                timeInput.setSelection(timeInput.getText().length());
                break;
            case R.id.doButton:

                // A value of zero or less shows the timeInputHint toast instead of starting.
                if (time <= 0) {
                    ToastUtil.showToast(getString(R.string.timeInputHint));
                    return;
                }

                launchActivity();

                break;
        }
    }

    public final void launchActivity() {
        Intent intent = new Intent(getActivity(), PushUpTimeModeActivity.class);

        intent.putExtra("time", time);

        startActivityForResult(intent, 458);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Any result with code 144 relaunches the activity with the stored time. The request code
        // is not checked, and super is still called afterwards.
        if (resultCode == 144) {
            launchActivity();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
