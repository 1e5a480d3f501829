// Stands in for MPAndroidChart's IndexAxisValueFormatter (not served by the registry): holds the
// axis labels, one per index.
package com.github.mikephil.charting.formatter;

import java.util.Collection;

public class IndexAxisValueFormatter extends ValueFormatter {
    private final String[] values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = values.toArray(new String[0]);
    }
}
