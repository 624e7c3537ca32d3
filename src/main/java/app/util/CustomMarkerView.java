package app.util;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.ralbenex.fitness.R;

/**
 * Chart marker that shows the highlighted point's value in the layout's tvContent, formatted by
 * that point's data set formatter when it has one ("50%" on the history chart, "12" on the
 * goal charts), else as a whole number.
 */
public class CustomMarkerView extends MarkerView {
    private final TextView contentText;

    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentText = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        ValueFormatter formatter = null;
        Chart<?> chart = getChartView();
        if (chart != null && chart.getData() != null
                && highlight.getDataSetIndex() < chart.getData().getDataSetCount()) {
            formatter = chart.getData().getDataSetByIndex(highlight.getDataSetIndex()).getValueFormatter();
        }
        contentText.setText(formatter != null ? formatter.getFormattedValue(e.getY()) : String.valueOf((int) e.getY()));
        super.refreshContent(e, highlight);
    }
}
