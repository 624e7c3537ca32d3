/*
 * Collects three settings, repetitions, groups and rest, each with plus and minus buttons, and
 * starts PushUpTrainModeActivity with them in the times, group and relax extras. onClick only
 * dispatches: each adjust method steps one field, and startTraining validates all fields in order,
 * stopping at the first bad one with its own hint. Unlike the single-value pages, nothing is
 * cached in fields. A relaunch after result code 144 therefore rereads and revalidates the current
 * inputs.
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
import com.ralbenex.fitness.activity.PushUpTrainModeActivity;

import app.util.ToastUtil;

public class PushUpTrainModePage extends BaseFragment implements View.OnClickListener {

    /**
     * The three inputs are the only state; every method reads them afresh.
     */
    public AppCompatEditText timesInput;
    public AppCompatEditText groupInput;
    public AppCompatEditText relaxInput;

    public final void initViews(View fragmentView) {
        fragmentView.findViewById(R.id.timesSubButton).setOnClickListener(this);
        timesInput = fragmentView.findViewById(R.id.timesInput);
        fragmentView.findViewById(R.id.timesAddButton).setOnClickListener(this);
        fragmentView.findViewById(R.id.groupSubButton).setOnClickListener(this);
        groupInput = fragmentView.findViewById(R.id.groupInput);
        fragmentView.findViewById(R.id.groupAddButton).setOnClickListener(this);
        fragmentView.findViewById(R.id.relaxSubButton).setOnClickListener(this);
        relaxInput = fragmentView.findViewById(R.id.reactInput);
        fragmentView.findViewById(R.id.relaxAddButton).setOnClickListener(this);
        fragmentView.findViewById(R.id.doButton).setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_push_up_train_mode_page, container, false);
        initViews(fragmentView);
        return fragmentView;
    }

    @Override
    public void onClick(View v) {
        // Each button id maps to one action; the boolean tells an adjust method whether to step up
        // or down.
        switch (v.getId()) {
            case R.id.doButton:
                startTraining();
                break;
            case R.id.relaxAddButton:
                adjustRelax(true);
                break;
            case R.id.relaxSubButton:
                adjustRelax(false);
                break;
            case R.id.groupAddButton:
                adjustGroup(true);
                break;
            case R.id.groupSubButton:
                adjustGroup(false);
                break;
            case R.id.timesAddButton:
                adjustTimes(true);
                break;
            case R.id.timesSubButton:
                adjustTimes(false);
                break;
        }
    }

    public final void startTraining() {
        String strTimes = timesInput.getText().toString();
        String strGroup = groupInput.getText().toString();
        String strRelax = relaxInput.getText().toString();

        // Checks run in the order times, groups, rest, so with several invalid fields only the
        // first one's hint is shown. An empty field and a value of zero or less are both rejected.
        if (TextUtils.isEmpty(strTimes) || Integer.parseInt(strTimes) <= 0) {
            ToastUtil.showToast(getString(R.string.scoreInputHint));
            return;
        }

        if (TextUtils.isEmpty(strGroup) || Integer.parseInt(strGroup) <= 0) {
            ToastUtil.showToast(getString(R.string.groupsInputHint));
            return;
        }

        if (TextUtils.isEmpty(strRelax) || Integer.parseInt(strRelax) <= 0) {
            ToastUtil.showToast(getString(R.string.unitTimeInputHint));
            return;
        }

        Intent intent = new Intent(getActivity(), PushUpTrainModeActivity.class);

        // The strings are parsed again here; they passed the checks above, so each extra is at
        // least 1.
        intent.putExtra("times", Integer.parseInt(strTimes));
        intent.putExtra("group", Integer.parseInt(strGroup));
        intent.putExtra("relax", Integer.parseInt(strRelax));

        startActivityForResult(intent, 105);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Result code 144 calls startTraining, which reads the fields as they are now and
        // validates them again before relaunching.
        if (resultCode == 144) {
            startTraining();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 调节分组的次数
     *
     * @param isAddAction 是否是加号按钮点击
     */
    public final void adjustTimes(boolean isAddAction) {
        // An empty field is left alone; otherwise the value changes by exactly one step.
        String strTimes = timesInput.getText().toString();

        if (TextUtils.isEmpty(strTimes)) {
            return;
        }

        int times = Integer.parseInt(strTimes);

        // Repetitions cap at 9999 and stop at 0, so plus on 9999 or minus on 0 leaves the text
        // unchanged. Groups and rest below cap at 999 instead.
        if (isAddAction) {
            if (times == 9999) {
                return;
            }
            timesInput.setText(String.valueOf(++times));
        } else {
            if (times <= 0) {
                return;
            }
            timesInput.setText(String.valueOf(--times));
        }
    }


    /**
     * 调节训练间隔的时间
     */
    public final void adjustRelax(boolean isAddAction) {
        String strRelaxTime = relaxInput.getText().toString();

        if (TextUtils.isEmpty(strRelaxTime)) {
            return;
        }

        int relaxTime = Integer.parseInt(strRelaxTime);

        if (isAddAction) {
            if (relaxTime == 999) {
                return;
            }
            relaxInput.setText(String.valueOf(++relaxTime));
        } else {
            if (relaxTime <= 0) {
                return;
            }
            relaxInput.setText(String.valueOf(--relaxTime));
        }

    }

    /**
     * 调节分组的数量
     */
    public final void adjustGroup(boolean isAddAction) {

        String strGroup = groupInput.getText().toString();

        if (TextUtils.isEmpty(strGroup)) {
            return;
        }

        int group = Integer.parseInt(strGroup);

        // Group bounds match those for rest: 999 at the top and 0 at the bottom. A value of 0 can
        // be reached here, but startTraining rejects it.
        if (isAddAction) {
            if (group == 999) {
                return;
            }
            groupInput.setText(String.valueOf(++group));
        } else {
            if (group <= 0) {
                return;
            }
            groupInput.setText(String.valueOf(--group));
        }
    }
}
