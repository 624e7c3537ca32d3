/*
 * Tracks one day's protein intake against a daily goal, filling in the texts, log items and dialog
 * that EveryDayGoatActivity asks for. onToggle opens a bottom-sheet dialog that either saves a new
 * goal through TrainStore or records the intake for the day in _dateText, replacing any earlier
 * entry for that day. Progress is the intake as a percentage of the goal, set to 100 once the
 * intake reaches the goal, and onStart applies the same rule when the screen is shown. The static
 * proteinIntake carries the latest intake between onStart and the dialog.
 */
package com.ralbenex.fitness.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralbenex.fitness.R;
import com.ralbenex.fitness.model.TrainModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.util.TrainStore;
import app.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ProteinGoatActivity extends EveryDayGoatActivity {

    /**
     * Static, so the last known intake is shared by all instances and outlives one screen. onStart
     * sets it to 0 when the day has no entry.
     */
    public static int proteinIntake;
    /**
     * Read once when the activity is constructed; the goal dialog later writes both this field and
     * the stored value, so the two stay in step.
     */
    public float proteinGoal = TrainStore.getProtein();

    static {
        new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Builds the log from the last protein entry of each saved TrainModel that has any, skipping
     * models with none. The entry of the final model in the list goes to the front and ends the
     * loop, so with models A, B (no entries) and C the result is [C's last, A's last]; if the
     * final model has no entries the stored order is kept.
     */
    @Override
    public List<TrainModel.DataBean> getLogItems() {
        List<TrainModel.DataBean> resultList = new ArrayList<>();

        List<TrainModel> trainModels = TrainStore.getTrainList();
        for (int i = 0; i < trainModels.size(); i++) {
            TrainModel trainModel = trainModels.get(i);
            int size = trainModels.get(i).proteinDataList.size();
            if (size > 0) {
                if (i == trainModels.size() - 1) {
                    resultList.add(0, trainModel.proteinDataList.get(size - 1));
                    return resultList;
                }
                resultList.add(trainModel.proteinDataList.get(size - 1));
            }
        }
        return resultList;
    }

    @Override
    public String formatLeftValue(String leftValue) {
        return leftValue;
    }

    @Override
    public String formatRightValue(String rightValue) {
        return rightValue;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.how_much_protein_do_i_need_to_eat_every_day);
    }

    @Override
    public String getDateText() {
        return "克";
    }

    /**
     * Reads the stored goal on every call rather than proteinGoal, so refreshStatus shows a goal
     * just saved by the dialog.
     */
    @Override
    public String getStatusText() {
        return TrainStore.getProtein() + "g";
    }

    @Override
    public String getButtonText() {
        return getString(R.string.mark_today_gained);
    }

    /**
     * isGoal picks between setting the goal and recording today's intake; both share one layout
     * and differ in title, validation and what is saved.
     */
    @Override
    public void onToggle(final boolean isGoal) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_edit_goat);

        AppCompatTextView title = dialog.findViewById(R.id.title);
        AppCompatTextView unit = dialog.findViewById(R.id.unit);
        unit.setText("g");
        title.setText(isGoal ? R.string.set_protein_goat : R.string.mark_how_much_protein_would_you_like_to_replenish_today);

        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AppCompatEditText inputValue = dialog.findViewById(R.id.input_value);
                String value = inputValue.getText().toString().trim();

                if (isGoal) {
                    // An empty goal or one below 10 is refused with a toast and the dialog stays
                    // open; only accepted input reaches dismiss.
                    if (TextUtils.isEmpty(value) || Integer.parseInt(value) < 10) {
                        ToastUtil.showToast(getString(R.string.please_input_protein_goal_min));
                        return;
                    }

                    proteinGoal = Integer.parseInt(value);
                    TrainStore.setProtein((int) proteinGoal);


                    // Progress is recomputed against the new goal with the current intake, e.g.
                    // intake 45 and goal 60 gives (int)(45 / 60.0 * 100) = 75.
                    if (proteinIntake >= Float.valueOf(value)) {
                        setLeftValue("已完成");
                        onValueChanged(100);
                    } else {
                        setLeftValue("已补充");
                        onValueChanged((int) (proteinIntake / Float.valueOf(value) * 100));
                    }

                    refreshStatus();

                } else {
                    if (TextUtils.isEmpty(value) || Integer.parseInt(value) <= 0) {
                        ToastUtil.showToast(getString(R.string.please_input_protein_intake_min));
                        return;
                    }
                    setRightValue(value);
                    // Example: 30 g against a goal of 60 gives 50; 70 g gives the 已完成 label and
                    // 100.
                    if (Float.valueOf(value) >= proteinGoal) {
                        setLeftValue("已完成");
                        onValueChanged(100);
                    } else {
                        setLeftValue("已补充");
                        onValueChanged((int) (Float.valueOf(value) / proteinGoal * 100));
                    }


                    TrainModel trainModel = TrainStore.getTrainByTime(_dateText);
                    trainModel.timeString = _dateText;
                    trainModel.timestamp = System.currentTimeMillis();

                    TrainModel.DataBean dataBean = new TrainModel.DataBean();
                    dataBean.time = _dateText;
                    dataBean.type = 0;
                    dataBean.timestamp = System.currentTimeMillis();
                    dataBean.value = Integer.parseInt(value);
                    // Clearing first keeps one protein entry per day, so a later entry for the
                    // same date overwrites an earlier one.
                    trainModel.proteinDataList.clear();
                    trainModel.proteinDataList.add(dataBean);
                    TrainStore.saveTrain(trainModel);


                    // Kept after saving so onStart and a later goal change use this intake;
                    // reloadLog then rebuilds the list through getLogItems.
                    proteinIntake = Integer.parseInt(value);
                    reloadLog();
                }
                dialog.dismiss();
            }
        });

        // Clears the bottom sheet container's background so only the dialog layout's own
        // background is drawn.
        View bottom = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottom.setBackgroundResource(android.R.color.transparent);
        dialog.show();

    }


    /**
     * These static accessors read or write one instance's goal or the shared intake and return the
     * value now held.
     */
    public static float getGoal(ProteinGoatActivity proteinGoatActivity) {
        return proteinGoatActivity.proteinGoal;
    }

    public static float setGoal(ProteinGoatActivity proteinGoatActivity, float proteinGoal) {
        proteinGoatActivity.proteinGoal = proteinGoal;
        return proteinGoatActivity.proteinGoal;
    }

    public static int getIntake() {
        return proteinIntake;
    }

    public static int setIntake(int proteinIntake) {
        ProteinGoatActivity.proteinIntake = proteinIntake;
        return ProteinGoatActivity.proteinIntake;
    }

    @Override
    public void onStart() {
        super.onStart();

        TrainModel trainModel = TrainStore.getTrainByTime(_dateText);
        // Index of the day's last entry. -1 means none, and the day's intake is then 0.
        int lastIndex = trainModel.proteinDataList.size() - 1;
        proteinIntake = 0;
        if (lastIndex >= 0) {
            proteinIntake = trainModel.proteinDataList.get(lastIndex).value;
        }

        // proteinIntake is an int and proteinGoal a float, so the division is done in float before
        // the cast, e.g. 20 / 80.0 * 100 = 25. With a goal of 0 and no intake the first branch is
        // taken, so no division by zero happens.
        if (proteinIntake >= proteinGoal) {
            updateValues("已完成", String.valueOf(proteinIntake), 100);
        } else {
            updateValues("已补充", String.valueOf(proteinIntake), (int) (proteinIntake / proteinGoal * 100));
        }
    }

}
