/*
 * Lets ArrayAdapter inflate or reuse each row, then overwrites its text, both in the closed
 * spinner and in its dropdown list.
 */
package com.ralsato.ui.view.phonetext;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralsato.framework.model.Country;

import java.util.List;

/** The country spinner of PhoneText: each country as its name and dialling code. */
public class CountryAdapter extends ArrayAdapter<Country> {

    public CountryAdapter(Context context, int layout, List<Country> countries) {
        super(context, layout, countries);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return label(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return label(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * The layout must be a bare TextView, as both this cast and ArrayAdapter require. A country
     * named Chile with code 56 reads "Chile (+56)".
     */
    private View label(View view, int position) {
        Country country = getItem(position);
        ((TextView) view).setText(country.getName() + " (+" + country.getCode() + ")");
        return view;
    }
}
