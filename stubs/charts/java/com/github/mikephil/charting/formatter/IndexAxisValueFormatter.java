package com.github.mikephil.charting.formatter;

import java.util.Collection;

/** Labels the whole x values 0, 1, 2... with the given strings; other values get "". */
public class IndexAxisValueFormatter extends ValueFormatter {
    private final String[] values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = values.toArray(new String[0]);
    }

    public String[] getValues() {
        return values;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        // Here 1.2 gives ""; MPAndroidChart truncates and labels it 1.
        return index < 0 || index >= values.length || index != value ? "" : values[index];
    }
}
