// Stand-in for the rilixtech CountryCodePicker (not served here): shows a calling code and offers
// the regions libphonenumber supports.
package com.rilixtech.widget.countrycodepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Defaults to the device's region (Locale.getDefault()); a click lists the regions and the choice
 * goes to the OnCountryChangeListener.
 */
public class CountryCodePicker extends TextView {

    private final String defaultCountryCode;
    private String selectedCountryCode;
    private OnCountryChangeListener onCountryChangeListener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    /**
     * A TextView that shows only the code, whereas the library's picker is a layout that also
     * shows a flag.
     */
    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(Locale.getDefault().getCountry());
        if (code == 0) {
            // No region or one without a calling code.
            code = PhoneNumberUtil.getInstance().getCountryCodeForRegion("US");
        }
        defaultCountryCode = String.valueOf(code);
        selectedCountryCode = defaultCountryCode;
        setText("+" + defaultCountryCode);
        setOnClickListener(v -> showCountries());
    }

    /** The default region's calling code with its plus, e.g. "+1". */
    public String getDefaultCountryCodeWithPlus() {
        return "+" + defaultCountryCode;
    }

    /** The picked region's calling code with its plus; the default one until a region is picked. */
    public String getSelectedCountryCodeWithPlus() {
        return "+" + selectedCountryCode;
    }

    public void setOnCountryChangeListener(OnCountryChangeListener onCountryChangeListener) {
        this.onCountryChangeListener = onCountryChangeListener;
    }

    private void showCountries() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        List<Country> countries = new ArrayList<>();
        for (String region : util.getSupportedRegions()) {
            countries.add(new Country(String.valueOf(util.getCountryCodeForRegion(region)),
                    new Locale("", region).getDisplayCountry()));
        }
        Collections.sort(countries, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        String[] labels = new String[countries.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = countries.get(i).getName() + " (+" + countries.get(i).getPhoneCode() + ")";
        }
        // A plain list without flags or search, unlike the library's searchable picker dialog.
        new AlertDialog.Builder(getContext())
                .setItems(labels, (dialog, which) -> {
                    Country country = countries.get(which);
                    selectedCountryCode = country.getPhoneCode();
                    setText("+" + country.getPhoneCode());
                    if (onCountryChangeListener != null) {
                        onCountryChangeListener.onCountrySelected(country);
                    }
                })
                .show();
    }

    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }
}
