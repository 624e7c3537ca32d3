/*
 * Shows the past week as a line chart of daily completion against the targets, with a row of date
 * cells under it. onCreateView builds and styles the views through initViews, but chart data is
 * loaded only by updateChart, when BaseFragment reports the page visible. Each return to the page
 * therefore recomputes the data from TrainStore. Tapping a date cell highlights the matching x
 * position on the chart, and the chart itself ignores touch.
 */
package com.ralbenex.fitness.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.fitness.R;
import com.ralbenex.fitness.adapter.HisDateAdapter;
import com.ralbenex.fitness.model.TrainModel;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import app.util.CustomMarkerView;
import app.util.TrainStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryPage extends BaseFragment implements OnChartValueSelectedListener {

    public LineChart chart;
    public EasyRecyclerView dateRecycler;
    public HisDateAdapter dateAdapter;


    @Override
    public void onUserVisibilityChanged(boolean visible) {
        if (visible) {
            updateChart();
        }
    }

    /**
     * Static and shared by all instances. The pattern keeps only the day, so a parsed date is
     * midnight of that day in the default time zone.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * 构建数据Entry
     *
     * @return Entry List
     */
    public final List<Entry> buildEntries() {
        // Each x value is the day's index in the recent-week list, so a skipped day leaves a gap
        // instead of shifting later days to the left.
        List<TrainModel> recentWeekTrains = TrainStore.getRecentWeekTrains();
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < recentWeekTrains.size(); i++) {
            TrainModel model = recentWeekTrains.get(i);
            try {
                Date date = dateFormat.parse(model.timeString);
                // Only days before now are kept. A date parsed as midnight today is earlier than
                // the current time, so today counts while later days do not.
                if (date != null && date.before(new Date())) {
                    int protein = 0;
                    // Adds up the raw values of each category's entries for that day.
                    for (TrainModel.DataBean bean : model.proteinDataList) {
                        protein += bean.value;
                    }
                    int water = 0;
                    for (TrainModel.DataBean bean : model.waterdataList) {
                        water += bean.value;
                    }
                    int train = 0;
                    for (TrainModel.DataBean bean : model.trainDataList) {
                        train += bean.value;
                    }

                    // Each total is divided by its stored target and capped at 1, so overshooting
                    // one category cannot make up for another. For example, protein 60 of 120
                    // gives 0.5, water 80 of 64 gives 1.25 capped to 1, and training 30 of 30
                    // gives 1. The point is (0.5 + 1 + 1) / 3 ≈ 0.83, labelled 83%. A zero target
                    // with a positive total divides to infinity, which the cap turns into 1.
                    float proteinPer = protein / ((float) TrainStore.getProtein());
                    proteinPer = proteinPer > 1 ? 1 : proteinPer;
                    float waterPer = water / ((float) TrainStore.getWater());
                    waterPer = waterPer > 1 ? 1 : waterPer;
                    float trainPer = train / ((float) TrainStore.getTrain());
                    trainPer = trainPer > 1 ? 1 : trainPer;

                    entries.add(new Entry(i, (proteinPer + waterPer + trainPer) / 3));
                }
            } catch (ParseException e) {
                // A day whose date fails to parse is logged and left out, the same as a future
                // day.
                e.printStackTrace();
            }
        }
        return entries;
    }

    public final void initViews(View rootView) {

        //图表
        {
            chart = rootView.findViewById(R.id.chart);

        }

        {
            dateRecycler = rootView.findViewById(R.id.his_date_recycler);
            // Seven columns per row, and with vertical scrolling turned off the grid never scrolls
            // inside the page.
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 7, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            dateRecycler.setLayoutManager(manager);
            dateAdapter = new HisDateAdapter(getActivity());
            dateAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    dateAdapter.setSelectedPosition(position);
                    // The chart has no LineData until the page has been visible once, so taps
                    // before that only move the date highlight.
                    if (chart != null && chart.getLineData() != null) {
                        // Highlights the x equal to the tapped cell index in data set 0. This
                        // relies on entry x values being list indices, as buildEntries makes them.
                        chart.highlightValue(position, 0);
                    }
                }
            });
            dateRecycler.setAdapter(dateAdapter);
            dateAdapter.addAll(TrainStore.getRecentWeek());
            // Matches the default highlight at x 6 set in updateChart, so the date row and the
            // marker start on the same day.
            dateAdapter.setSelectedPosition(6);
        }

        //折线

        chart.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        chart.getDescription().setEnabled(false);
        // With touch turned off, the marker moves only through highlightValue calls from the date
        // row and from updateChart.
        chart.setTouchEnabled(false);
        chart.setOnChartValueSelectedListener(this);
        chart.setDrawGridBackground(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MarkerView mv = new CustomMarkerView(getActivity(), R.layout.chart_marker_view);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        XAxis x = chart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(false);
        x.setDrawAxisLine(false);
        // The x axis is hidden because the recycler underneath shows the dates.
        x.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(12);
        leftAxis.setSpaceTop(10f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        // The range 0 to 1.2 leaves headroom above the 100% limit line, since buildEntries caps
        // each share at 1.
        leftAxis.setAxisMaximum(1.2f);
        leftAxis.setXOffset(20f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextSize(11f);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates, so 0.999 shows as 99% and 1.2 as 120%.
                int v = (int) (value * 100);
                return v + "%";
            }
        });
        // Dashed reference line at 1, the 100% level.
        LimitLine ll1 = new LimitLine(1f);
        ll1.setLineWidth(1f);
        ll1.enableDashedLine(20f, 20f, 0f);
        ll1.setLineColor(getResources().getColor(com.necer.R.color._D8D8D8));
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.addLimitLine(ll1);
        leftAxis.setTextColor(getResources().getColor(com.necer.R.color._D8D8D8));

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);
    }

    public final void updateChart() {
        //利用lineChart设置数据
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(buildEntries());
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
            chart.invalidate();
        } else {
            // First visit only: builds and styles the data set, which later calls reuse by
            // swapping its values.
            LineDataSet set1 = new LineDataSet(buildEntries(), "");

            set1.setDrawIcons(false);
            set1.setDrawValues(true);
            set1.setColor(getResources().getColor(R.color.data_running));
            set1.setCircleColor(Color.WHITE);
            set1.setLineWidth(3f);
            set1.setCircleRadius(6f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(12f);
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int v = (int) (value * 100);
                    return v + "%";
                }
            });
            set1.setValueTextColor(getResources().getColor(R.color.white));
            set1.setDrawFilled(true);
            set1.setMode(LineDataSet.Mode.LINEAR);
            // Fills the area under the line down to the left axis minimum, which is 0.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.bg_fade_data_refrence);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets


            {
                List<Entry> entries = new ArrayList<>();
                // A second, fully transparent set with one point at (6, 0) keeps the x range
                // reaching 6. The chart therefore spans seven positions even when fewer days have
                // entries.
                entries.add(new Entry(6, 0));
                LineDataSet set2 = new LineDataSet(entries, "");

                set2.setDrawIcons(false);
                set2.setDrawValues(true);
                set2.setColor(Color.TRANSPARENT);
                set2.setCircleColor(Color.TRANSPARENT);
                set2.setLineWidth(3f);
                set2.setCircleRadius(5f);
                set2.setDrawCircleHole(false);
                set2.setValueTextSize(10f);
                set2.setValueTextColor(Color.TRANSPARENT);
                dataSets.add(set2);
            }


            LineData data = new LineData(dataSets);
            chart.setData(data);
            // Selects x 6 on data set 0 to match the date row's default selection; the one-second
            // animation runs only on this first build.
            chart.highlightValue(6, 0);
            chart.animateX(1000);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews needs the inflated view and assigns chart, which updateChart uses when the
        // first visible callback arrives after this.
        View view = inflater.inflate(R.layout.fragment_history_body, container, false);
        initViews(view);
        return view;

    }
}
