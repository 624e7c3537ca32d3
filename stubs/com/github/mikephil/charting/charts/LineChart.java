// Stand-in (stubs/) for MPAndroidChart's LineChart: keeps its data and axes, and draws the left axis
// labels, limit lines, fills (drawable or colour), lines, points, values and the marker simply.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * notifyDataSetChanged sizes the axes from the data. drawChart then maps values into the content
 * rectangle through px and py using only the left axis range, so the right axis is calculated but
 * never affects drawing.
 */
public class LineChart extends Chart<LineData> implements LineDataProvider {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private RectF rect;
    private float xMin, xRange, yMin, yRange;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
            if (mData.getEntryCount() > 0) {
                xAxis.calculate(mData.getXMin(), mData.getXMax());
                axisLeft.calculate(mData.getYMin(), mData.getYMax());
                axisRight.calculate(mData.getYMin(), mData.getYMax());
            }
        }
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /**
     * Drag, scale and pinch-zoom flags are only stored, since this stub handles no touch, unlike
     * the library.
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    private float px(float x) {
        return xRange == 0 ? rect.centerX() : rect.left + (x - xMin) / xRange * rect.width();
    }

    private float py(float y) {
        return rect.bottom - (y - yMin) / yRange * rect.height();
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content, float d) {
        rect = content;
        xMin = xAxis.getAxisMinimum();
        xRange = xAxis.getAxisMaximum() - xMin;
        yMin = axisLeft.getAxisMinimum();
        yRange = axisLeft.getAxisMaximum() - yMin;
        if (yRange <= 0) {
            yRange = 1f;
        }
        if (axisLeft.isEnabled()) {
            drawLeftAxis(canvas, d);
        }
        if (drawGridBackground) {
            canvas.drawRect(rect, newPaint(0xFFF0F0F0));
        }
        for (LimitLine line : axisLeft.getLimitLines()) {
            Paint paint = newPaint(line.getLineColor());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.getLineWidth() * d);
            paint.setPathEffect(line.getDashPathEffect());
            Path path = new Path();
            path.moveTo(rect.left, py(line.getLimit()));
            path.lineTo(rect.right, py(line.getLimit()));
            canvas.drawPath(path, paint);
        }
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                drawDataSet(canvas, (LineDataSet) set, d);
            }
        }
        if (marker != null && highlighted != null) {
            for (Highlight h : highlighted) {
                Entry e = findEntry(h.getX(), h.getDataSetIndex());
                if (e != null) {
                    marker.refreshContent(e, h);
                    marker.draw(canvas, px(e.getX()), py(e.getY()));
                }
            }
        }
    }

    private void drawLeftAxis(Canvas canvas, float d) {
        Paint paint = newPaint(axisLeft.getTextColor());
        paint.setTextSize(axisLeft.getTextSize() * d);
        paint.setTextAlign(Paint.Align.RIGHT);
        float[] values = axisLeft.getLabelValues();
        float width = 0;
        for (float v : values) {
            width = Math.max(width, paint.measureText(axisLeft.getFormattedLabel(v)));
        }
        float offset = axisLeft.getXOffset() * d;
        rect.left += width + offset;
        for (float v : values) {
            canvas.drawText(axisLeft.getFormattedLabel(v), rect.left - offset, py(v) + paint.getTextSize() / 3, paint);
        }
        // The axis line and grid lines reuse the label paint and its text colour, whereas the
        // library has separate axis line and grid colours.
        paint.setStrokeWidth(d);
        if (axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, paint);
        }
        if (axisLeft.isDrawGridLinesEnabled()) {
            for (float v : values) {
                canvas.drawLine(rect.left, py(v), rect.right, py(v), paint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, float d) {
        int n = set.getEntryCount();
        Path line = new Path();
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) {
                // Entries are always joined by straight segments, so the library's cubic and
                // stepped line modes are not drawn.
                line.moveTo(px(e.getX()), py(e.getY()));
            } else {
                line.lineTo(px(e.getX()), py(e.getY()));
            }
        }
        if (set.isDrawFilledEnabled()) {
            float fillY = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this) : yMin;
            Path fill = new Path(line);
            fill.lineTo(px(set.getEntryForIndex(n - 1).getX()), py(fillY));
            fill.lineTo(px(set.getEntryForIndex(0).getX()), py(fillY));
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                Paint paint = newPaint(set.getFillColor());
                // Fill alpha is fixed at 85, the library's default, rather than read from the data
                // set.
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        Paint paint = newPaint(set.getColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * d);
        canvas.drawPath(line, paint);
        float radius = set.getCircleRadius() * d;
        Paint circlePaint = newPaint(set.getCircleColor());
        Paint holePaint = newPaint(0xFFFFFFFF);
        Paint valuePaint = newPaint(set.getValueTextColor());
        valuePaint.setTextSize(set.getValueTextSize() * d);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            // A circle is drawn at every entry, ignoring the library's draw-circles setting.
            canvas.drawCircle(px(e.getX()), py(e.getY()), radius, circlePaint);
            if (set.isDrawCircleHoleEnabled()) {
                canvas.drawCircle(px(e.getX()), py(e.getY()), radius / 2, holePaint);
            }
            if (set.isDrawValuesEnabled()) {
                canvas.drawText(set.formatValue(e.getY()), px(e.getX()), py(e.getY()) - radius - 3 * d, valuePaint);
            }
        }
    }
}
