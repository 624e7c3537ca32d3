/*
 * Supplies training-duration data and labels to ChartBaseActivity through its overridden hooks.
 * Weekly points come from TrainStore.sumTrain for each day that has already begun, clipped to the
 * axis maximum. The bottom sheet from onTabSelected has two uses. It can set the minute goal,
 * which updates targetMinutes, the store, the chart and the subtitle. It can also replace the
 * selected day's record and refresh the logs and chart.
 */
package com.ralbenex.fitness.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralbenex.fitness.R;
import com.ralbenex.fitness.model.TrainModel;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.util.ToastUtil;
import app.util.TrainStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrainChartActivity extends ChartBaseActivity {

    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Read once when the activity is built, and kept in step with the store whenever the goal
     * dialog saves a new value.
     */
    private float targetMinutes = TrainStore.getTrain();

    @Override
    protected int getLabelCount() {
        return 8;
    }

    @Override
    protected List<TrainModel.DataBean> getTrainData(String date) {
        TrainModel trainModel = TrainStore.getTrainByTime(date);

        // Tags every entry of the day with type 2, where the water screen uses 1; the beans
        // returned by the store are changed in place.
        for (TrainModel.DataBean dataBean : trainModel.trainDataList) {
            dataBean.type = 2;
        }

        return trainModel.trainDataList;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.str_train);
    }

    @Override
    protected List<Entry> getChartEntries() {
        List<Entry> result = new ArrayList<>();

        List<TrainModel> week = TrainStore.getWeekTrains();
        for (int i = 0; i < week.size(); i++) {
            TrainModel trainModel = week.get(i);
            int value = TrainStore.sumTrain(trainModel);
            try {
                Date date = dayFormat.parse(trainModel.timeString);
                // A parsed day means midnight at its start, so today qualifies as soon as it
                // begins. Later days of the week are left out, and the line ends at today.
                if (date != null && date.before(new Date())) {
                    // Values above the axis maximum are clipped: with a maximum of 120, a day with
                    // 150 minutes is drawn at 120.
                    result.add(new Entry(i, Math.min(value, getAxisMaxValue())));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected String getSubtitle() {
        return TrainStore.getTrain() + "分钟";
    }

    @Override
    protected String getToggleText() {
        return getString(R.string.str_set_training_goal);
    }

    @Override
    protected float getLimitValue() {
        return targetMinutes;
    }

    @Override
    protected String getSummary() {
        return getString(R.string.str_lifetime_training_duration);
    }

    @Override
    protected ValueFormatter getValueFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates, so 12.9 is labelled "12".
                return "" + (int) value;
            }
        };
    }

    @Override
    protected ValueFormatter getAxisFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        };
    }

    @Override
    protected void onTabSelected(boolean isTarget) {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        sheetDialog.setContentView(R.layout.layout_bottom_dialog);
        AppCompatTextView titleText = sheetDialog.findViewById(R.id.text_title);
        AppCompatTextView unitText = sheetDialog.findViewById(R.id.text_unit);
        unitText.setText("分钟");
        titleText.setText(isTarget ? R.string.str_dialog_training_goal : R.string.str_set_training_record);
        sheetDialog.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetDialog.dismiss();
            }
        });
        sheetDialog.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = ((AppCompatEditText) sheetDialog.findViewById(R.id.edit_text)).getText().toString();
                if (isTarget) {
                    // Goals under ten minutes are refused and the dialog stays open. The empty
                    // check comes first, so parseInt never sees an empty string.
                    if (TextUtils.isEmpty(text) || Integer.parseInt(text) < 10) {
                        ToastUtil.showToast(getString(R.string.str_min_training_goal));
                        return;
                    }
                    // getLimitValue returns this field, so it is set before setupChartData
                    // rebuilds the chart. updateSubtitle then rereads the goal just saved to the
                    // store.
                    targetMinutes = Integer.parseInt(text);
                    TrainStore.setTrain((int) targetMinutes);
                    setupChartData();
                    updateSubtitle();
                } else {
                    // A record must be a positive whole number; zero or an empty field shows a
                    // toast and keeps the dialog open.
                    if (TextUtils.isEmpty(text) || Integer.parseInt(text) <= 0) {
                        ToastUtil.showToast(getString(R.string.str_not_null));
                        return;
                    }
                    // The day's record is replaced, not added to. If the selected day held entries
                    // of 20 and 15 minutes, entering 30 leaves a single entry of 30.
                    TrainModel trainModel = TrainStore.getTrainByTime(selectedDate);
                    trainModel.timeString = selectedDate;
                    trainModel.timestamp = System.currentTimeMillis();
                    TrainModel.DataBean dataBean = new TrainModel.DataBean();
                    dataBean.time = selectedDate;
                    dataBean.timestamp = System.currentTimeMillis();
                    dataBean.value = Integer.parseInt(text);
                    trainModel.trainDataList.clear();
                    trainModel.trainDataList.add(dataBean);
                    TrainStore.saveTrain(trainModel);
                    refreshLogs();
                    setupChartData();
                }
                // Reached only after valid input, since every rejected case returns early.
                sheetDialog.dismiss();
            }
        });
        // Clears the default sheet container background so only the inflated layout's own
        // background shows.
        sheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        sheetDialog.show();
    }
}
