// Stands in for MPAndroidChart's chart Description (not served by the registry).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
