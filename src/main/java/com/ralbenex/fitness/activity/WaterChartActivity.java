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

/**
 * Supplies water-intake data and labels in ounces to ChartBaseActivity through its overridden
 * hooks. Weekly points come from TrainStore.sumWater for each day that has already begun, clipped
 * to the axis maximum. The bottom sheet from onTabSelected has two uses. It can set the ounce
 * goal, which updates targetOunces, the store, the chart and the subtitle. It can also replace the
 * selected day's drinking record and refresh the logs and chart.
 */
public class WaterChartActivity extends ChartBaseActivity {

    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Read once when the activity is built, and kept in step with the store whenever the goal
     * dialog saves a new value.
     */
    private float targetOunces = TrainStore.getWater();

    @Override
    protected int getLabelCount() {
        return 8;
    }

    @Override
    protected List<TrainModel.DataBean> getTrainData(String date) {
        TrainModel trainModel = TrainStore.getTrainByTime(date);
        // Tags every water entry of the day with type 1, where the training screen uses 2; the
        // beans returned by the store are changed in place.
        for (TrainModel.DataBean dataBean : trainModel.waterdataList) {
            dataBean.type = 1;
        }
        return trainModel.waterdataList;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.str_water);
    }

    @Override
    protected List<Entry> getChartEntries() {
        List<Entry> result = new ArrayList<>();
        List<TrainModel> week = TrainStore.getWeekTrains();
        // The list index becomes the x value, so the first day of the week is plotted at x = 0.
        for (int i = 0; i < week.size(); i++) {
            TrainModel trainModel = week.get(i);
            int value = TrainStore.sumWater(trainModel);
            try {
                Date date = dayFormat.parse(trainModel.timeString);
                // A parsed day means midnight at its start, so today counts once it begins, and
                // days later in the week are skipped.
                if (date != null && date.before(new Date())) {
                    // Clipped to the axis maximum: with a maximum of 100, a day with 130 oz is
                    // drawn at 100.
                    result.add(new Entry(i, Math.min(value, getAxisMaxValue())));
                }
            } catch (ParseException e) {
                // An unparseable timeString drops only that day from the chart.
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected String getSubtitle() {
        return TrainStore.getWater() + "oz";
    }

    @Override
    protected String getToggleText() {
        return getString(R.string.str_set_drinking_goal);
    }

    @Override
    protected float getLimitValue() {
        return targetOunces;
    }

    @Override
    protected String getSummary() {
        return getString(R.string.str_water_drank_so_far);
    }

    @Override
    protected ValueFormatter getValueFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates toward zero, so 8.7 is labelled "8".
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
        unitText.setText("oz");
        titleText.setText(isTarget ? R.string.str_dialog_drinking_goal : R.string.str_set_drinking_records);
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
                    // Goals under 10 oz are refused and the dialog stays open. The empty check
                    // runs first, so parseInt is never given an empty string.
                    if (TextUtils.isEmpty(text) || Integer.parseInt(text) < 10) {
                        ToastUtil.showToast(getString(R.string.str_min_drink_goal));
                        return;
                    }
                    // getLimitValue returns this field, so it is updated before setupChartData
                    // rebuilds the chart. updateSubtitle then shows the newly stored goal.
                    targetOunces = Integer.parseInt(text);
                    TrainStore.setWater((int) targetOunces);
                    setupChartData();
                    updateSubtitle();
                } else {
                    // A record must be a positive whole number; zero or an empty field shows a
                    // toast and keeps the dialog open.
                    if (TextUtils.isEmpty(text) || Integer.parseInt(text) <= 0) {
                        ToastUtil.showToast(getString(R.string.str_not_null));
                        return;
                    }
                    TrainModel trainModel = TrainStore.getTrainByTime(selectedDate);
                    trainModel.timeString = selectedDate;
                    trainModel.timestamp = System.currentTimeMillis();
                    TrainModel.DataBean dataBean = new TrainModel.DataBean();
                    dataBean.time = selectedDate;
                    dataBean.timestamp = System.currentTimeMillis();
                    dataBean.value = Integer.parseInt(text);
                    // The selected day's water list is cleared first, so entering 40 over earlier
                    // entries of 16 and 12 leaves a single entry of 40.
                    trainModel.waterdataList.clear();
                    trainModel.waterdataList.add(dataBean);
                    TrainStore.saveTrain(trainModel);
                    refreshLogs();
                    setupChartData();
                }
                // Reached only after valid input, since each rejected case returns before this
                // point.
                sheetDialog.dismiss();
            }
        });
        // Makes the sheet's default container transparent so only the inflated layout's own
        // background is visible.
        sheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        sheetDialog.show();
    }
}
