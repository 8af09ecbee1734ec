/*
 * Builds two numeric fields in one horizontal row and changes only their hints with the unit
 * setting; this class never converts the typed numbers.
 */
package com.ralsato.ui.view.heightweight;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralsato.R;
import com.ralsato.framework.manager.AppPreferencesManager;

/** A child's height and weight, side by side, in the units the app is set to. */
public class HeightWeight extends LinearLayout {

    private final EditText height;
    private final EditText weight;

    public HeightWeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        height = field(context);
        weight = field(context);
        // Starts with metric hints until the caller passes the app's setting.
        setUnitType(AppPreferencesManager.Units.metric);
    }

    private EditText field(Context context) {
        EditText field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Width 0 with weight 1 gives the two fields equal halves of the row.
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return field;
    }

    public void setUnitType(AppPreferencesManager.Units units) {
        // Any value but metric, null included, gets the inch and pound hints.
        boolean metric = units == AppPreferencesManager.Units.metric;
        height.setHint(metric ? R.string.height_cm : R.string.height_inches);
        weight.setHint(metric ? R.string.weight_kg : R.string.weight_lbs);
    }
}
