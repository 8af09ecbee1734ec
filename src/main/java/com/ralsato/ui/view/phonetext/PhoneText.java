/*
 * Builds a phone-entry control by inflating a layout into this LinearLayout and wiring its country
 * Spinner and number EditText once inflation finishes. A caller fills the spinner with
 * setCountryList (optionally preselecting a country by code) or setPhoneNumber. Each selection
 * stores currentCountry and derives an example number as the hint, which shows only while the
 * field has focus. The digits and the selected country code then go through PhoneNumberUtil to
 * produce a PhoneNumber or an E.164-style string. The length and area-code checks look at the raw
 * field text alone.
 */
package com.ralsato.ui.view.phonetext;

import android.content.Context;
import android.content.res.TypedArray;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.ralsato.FilipPhoneNumberFormattingTextWatcher;
import com.ralsato.R;
import com.ralsato.framework.model.Country;

import java.util.List;

import timber.log.Timber;

/**
 * PhoneText
 *<p>
 * Composite control for adding a Phone input. The phone is made up of two parts
 * The first is a standard text control. The second is a spinner containing all of the
 * country codes.
 */
public class PhoneText extends LinearLayout {

    private Spinner countrySpinner;
    private EditText phone;
    private List<Country> countryList;
    private int layoutId;
    private boolean shouldSetIme;
    /**
     * Null until a country is chosen through the spinner or setCountryList; while null,
     * getCurrentCountry returns "" instead.
     */
    private Country currentCountry;
    private FilipPhoneNumberFormattingTextWatcher currentWatcher = null;
    /**
     * Area codes that isValidAreaCode rejects; it scans the whole array, so order does not matter.
     */
    private int[] invalidAreaCodes = {242, 246, 264, 268, 284, 345, 441, 473, 649, 658,
            876, 664, 721, 758, 767, 784, 809, 829, 849, 868, 869};


    /**
     * Code-only construction: there are no attributes, so the default layout is inflated.
     */
    public PhoneText(Context context) {
        super(context);
        layoutId = R.layout.view_phone_text;
        initialize();
    }

    public PhoneText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs);
    }

    public PhoneText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(attrs);
    }

    public void setText(String text) {
        phone.setText(text);
    }

    public void setError(String error) {
        phone.setError(error);
    }

    private void initialize() {
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without attaching so that the LayoutParams below, which fill the parent with
        // weight 1, are the ones used when it is added as this view's only child.
        View root = inflater.inflate(layoutId, this, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        root.setLayoutParams(layoutParams);
        addView(root);
    }

    private void initialize(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PhoneText, 0, 0);
        try {
            // Falls back to the default layout when the phoneLayout attribute is not set.
            layoutId = typedArray.getResourceId(R.styleable.PhoneText_phoneLayout, R.layout.view_phone_text);
            shouldSetIme = typedArray.getBoolean(R.styleable.PhoneText_phoneImeDone, false);
        } catch (Exception e) {
            shouldSetIme = false;
        } finally {
            // Recycled in finally so the TypedArray is returned on both the success and the
            // exception path.
            typedArray.recycle();
        }
        if (layoutId == 0) {
            layoutId = R.layout.view_phone_text;
        }
        initialize();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must exist in whichever layout was inflated, or the calls below on these fields
        // fail.
        countrySpinner = findViewById(R.id.country_codes);
        phone = findViewById(R.id.mobile_phone);

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Indexes countryList by spinner position, so the list passed to setCountryList
                // must be the same one backing the adapter.
                currentCountry = countryList.get(position);
                setPhoneCountryCode(currentCountry.getCountryCode()); // change phone hint
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (shouldSetIme) {
            phone.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        
        // Keeps the example-number hint visible only while the field is focused and clears it
        // otherwise.
        phone.setOnFocusChangeListener((view, hadFocus) -> updatePhoneHint(hadFocus));
    }

    private void updatePhoneHint(boolean hadFocus) {
        if (hadFocus) {
            phone.setHint(hintText);
        } else {
            phone.setHint("");
        }
    }

    public void setCountryList(List<Country> countryList) {
        this.countryList = countryList;
        CountryAdapter adapter = new CountryAdapter(getContext(), R.layout.spinner_item_layout, countryList);
        countrySpinner.setAdapter(adapter);
    }
    
    public boolean isValidPhoneNumberLength() {
        // Counts raw characters, so "2125551234" passes, but "(212) 555-1234", at 14 characters,
        // does not.
        return phone.getText().length() == 10;
    }

    /**
     * Fewer than three characters is invalid; a non-numeric prefix is invalid too.
     */
    public boolean isValidAreaCode() {
        String phoneText = phone.getText().toString();
        // Takes the first three characters as the area code, e.g. "876..." gives 876, which is in
        // invalidAreaCodes and so returns false, while "212..." returns true.
        if (phoneText.length() < 3) return false;
        String phoneAreaCode = phoneText.substring(0, 3);
        int areaCode;
        try {
            areaCode = Integer.parseInt(phoneAreaCode);
        } catch (NumberFormatException e) {
            return false;
        }
        for (int invalidAreaCode : invalidAreaCodes) {
            if (areaCode == invalidAreaCode) return false;
        }
        return true;
    }

    /**
     * Sets the country list and selects the country matching the given country code.
     *
     * @param phoneCountry The initial search for this country will set wherein the spinner displays.
     */
    public void setCountryList(List<Country> countryList, String phoneCountry) {
        setCountryList(countryList);

        // Matching is case-insensitive and stops at the first hit; an empty code or no match
        // leaves the spinner selection and currentCountry unchanged.
        int foundIndex = -1;
        if (!TextUtils.isEmpty(phoneCountry)) {
            for (int i = 0; i < this.countryList.size(); i++) {
                if (phoneCountry.compareToIgnoreCase(this.countryList.get(i).getCountryCode()) == 0) {
                    foundIndex = i;
                    break;
                }
            }
            if (foundIndex != -1) {
                countrySpinner.setSelection(foundIndex);
                // Set directly as well as through the spinner callback, so getCurrentCountry
                // reflects the choice as soon as this returns.
                currentCountry = this.countryList.get(foundIndex);
                setPhoneCountryCode(currentCountry.getCountryCode());
            }
        }
    }

    /**
     * @return Returns the current phone control
     */
    public EditText getPhone() {
        return phone;
    }

    public String getCurrentCountry() {
        if (currentCountry != null) {
            return currentCountry.getCountryCode();
        }
        return "";
    }

    public Phonenumber.PhoneNumber getPhoneNumber() {
        // The selected country code is passed as the region used to parse numbers written without
        // a leading "+".
        return getPhoneNumber(phone.getText().toString(), getCurrentCountry());
    }

    public static Phonenumber.PhoneNumber getPhoneNumber(String phoneNumber) {
        return getPhoneNumber(phoneNumber, "");
    }

    public static Phonenumber.PhoneNumber getPhoneNumber(String phoneNumber, String phoneNumberCountry) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber number = null; // can be null in case of exception
        try {
            // With an empty region, only numbers in international form starting with "+" can be
            // parsed; others throw, get logged, and return null.
            number = phoneNumberUtil.parse(phoneNumber, phoneNumberCountry);
        } catch (NumberParseException e) {
            Timber.e("NumberParseException was thrown for " + phoneNumber + ":\n " + e.toString());
        }
        return number;
    }

    /**
     * Tries to parse the contents of phone text control
     *
     * @return Null if something went wrong, otherwise string representing e164 format phone string
     */
    public String getGsmNumber() {
        // A parsed country code of 1 with national number 2125551234 gives "+12125551234"; an
        // unparseable field gives null.
        Phonenumber.PhoneNumber number = getPhoneNumber();
        if (number == null) return null;
        // E.164 format is "+" + CountryCode + PhoneNumber without leading zero
        return "+"+number.getCountryCode()+number.getNationalNumber();
    }

    /**
     * Format the string and set if possible the international code and phone number
     */
    public void setPhoneNumber(String phoneNumber, List<Country> countryCodes) {
        setCountryList(countryCodes);
        setPhoneNumber(phoneNumber);
    }

    public void setPhoneNumber(String phoneNumber) {
        // Parsed with no region, so the input needs a leading "+" or nothing changes.
        Phonenumber.PhoneNumber parsedPhoneNumber = getPhoneNumber(phoneNumber);
        if (parsedPhoneNumber == null) return;

        // For example, "+1 212-555-1234" formats nationally as "(212) 555-1234", and stripping
        // separators puts "2125551234" into the field.
        String formattedPhoneNumber = PhoneNumberUtils.stripSeparators(
                PhoneNumberUtil.getInstance()
                        .format(parsedPhoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
        phone.setText(formattedPhoneNumber);
        // Compares each country's numeric code with the parsed one; there is no break, so if
        // several countries share the code, the last one is selected.
        for (int i = 0; i < countryList.size(); i++) {
            if (countryList.get(i).getCode() == parsedPhoneNumber.getCountryCode()) {
                countrySpinner.setSelection(i);
            }
        }
    }

    /**
     * Holds the national-format example number for the current country; updatePhoneHint applies it
     * on focus.
     */
    private String hintText = "";
    private void setPhoneCountryCode(String phoneCC) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // The country code is used here as a region to fetch a sample number, which is then
        // formatted in national style for the hint.
        Phonenumber.PhoneNumber exampleNumber = phoneUtil.getExampleNumber(phoneCC);
        hintText = phoneUtil.format(exampleNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        // Refreshes at once if the field already has focus; otherwise the hint appears on the next
        // focus change.
        updatePhoneHint(phone.hasFocus());
    }

    public void setCountrySpinner(Integer countryCode) {
        for(int i=0; i < countryList.size(); i++) {
            // As in setPhoneNumber, the last entry with a matching numeric code wins, and
            // countryList must already be set.
            if(countryList.get(i).getCode() == countryCode){
                countrySpinner.setSelection(i);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enables or disables the spinner and the text field together.
        countrySpinner.setEnabled(enabled);
        phone.setEnabled(enabled);
    }

    public void setCountrySpinnerEnabled(boolean b) {
        countrySpinner.setEnabled(b);
    }

    public void setHintText(int resString) {
        phone.setHint(resString);
    }
}
