/*
 * Records meals for a chosen day and shows them as a log list and as a pie chart of how often each
 * category was picked. A week calendar sets _dateStr. Each non-page date change re-highlights the
 * day, reloads that day's entries through refreshDatas and shows the add button only for today.
 * Adding runs as a chain: the button opens showTimePicker; its choice stores _foodTime and opens
 * showFoodPicker; that choice stores two indices and calls onSave. onSave appends a FoodDataBean
 * to the TrainModel for _dateStr, saves it through TrainStore and calls refreshDatas, which
 * refills the list and redraws the chart. loadSelect must fill _select1 and _select2 before a
 * picker or the chart reads them, and onCreate calls it right after initViews.
 */
package com.ralbenex.fitness.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbenex.fitness.R;
import com.ralbenex.fitness.adapter.FoodLogAdapter;
import com.ralbenex.fitness.model.TrainModel;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.WeekCalendar;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarAdapter;

import app.calendar.background.SolidColorBackground;
import app.util.DimenUtil;
import app.util.StatusBarUtil;
import app.util.TrainStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class FoodActivity extends BaseActivity implements View.OnClickListener {

    public AppCompatTextView commitBtn;

    public AppCompatImageButton backButton;

    public PieChart pieChart;

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Format for each entry's time text: month and day, then hour and minute.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

    public WeekCalendar weekCalendar;

    /**
     * Holds the selected day in LocalDate.toString form. It is compared with dateFormat output and
     * with calendar days, and it serves as the TrainStore lookup key.
     */
    public String _dateStr = "";

    /**
     * Index into _select1 from the food picker's first column; it becomes the entry's select
     * value, which buildPieEntries counts.
     */
    public int _foodSelect;

    /**
     * Index into _select2 from the picker's second column; together with _foodSelect it preselects
     * the picker the next time it opens.
     */
    public int _foodSelectItem;

    public String _foodTime;

    public ArrayList<String> _select1 = null;

    public ArrayList<String> _select2;

    public EasyRecyclerView logRecycle;

    public FoodLogAdapter foodLogAdapter;

    /**
     * Rebuilt by every buildPieEntries call with one color per non-empty slice, in the same order
     * as the entries, so setColors matches each color to its slice.
     */
    public ArrayList<Integer> sliceBackgroundColor = null;

    public final void onSave() {
        // Loads the day's model, adds one entry and writes the whole model back, so the day's
        // earlier entries are kept.
        TrainModel trainModel = TrainStore.getTrainByTime(_dateStr);
        trainModel.timeString = _dateStr;
        trainModel.timestamp = System.currentTimeMillis();

        final TrainModel.FoodDataBean foodDataBean = new TrainModel.FoodDataBean();
        foodDataBean.time = _foodTime;
        foodDataBean.select = _foodSelect;
        foodDataBean.timestamp = System.currentTimeMillis();
        // Joins the chosen label from _select1 and the chosen label from _select2 with a slash
        // between them.
        foodDataBean.mood = _select1.get(_foodSelect) + "/" + _select2.get(_foodSelectItem);
        trainModel.foodsDataList.add(foodDataBean);
        TrainStore.saveTrain(trainModel);
        refreshDatas();
    }

    /**
     * Counts the day's entries for each select value from 0 to 6 and turns each non-zero count
     * into a fraction of the total. Values outside 0 to 6 add to no count, so they appear in no
     * slice. Example: selects 0, 0 and 3 give counts 2 and 1 and a total of 3, which yields
     * entries 0.667 labelled _select1.get(0) and 0.333 labelled _select1.get(3).
     */
    public List<PieEntry> buildPieEntries() {
        sliceBackgroundColor = new ArrayList<>();
        ArrayList<PieEntry> tmp = new ArrayList<>();
        int color1 = 0;
        int color2 = 0;
        int color3 = 0;
        int color4 = 0;
        int color5 = 0;
        int color6 = 0;
        int color7 = 0;
        TrainModel trainModel = TrainStore.getTrainByTime(_dateStr);
        for (TrainModel.FoodDataBean foodDataBean : trainModel.foodsDataList) {
            if (foodDataBean.select == 0) {
                color1++;
            }
            if (foodDataBean.select == 1) {
                color2++;
            }
            if (foodDataBean.select == 2) {
                color3++;
            }
            if (foodDataBean.select == 3) {
                color4++;
            }
            if (foodDataBean.select == 4) {
                color5++;
            }
            if (foodDataBean.select == 5) {
                color6++;
            }
            if (foodDataBean.select == 6) {
                color7++;
            }
        }
        // all is read only inside branches where at least one count is positive, so the divisions
        // never divide by zero.
        int all = color1 + color2 + color3 + color4 + color5 + color6 + color7;
        // Each branch adds a color and an entry together, which keeps sliceBackgroundColor aligned
        // by index with the returned entries. Slice labels come from _select1, so it needs an item
        // at every index that has a non-zero count.
        if (color1 > 0) {
            sliceBackgroundColor.add(getResources().getColor(R.color.color_18C5BD));
            tmp.add(new PieEntry((float) color1 / all, _select1.get(0)));
        }
        if (color2 > 0) {
            sliceBackgroundColor.add(getResources().getColor(R.color.color_11A3F7));
            tmp.add(new PieEntry((float) color2 / all, _select1.get(1)));
        }
        if (color3 > 0) {
            sliceBackgroundColor.add(getResources().getColor(R.color.color_FEC600));
            tmp.add(new PieEntry((float) color3 / all, _select1.get(2)));
        }
        if (color4 > 0) {
            sliceBackgroundColor.add(getResources().getColor(R.color.color_F7516A));
            tmp.add(new PieEntry((float) color4 / all, _select1.get(3)));
        }
        if (color5 > 0) {
            sliceBackgroundColor.add(getResources().getColor(R.color.color_FF8900));
            tmp.add(new PieEntry((float) color5 / all, _select1.get(4)));
        }
        if (color6 > 0) {
            sliceBackgroundColor.add(getResources().getColor(R.color.color_558FD5));
            tmp.add(new PieEntry((float) color6 / all, _select1.get(5)));
        }
        if (color7 > 0) {
            sliceBackgroundColor.add(getResources().getColor(R.color.color_FF5252));
            tmp.add(new PieEntry((float) color7 / all, _select1.get(6)));
        }
        return tmp;
    }

    public final void loadSelect() {
        _select1 = new ArrayList<>();
        _select2 = new ArrayList<>();
        String[] select = getResources().getStringArray(R.array.goat_select_1);
        Collections.addAll(_select1, select);
        String[] select2 = getResources().getStringArray(R.array.goat_select_2);
        Collections.addAll(_select2, select2);
    }

    public final void updateChartView() {
        // An empty entry list is replaced by null so the check below clears the chart; setColors
        // then takes the list built by the latest buildPieEntries call.
        final PieDataSet dataSet = new PieDataSet(buildPieEntries().size() == 0 ? null : buildPieEntries(), null);
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);
        dataSet.setColors(sliceBackgroundColor);

        final PieData data = new PieData(dataSet);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Entries hold fractions, so multiplying by 100 and truncating gives the percent
                // text; for example, 0.667 becomes 66%, not 67%.
                int intValue = (int) (value * 100);
                return intValue + "%";
            }
        });
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        // With no entries the chart data is set to null, so the chart shows the no-data text
        // configured in initViews.
        if (dataSet.getValues() == null || dataSet.getValues().size() <= 0) {
            pieChart.setData((PieData) null);
            pieChart.invalidate();
        } else {
            pieChart.setData(data);
            // Clears any highlighted slice before the redraw.
            pieChart.highlightValues(null);
            pieChart.invalidate();
        }
    }

    public final void initViews() {
        backButton = findViewById(R.id.app_back);
        pieChart = findViewById(R.id.app_chart);
        weekCalendar = findViewById(R.id.calendar);
        LinearLayoutCompat bottomView = findViewById(R.id.ll_bottom);
        logRecycle = findViewById(R.id.log_recycle_view);
        commitBtn = findViewById(R.id.app_commit);
        commitBtn.setOnClickListener(this);
        backButton.setOnClickListener(this);
        commitBtn.setText(R.string.today);

        weekCalendar.setCalendarAdapter(new CalendarAdapter() {
            @Override
            public View getCalendarItemView(Context context) {
                return LayoutInflater.from(context).inflate(R.layout.item_2, null, false);
            }

            @Override
            public void onBindCurrentMonthOrWeekView(View convertView, LocalDate localDate, List<LocalDate> selectedDateList) {
                // The selected day gets the highlighted background and primary text color, and
                // every other day gets a cleared background and grey text. notifyCalendar in the
                // change listener rebinds the cells, so the highlight follows the selection.
                if (localDate.toString().equals(_dateStr)) {
                    convertView.findViewById(R.id.rl_day).setBackgroundResource(R.drawable.cd_shape_ret_11ac8d_12);
                    TextView textView = convertView.findViewById(R.id.tv);
                    textView.setText(localDate.getMonthOfYear() + "/" + localDate.getDayOfMonth());
                    textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    convertView.findViewById(R.id.rl_day).setBackgroundColor(0);
                    TextView textView = convertView.findViewById(R.id.tv);
                    textView.setText(localDate.getMonthOfYear() + "/" + localDate.getDayOfMonth());
                    textView.setTextColor(getResources().getColor(com.necer.R.color._D8D8D8));
                }

            }

            @Override
            public void onBindLastOrNextMonthView(View convertView, LocalDate localDate, List<LocalDate> selectedDateList) {
                // Days of neighbouring months stay hidden, so only the shown week's own days
                // appear.
                convertView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onBindToadyView(View convertView, LocalDate localDate, List<LocalDate> selectedDateList) {
                // Today follows the same rule as other days and is highlighted only when it is the
                // selected day.
                if (localDate.toString().equals(_dateStr)) {
                    convertView.findViewById(R.id.rl_day).setBackgroundResource(R.drawable.cd_shape_ret_11ac8d_12);
                    TextView textView = convertView.findViewById(R.id.tv);
                    textView.setText(localDate.getMonthOfYear() + "/" + localDate.getDayOfMonth());
                    textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    convertView.findViewById(R.id.rl_day).setBackgroundColor(0);
                    TextView textView = convertView.findViewById(R.id.tv);
                    textView.setText(localDate.getMonthOfYear() + "/" + localDate.getDayOfMonth());
                    textView.setTextColor(getResources().getColor(com.necer.R.color._D8D8D8));
                }
            }
        });
        weekCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                // PAGE changes are page turns and leave the selected day and data alone; any other
                // change makes localDate the new day.
                if (dateChangeBehavior != DateChangeBehavior.PAGE) {
                    _dateStr = localDate.toString();
                    weekCalendar.notifyCalendar();
                    refreshDatas();
                    // dateFormat output has the same form as LocalDate.toString, so the string
                    // compare detects today. On other days the add button is hidden but keeps its
                    // space.
                    if (dateFormat.format(new Date()).equals(_dateStr)) {
                        commitBtn.setVisibility(View.VISIBLE);
                    } else {
                        commitBtn.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        weekCalendar.setCalendarBackground(new SolidColorBackground());
        // Scrolling is turned off, so the calendar stays on its current week.
        weekCalendar.setScrollEnable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        logRecycle.setLayoutManager(linearLayoutManager);
        foodLogAdapter = new FoodLogAdapter(this);
        logRecycle.setAdapter(foodLogAdapter);

        // Left off because the entries already hold fractions, which the value formatter turns
        // into percent text.
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);// 表描述
        pieChart.setExtraOffsets(5, 10, 5, 5);// 图表的偏移
        pieChart.setDragDecelerationFrictionCoef(0.95f);// 设置拖动时的阻力
        pieChart.setDrawHoleEnabled(false);// 环形图
        pieChart.setRotationAngle(0);// 初始旋转角度
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);// 点击突出
        pieChart.animateY(1400, Easing.EaseInOutQuad);// 设置比例图的显示比例动画
        pieChart.getLegend().setEnabled(false);// 隐藏比例图的标注

        pieChart.setEntryLabelColor(Color.WHITE);// 饼图上数字的颜色
        pieChart.setEntryLabelTextSize(10f);

        // This text appears whenever updateChartView sets null data.
        pieChart.setNoDataText(this.getString(R.string.pie_no_data_tip));
        pieChart.setNoDataTextColor(Color.WHITE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_commit: {
                showTimePicker();
                break;
            }
            case R.id.app_back: {
                onBackPressed();
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food);
        StatusBarUtil.setTransparentStatusBar(this);
        int color = getResources().getColor(R.color.colorPrimary);
        StatusBarUtil.setStatusBarColor(this, color, 0);
        initViews();
        // Runs after initViews; _select1 and _select2 stay null until this call.
        loadSelect();
    }

    public final void showFoodPicker() {
        OptionsPickerView<String> pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                _foodSelect = options1;
                // The first column's index goes to _foodSelect and the second column's to
                // _foodSelectItem before onSave reads both.
                _foodSelectItem = option2;
                onSave();
            }
        })
                .isDialog(true)
                .setItemVisibleCount(9)
                .setLineSpacingMultiplier(2f)
                .setDividerColor(0x00000000)
                .setCancelColor(getResources().getColor(R.color.cancel))
                .setSubCalSize(13)
                .setSubmitColor(getResources().getColor(R.color.submit))
                .isAlphaGradient(false)//是否渐变
                .setTitleSize(17)
                .setContentTextSize(16)
                .setTitleText(getString(R.string.title_activity_mood))
                .build();

        // Sets two independent columns fed by the lists from loadSelect; no third column is shown.
        pvNoLinkOptions.setNPicker(_select1, _select2, null);
        // Opens with the previous choice preselected, or with the first items before any choice
        // has been made.
        pvNoLinkOptions.setSelectOptions(_foodSelect, _foodSelectItem, 0);

        Dialog mDialog = pvNoLinkOptions.getDialog();
        // In dialog mode the picker container is stretched to full width, 284 dp tall, pinned to
        // the bottom and given the library's slide animation.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DimenUtil.dp2px(this, 284),
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvNoLinkOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvNoLinkOptions.show();
    }

    /**
     * Only hour and minute columns are shown, because the type flags run year, month, day, hour,
     * minute, second. Choosing a time leads straight to showFoodPicker, so an entry is saved only
     * after both pickers are confirmed.
     */
    public final void showTimePicker() {
        //时间选择器
        BasePickerView mOptBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only the formatted text is kept; onSave reads it once the food picker's choice
                // arrives.
                _foodTime = timeFormat.format(date);
                showFoodPicker();
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .isDialog(true)
                .setItemVisibleCount(9)
                .setLineSpacingMultiplier(2f)
                .setDividerColor(0x00000000)
                .setCancelColor(getResources().getColor(R.color.cancel))
                .setSubCalSize(13)
                .setSubmitColor(getResources().getColor(R.color.submit))
                .isAlphaGradient(false)
                .setTitleSize(17)
                .setContentTextSize(16)
                .setLabel("", "", "", "", "", "")
                .setTitleText(getString(R.string.foot_dialog_title))
                .build();

        Dialog mDialog = mOptBuilder.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DimenUtil.dp2px(this, 284),
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            mOptBuilder.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

        mOptBuilder.show();
    }

    /**
     * Clears before refilling so the list holds only the selected day's entries, then redraws the
     * chart for the same day.
     */
    public final void refreshDatas() {
        foodLogAdapter.clear();
        TrainModel trainModel = TrainStore.getTrainByTime(_dateStr);
        foodLogAdapter.addAll(trainModel.foodsDataList);
        updateChartView();
    }

}
