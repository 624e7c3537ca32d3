/*
 * Abstract statistics screen that pairs a one-week calendar with a line chart and a log list;
 * subclasses supply every text, the chart entries, formatters, limit value, label count, the logs
 * for a date and the tab reaction. onCreate inflates the layout, initViews binds views and the
 * calendar, initChart styles the chart, and setupChartData builds or refreshes its data. Picking a
 * day stores it in selectedDate, which the calendar cell binding, the log reload and the today
 * check all read. The chart's x axis is laid out as seven slots, 0 to 6, one per weekday.
 */
package com.ralbenex.fitness.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.calendar.background.SolidColorBackground;
import app.util.CustomMarkerView;
import app.util.StatusBarUtil;

import com.ralbenex.fitness.adapter.LogAdapter;
import com.ralbenex.fitness.model.TrainModel;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.necer.R;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.WeekCalendar;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public abstract class ChartBaseActivity extends BaseActivity implements View.OnClickListener {
    public AppCompatImageButton backButton;
    public AppCompatTextView titleText;
    public WeekCalendar calendar;
    public AppCompatTextView subtitleText;
    public AppCompatTextView summaryText;
    public LinearLayoutCompat tabButtonLayout;
    public EasyRecyclerView logList;
    public AppCompatTextView toggleTextView;
    public LogAdapter logAdapter;
    /**
     * Holds the picked day as yyyy-MM-dd, the form Joda's LocalDate.toString gives; it is empty
     * until a day is picked, so no calendar cell matches and none is drawn as picked.
     */
    public String selectedDate = "";
    public LineChart chart;
    /**
     * Uses the same pattern as selectedDate so today's date, formatted in the device time zone,
     * can be compared with it as a string.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * These static getters let the anonymous calendar listener and fill formatter reach the given
     * activity's fields.
     */
    public static WeekCalendar getCalendar(ChartBaseActivity activity) {
        return activity.calendar;
    }

    public static LineChart getChart(ChartBaseActivity activity) {
        return activity.chart;
    }

    public static SimpleDateFormat getDateFormat(ChartBaseActivity activity) {
        return activity.dateFormat;
    }

    public static AppCompatTextView getToggleTextView(ChartBaseActivity activity) {
        return activity.toggleTextView;
    }

    /**
     * initViews and initChart call several of these hooks from inside onCreate, so any subclass
     * state they rely on must already be set when super.onCreate is called, for example in field
     * initializers.
     */
    protected abstract String getTitleText();

    protected abstract String getToggleText();

    protected abstract String getSummary();

    protected abstract String getSubtitle();

    /**
     * Entries for data set 0; x values should run from 0 to 6, one per weekday, to line up with
     * the anchor point and the calendar highlight.
     */
    protected abstract List<Entry> getChartEntries();

    protected abstract ValueFormatter getValueFormatter();

    protected abstract ValueFormatter getAxisFormatter();

    /**
     * Sets where the dashed line sits; the left axis is scaled to twice this value.
     */
    protected abstract float getLimitValue();

    /**
     * Reads back the maximum set by updateLimitLine, which is twice getLimitValue; a limit of 50
     * gives 100.
     */
    public float getAxisMaxValue() {
        return chart.getAxisLeft().getAxisMaximum();
    }

    /**
     * One less than the number of left axis labels, since updateLimitLine adds one.
     */
    protected abstract int getLabelCount();

    /**
     * Receives selectedDate in yyyy-MM-dd form and returns the rows shown in the log list.
     */
    protected abstract List<TrainModel.DataBean> getTrainData(String selectedDate);

    protected abstract void onTabSelected(boolean isGoal);

    /**
     * tab_log is the view bound to tabButtonLayout and passes true; tab_progress is toggleTextView
     * and passes false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tab_log:
                onTabSelected(true);
                break;
            case R.id.tab_progress:
                onTabSelected(false);
                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The layout must be set before initViews looks up its views, and initViews runs
        // initChart, so the chart exists before setupChartData fills it.
        setContentView(R.layout.activity_chart_base);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.chart_page_bg), 0);
        initViews();
        setupChartData();
    }


    /**
     * Binds views, fills texts from the subclass, attaches the log adapter and chart styling, then
     * wires the calendar's cell rendering and day-change listener.
     */
    public final void initViews() {
        backButton = findViewById(R.id.btn_back);
        titleText = findViewById(R.id.tv_title);
        calendar = findViewById(R.id.calendar);
        subtitleText = findViewById(R.id.tv_subtitle);
        summaryText = findViewById(R.id.tv_summary);
        tabButtonLayout = findViewById(R.id.tab_log);
        logList = findViewById(R.id.log_list);
        toggleTextView = findViewById(R.id.tab_progress);

        backButton.setOnClickListener(this::onClick);
        toggleTextView.setOnClickListener(this::onClick);
        tabButtonLayout.setOnClickListener(this::onClick);

        titleText.setText(getTitleText());
        summaryText.setText(getSummary());
        updateSubtitle();


        toggleTextView.setText(getToggleText());


        logList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        logAdapter = new LogAdapter(this);
        logList.setAdapter(logAdapter);
        initChart();
        // Both current and today bind methods draw a cell the same way: the picked day gets
        // bg_picked_day and chart_page_bg text, other days a transparent background (color 0) and
        // D8D8D8 text. The label is month/day with no year and no zero padding.
        calendar.setCalendarAdapter(new CalendarAdapter() {
            @Override
            public View getCalendarItemView(Context context) {
                return LayoutInflater.from(context).inflate(R.layout.item_chart_day, null, false);

            }

            @Override
            public void onBindCurrentMonthOrWeekView(View view, LocalDate date, List<LocalDate> headViews) {
                TextView textView;
                if (date.toString().equals(selectedDate)) {
                    view.findViewById(R.id.fl).setBackgroundResource(R.drawable.bg_picked_day);
                    textView = view.findViewById(R.id.tv_date);
                    textView.setText(date.getMonthOfYear() + "/" + date.getDayOfMonth());
                    textView.setTextColor(getResources().getColor(R.color.chart_page_bg));
                } else {
                    view.findViewById(R.id.fl).setBackgroundColor(0);
                    textView = view.findViewById(R.id.tv_date);
                    textView.setText(date.getMonthOfYear() + "/" + date.getDayOfMonth());
                    textView.setTextColor(getResources().getColor(R.color._D8D8D8));
                }
            }

            @Override
            public void onBindLastOrNextMonthView(View view, LocalDate date, List<LocalDate> headViews) {
                // Cells bound through this callback are hidden; INVISIBLE, unlike GONE, keeps
                // their space so the row stays aligned.
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onBindToadyView(View view, LocalDate date, List<LocalDate> headViews) {
                TextView textView;
                if (date.toString().equals(selectedDate)) {
                    view.findViewById(R.id.fl).setBackgroundResource(R.drawable.bg_picked_day);
                    textView = view.findViewById(R.id.tv_date);
                    textView.setText(date.getMonthOfYear() + "/" + date.getDayOfMonth());
                    textView.setTextColor(getResources().getColor(R.color.chart_page_bg));
                } else {
                    view.findViewById(R.id.fl).setBackgroundColor(0);
                    textView = view.findViewById(R.id.tv_date);
                    textView.setText(date.getMonthOfYear() + "/" + date.getDayOfMonth());
                    textView.setTextColor(getResources().getColor(R.color._D8D8D8));
                }

            }
        });
        calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior behavior) {

                //直接点击年月切换
                if (behavior != DateChangeBehavior.PAGE) {
                    // Page changes are ignored and only direct picks update state. selectedDate is
                    // set first because notifyCalendar redraws cells from it and refreshLogs loads
                    // data for it.
                    selectedDate = localDate.toString();
                    getCalendar(ChartBaseActivity.this).notifyCalendar();
                    refreshLogs();
                    // Joda numbers weekdays Monday 1 to Sunday 7, so Sunday maps to chart x 6, the
                    // anchor point's slot.
                    int i = localDate.getDayOfWeek();
                    if (getChart(ChartBaseActivity.this) != null && getChart(ChartBaseActivity.this).getLineData() != null) {
                        // Highlights x = getDayOfWeek() - 1 on data set 0, so entries are expected to start
                        // at x 0. For example, getDayOfWeek() of 1 highlights x 0.
                        getChart(ChartBaseActivity.this).highlightValue(i - 1, 0);
                    }
                    // The progress tab shows only when the picked day is today; INVISIBLE keeps
                    // its layout space on other days.
                    if (getDateFormat(ChartBaseActivity.this).format(new Date()).equals(selectedDate)) {
                        getToggleTextView(ChartBaseActivity.this).setVisibility(View.VISIBLE);
                    } else {
                        getToggleTextView(ChartBaseActivity.this).setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        calendar.setCalendarBackground(new SolidColorBackground());
        // With scrolling off, swiping cannot move the calendar to another week.
        calendar.setScrollEnable(false);
    }

    /**
     * Styles the chart as a static display: touch, drag and zoom are off, so the marker appears
     * only through highlightValue calls. The x axis is hidden entirely, while the left axis keeps
     * labels formatted by the subclass.
     */
    public void initChart() {
        chart = findViewById(R.id.chart);
        chart.setBackgroundColor(getResources().getColor(R.color.chart_page_bg));
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        CustomMarkerView mv = new CustomMarkerView(this, R.layout.layout_chart_marker);
        mv.setChartView(chart);
        chart.setMarker(mv);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //去除表格上的垂直线
        xAxis.setDrawGridLines(false);
        //去除x左侧线
        xAxis.setDrawAxisLine(false);

        xAxis.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        //去除y左侧线

        leftAxis.setDrawAxisLine(false);
        //去除左侧 表格内 生成 水平虚线
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(10);
        //增加左侧间距
        leftAxis.setXOffset(20);
        leftAxis.setTextSize(11f);
        leftAxis.setValueFormatter(getAxisFormatter());
        //左侧文字颜色
        leftAxis.setTextColor(getResources().getColor(R.color._D8D8D8));

        // Sets the left axis range and dashed reference line now, so the subclass's limit and
        // label count apply from the first draw.
        updateLimitLine();

        YAxis rightAxis = chart.getAxisRight();
        //y右边一条线
        rightAxis.setEnabled(false);

        Legend legend = chart.getLegend();
        legend.setEnabled(false);
    }


    /**
     * Builds the data on the first call; later calls only swap the entries of data set 0 and leave
     * set 1 and the styling alone, so calling it again after values change refreshes the line
     * without rebuilding it.
     */
    public void setupChartData() {

        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            // Rerun so a changed limit value also rescales the axis and moves the dashed line.
            updateLimitLine();

            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(getChartEntries());
            // Notifying the set, the data and the chart in turn makes the library recompute bounds
            // before invalidate redraws.
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
            chart.invalidate();
        } else {
            //展示曲线数据
            LineDataSet lineDataSet = new LineDataSet(getChartEntries(), "");
            lineDataSet.setDrawIcons(false);
            lineDataSet.setDrawValues(true);
            lineDataSet.setColor(getResources().getColor(R.color.brand_green));
            lineDataSet.setCircleColor(Color.WHITE);
            //线粗
            lineDataSet.setLineWidth(3f);
            //圆点大小
            lineDataSet.setCircleRadius(5f);
            lineDataSet.setDrawCircleHole(false);


            //设置拐点处文字大小
            lineDataSet.setValueTextSize(8f);
            lineDataSet.setValueFormatter(getValueFormatter());
            //设置拐点文字颜色
            lineDataSet.setValueTextColor(getResources().getColor(R.color.chart_value_text));
            lineDataSet.setDrawFilled(true);
            lineDataSet.setMode(LineDataSet.Mode.LINEAR);
            // Fills down to the left axis minimum, which updateLimitLine sets to 0, so the shaded
            // area reaches the bottom of the plot.
            lineDataSet.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return getChart(ChartBaseActivity.this).getAxisLeft().getAxisMinimum();
                }
            });

            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bg_chart_fill);
                lineDataSet.setFillDrawable(drawable);
            } else {
                lineDataSet.setFillColor(Color.BLACK);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(lineDataSet);

            // A second data set holding one point at x 6, y 0. Its transparent line, circle and
            // value text draw nothing, but it stretches the x range to 6, so entries starting at x
            // 0 keep seven fixed slots even when getChartEntries has fewer points.
            ArrayList<Entry> extra = new ArrayList<>();
            extra.add(new Entry(6f, 0));
            LineDataSet lineDataSet2 = new LineDataSet(extra, "");
            lineDataSet2.setDrawIcons(false);
            lineDataSet2.setDrawValues(true);
            lineDataSet2.setColor(Color.TRANSPARENT);
            lineDataSet2.setCircleColor(Color.TRANSPARENT);
            //线粗
            lineDataSet2.setLineWidth(3f);
            //圆点大小
            lineDataSet2.setCircleRadius(5f);
            lineDataSet2.setDrawCircleHole(false);

            lineDataSet2.setValueTextSize(10f);
            lineDataSet2.setValueTextColor(Color.TRANSPARENT);
            dataSets.add(lineDataSet2);
            LineData data = new LineData(dataSets);
            chart.setData(data);
            // The one-second x animation plays only when the data is first built, not on
            // refreshes.
            chart.animateX(1000);
        }

    }


    public void updateSubtitle() {
        subtitleText.setText(getSubtitle());
    }

    /**
     * 设置y轴范围与基准线
     */
    public final void updateLimitLine() {
        YAxis leftAxis = chart.getAxisLeft();

        // With a getLabelCount of 4 the axis gets 5 labels.
        leftAxis.setLabelCount(getLabelCount() + 1);

        // The range runs from 0 to twice the limit, which puts the dashed line midway; a limit of
        // 30 gives an axis of 0 to 60 with the line at 30.
        leftAxis.setAxisMaximum(getLimitValue() * 2);
        leftAxis.setAxisMinimum(0f);


        //自定义一条线
        LimitLine limitLine = new LimitLine(getLimitValue());
        limitLine.setLineWidth(1f);

        limitLine.setLineColor(getResources().getColor(R.color._D8D8D8));
        limitLine.enableDashedLine(20, 20, 0);
        // Removing old lines first keeps repeated calls from stacking several dashed lines.
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(limitLine);
    }


    /**
     * Replaces the list contents with the rows getTrainData returns for selectedDate; the calendar
     * listener calls it after each picked day.
     */
    public void refreshLogs() {
        logAdapter.clear();
        logAdapter.addAll(getTrainData(selectedDate));

    }
}
