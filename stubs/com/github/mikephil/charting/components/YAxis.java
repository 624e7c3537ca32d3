// Stand-in (stubs/) for MPAndroidChart's YAxis: the value axis, with room (percent of the range) above the data.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float spaceTop = 10f;

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax);
        if (!customAxisMax) {
            axisMaximum += Math.abs(axisMaximum - axisMinimum) * spaceTop / 100f;
        }
    }
}
