/*
 * Supplies the weight-specific parts of the chart screen built by ChartBaseActivity: one day's
 * weight entries, one chart point per day of the current week, labels, formatters and the goal
 * line. The goal is read from TrainStore into the weight field when the activity is created, and
 * getLimitValue returns it. A bottom-sheet dialog opened by onTabSelected does one of two things.
 * It can store a new goal, or it can replace the selected day's weight, and then it asks the base
 * class to rebuild the chart.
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

/*公斤账单*/
public class WeightChartActivity extends ChartBaseActivity {

  /**
   * getChartEntries parses each week record's timeString with this pattern; a string that does not
   * match throws ParseException, and that day gets no point.
   */
  public static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
  /**
   * Goal weight returned by getLimitValue; set at construction and changed only by the goal
   * dialog, which also persists it.
   */
  public float weight	= TrainStore.getWeight();

  @Override
  public List<TrainModel.DataBean> getTrainData(String time) {
     TrainModel trainModel	= TrainStore.getTrainByTime(time);
    // Marks each of the day's weight entries with type 3 before handing them to the base class;
    // the objects in the returned list are changed in place.
    for (TrainModel.DataBean dataBean : trainModel.weightDataList){
       dataBean.type	= 3;
     }
    return trainModel.weightDataList;
  }

  @Override
  public String getTitleText() {
    return getString(R.string.weights);
  }

  @Override
  public List<Entry> getChartEntries() {
    ArrayList<Entry> datas	= new ArrayList<>();
    List<TrainModel> weekList	= TrainStore.getWeekTrains();
    // The x value is the day's position in the week list, so a skipped day leaves a gap instead of
    // shifting later points.
    for (int i = 0; i < weekList.size(); i++) {
      TrainModel trainModel	= weekList.get(i);
      int weights	= TrainStore.sumWeight(trainModel);
      try {
        Date date	= dayFormat.parse(trainModel.timeString);
        if (date!=null){
          // Only days that have already begun get a point: today at midnight is before now,
          // tomorrow is not. The y value is capped at the axis maximum, so a sum of 130 with a
          // maximum of 120 is drawn at 120.
          if (date.before(new Date())){
            datas.add(new Entry(i, Math.min(weights,getAxisMaxValue())));
          }
        }
      } catch (ParseException e) {
        e.printStackTrace();
      }

    }
    return datas;
  }

  @Override
  public int getLabelCount() {
    return 8;
  }

  @Override
  public String getSubtitle() {
    return TrainStore.getWeight()+"kg";
  }

  @Override
  public String getToggleText() {
    return getString(R.string.weight);
  }

  @Override
  public float getLimitValue() {
    return weight;
  }

  @Override
  public String getSummary() {
    return getString(R.string.week);
  }

  @Override
  public ValueFormatter getValueFormatter() {
    // Both formatters truncate toward zero, so 72.9 is shown as 72.
    return new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        return (int) value+"";
      }
    };
  }

  @Override
  public ValueFormatter getAxisFormatter() {
    return new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        return String.valueOf((int) value);
      }
    };
  }

  @Override
  public void onTabSelected(boolean isGoal) {
    final BottomSheetDialog dialog = new BottomSheetDialog(this);
    dialog.setContentView(R.layout.layout_dialog_info_confirm);
    AppCompatTextView title	= dialog.findViewById(R.id.info_title);
    AppCompatTextView tip	= dialog.findViewById(R.id.info_unit);
    tip.setText("kg");
    // The same dialog serves both tabs; isGoal picks the title and, on confirm, which branch runs.
    title.setText(isGoal ? R.string.dialog_title_goal : R.string.dialog_weight_title);
    dialog.findViewById(R.id.info_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.findViewById(R.id.info_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String str = ((AppCompatEditText) dialog.findViewById(R.id.dialog_edit)).getText()
            .toString();
        if (isGoal) {
          // A goal below 10 is rejected with a toast, and the dialog stays open for another try.
          if (TextUtils.isEmpty(str) || Integer.parseInt(str) < 10) {
            ToastUtil.showToast(getString(R.string.weight_goal_tip));
            return;
          }
          weight	= Integer.parseInt(str);
          TrainStore.setWeight((int) weight);
          // Chart and subtitle are rebuilt so the new limit line and the subtitle read from
          // TrainStore show at once.
          setupChartData();
          updateSubtitle();
        } else {
          // A day's weight must be positive; as with the goal, a rejected value keeps the dialog
          // open.
          if (TextUtils.isEmpty(str) || Integer.parseInt(str) <= 0) {
            ToastUtil.showToast(getString(R.string.dialog_weight_tip));
            return;
          }
          TrainModel trainModel	=  TrainStore.getTrainByTime(selectedDate);
          // Stamps the record with the selected date and the current time before it is saved.
          trainModel.timeString	= selectedDate;
          trainModel.timestamp	= System.currentTimeMillis();

          TrainModel.DataBean dataBean	= new TrainModel.DataBean();
          dataBean.time	= selectedDate;
          dataBean.timestamp	= System.currentTimeMillis();
          dataBean.value	= Integer.parseInt(str);
          // Clearing first keeps at most one weight per day: a second entry for the same date
          // replaces the first.
          trainModel.weightDataList.clear();
          trainModel.weightDataList.add(dataBean);
          TrainStore.saveTrain(trainModel);
          refreshLogs();
          setupChartData();
        }
        dialog.dismiss();
      }
    });

    View bottomSheet = dialog.getWindow()
        .findViewById(R.id.design_bottom_sheet);
    // Clears the bottom sheet container's background so only the dialog layout's own background is
    // seen.
    bottomSheet.setBackgroundResource(android.R.color.transparent);
    dialog.show();
  }
}
