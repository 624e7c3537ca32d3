// Stand-in (stubs/) for MPAndroidChart's Legend: the chart's legend part (only switched on or off here).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
