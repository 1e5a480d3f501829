// Stands in for MPAndroidChart's chart Legend (not served by the registry).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
