/*
 * Fills in the daily weight screen of EveryDayGoatActivity: a log of recorded weights, a status
 * line with the goal, and a progress figure toward the goal. getLogItems builds the log from
 * TrainStore, taking each day's last weight. onStart and the dialog in onToggle pick a start
 * weight and a current weight from that list and pass them, with the goal, to refreshProgress. The
 * dialog either saves a new goal or replaces the chosen day's weight. The latest entered weight is
 * also kept in a static field shared by all instances.
 */
package com.ralbenex.fitness.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralbenex.fitness.R;
import com.ralbenex.fitness.model.TrainModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.util.ToastUtil;
import app.util.TrainStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

//一天一次的公斤首页
public class WeightGoatActivity extends EveryDayGoatActivity {
  /**
   * Goal weight passed to refreshProgress; loaded when the activity is created and replaced by the
   * goal dialog.
   */
  public float weight	= TrainStore.getWeight();

  static {
    new SimpleDateFormat("yyyy-MM-dd");
  }

  @Override
  public List<TrainModel.DataBean> getLogItems() {
    List<TrainModel> weeks	= TrainStore.getTrainList();
    List<TrainModel.DataBean> dataBeans	= new ArrayList<>();
    // Keeps only the last weight of each stored day, in stored order, but if the final day has one
    // it is put at index 0 and the list is returned. For example, days with 70, none and 72 give
    // [72, 70]; days with 70, 72 and none give [70, 72].
    for (int i = 0; i < weeks.size(); i++) {
      TrainModel trainModel	= weeks.get(i);
      int size	= weeks.get(i).weightDataList.size();
      if (size>0){
        if (i==weeks.size()-1){
          dataBeans.add(0,trainModel.weightDataList.get(size-1));
          return dataBeans;
        }
        dataBeans.add(trainModel.weightDataList.get(size-1));
      }
    }
    return dataBeans;
  }

  @Override
  public String getTitleText() {
    return getString(R.string.weights);
  }

  @Override
  public String getStatusText() {
    return TrainStore.getWeight()+"kg";
  }

  @Override
  public String getButtonText() {
    return getString(R.string.weight);
  }

  @Override
  public void onToggle(boolean isGoal) {
    final BottomSheetDialog dialog = new BottomSheetDialog(this);
    dialog.setContentView(R.layout.layout_dialog_info_confirm);
    AppCompatTextView title	= dialog.findViewById(R.id.info_title);
    AppCompatTextView tip	= dialog.findViewById(R.id.info_unit);
    tip.setText("kg");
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
          // Goals under 10 are refused with a toast, and the dialog stays open for another try.
          if (TextUtils.isEmpty(str) || Integer.parseInt(str) < 10) {
            ToastUtil.showToast(getString(R.string.weight_goal_tip));
            return;
          }
          weight	= Integer.parseInt(str);
          TrainStore.setWeight((int) weight);
          // Rechecks progress against the new goal, with the start and current weight taken as in
          // onStart.
          if (!getLogItems().isEmpty()){
            // With log [72, 70] and the latest first, the start is 70 and the current is 72; a
            // one-item log uses the same entry for both.
            boolean latestFirst	= isLatestFirst();
            int startWeight = getLogItems().get(latestFirst ? Math.min(1, getLogItems().size() - 1) : 0).value;
            int currentWeight = getLogItems().get(latestFirst ? 0 : getLogItems().size() - 1).value;
            refreshProgress(weight, startWeight, currentWeight);
          }
          refreshStatus();
        } else {
          if (TextUtils.isEmpty(str) || Integer.parseInt(str) <= 0) {
            ToastUtil.showToast(getString(R.string.dialog_weight_tip));
            return;
          }
          // The chosen day's weights are replaced by this single entry, so a day holds at most one
          // weight.
          TrainModel trainModel	=  TrainStore.getTrainByTime(_dateText);
          trainModel.timeString	= _dateText;
          trainModel.timestamp	= System.currentTimeMillis();

          TrainModel.DataBean dataBean	= new TrainModel.DataBean();
          dataBean.time	= _dateText;
          dataBean.type	= 3;
          dataBean.timestamp	= System.currentTimeMillis();
          dataBean.value	= Integer.parseInt(str);
          trainModel.weightDataList.clear();
          trainModel.weightDataList.add(dataBean);
          TrainStore.saveTrain(trainModel);
          // Stored in the shared static so the progress check below uses the value just typed as
          // the current weight, while the start comes from index 1, or index 0 for a one-item log.
          setLatestWeight(Integer.valueOf(str));
          if (!getLogItems().isEmpty()){
            int startWeight = getLogItems().get(Math.min(1, getLogItems().size() - 1)).value;
            int currentWeight = getLatestWeight();
            refreshProgress(weight, startWeight, currentWeight);
          }
          reloadLog();
        }
        dialog.dismiss();
      }
    });

    View bottomSheet = dialog.getWindow()
        .findViewById(R.id.design_bottom_sheet);
    bottomSheet.setBackgroundResource(android.R.color.transparent);
    dialog.show();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs on every start, so the progress reflects weights saved since the screen was last shown.
    if (!getLogItems().isEmpty()) {
      int startValue;
      int currentValue;
      // Index 0 holds the latest entry only when it was moved to the front, that is when the last
      // stored day has a weight. Otherwise the start is at index 0 and the latest is the last item.
      if (isLatestFirst()){
        startValue	= getLogItems().get(Math.min(1, getLogItems().size() - 1)).value;
        currentValue	= getLogItems().get(0).value;
      }else {
        startValue	= getLogItems().get(0).value;
        currentValue	= getLogItems().get(getLogItems().size()-1).value;
      }
      refreshProgress(weight,startValue,currentValue);
    }
  }

  // getLogItems moves the latest weight to index 0 exactly when the last stored day has one.
  private boolean isLatestFirst() {
    // Reads the last stored day; callers first check that getLogItems is non-empty, which means
    // the stored list has at least one day.
    List<TrainModel> trains	= TrainStore.getTrainList();
    return !trains.get(trains.size() - 1).weightDataList.isEmpty();
  }

  // Progress is measured from the starting value towards the goal.
  public final void refreshProgress(float goatValue, int startValue, int value) {
    // The amount shown is the distance moved from the start in either direction. Example: start
    // 80, goal 70 and current 75 give delta 5 and 5 / 10 * 100 = 50 percent; a current of 82 has
    // moved away from the goal, so progress and amount are both 0.
    int delta = startValue - value;
    setRightValue(String.valueOf(Math.abs(delta)));
    // Reaching the goal exactly shows full progress before any direction check. When the start
    // equals the goal but the current weight differs, no branch runs and only the amount is
    // updated.
    if (value == goatValue) {
      setLeftValue("已达标");
      onValueChanged(100);
    } else if (startValue < goatValue) {
      setLeftValue("已增加");
      if (startValue < value) {
        // The float goal makes this a float division, so the result is truncated only by the cast;
        // going past the goal gives more than 100, e.g. start 60, goal 70 and current 75 give 150.
        onValueChanged((int) (Math.abs(delta) / Math.abs(startValue - goatValue) * 100.0F));
      } else {
        onValueChanged(0);
        setRightValue("0");
      }
    } else if (startValue > goatValue) {
      setLeftValue("已减去");
      if (startValue > value) {
        onValueChanged((int) (Math.abs(delta) / Math.abs(startValue - goatValue) * 100.0F));
      } else {
        onValueChanged(0);
        setRightValue("0");
      }
    }
  }

  @Override
  public String formatLeftValue(String log){
    return log;
  }

  @Override
  public String formatRightValue(String log){
    return log;
  }

  @Override public String getDateText() {
    return "公斤";
  }

  /**
   * Latest weight typed in the dialog, static so all instances share it; it is 0 until a weight is
   * entered.
   */
  public static int latestWeight;

  public static int getLatestWeight() {
    return latestWeight;
  }

  /**
   * Returns the value it stores.
   */
  public static int setLatestWeight(int latestWeight) {
    WeightGoatActivity.latestWeight = latestWeight;
    return latestWeight;
  }
}
