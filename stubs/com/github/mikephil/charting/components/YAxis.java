// Stands in for MPAndroidChart's YAxis (not served by the registry).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
