// Stand-in for the rilixtech CountryCodePicker (not served here): one region and its calling code.
package com.rilixtech.widget.countrycodepicker;

/**
 * Has no region code, unlike the library's Country.
 */
public class Country {

    private final String phoneCode;
    private final String name;

    Country(String phoneCode, String name) {
        this.phoneCode = phoneCode;
        this.name = name;
    }

    /** The calling code without the plus, e.g. "44". */
    public String getPhoneCode() {
        return phoneCode;
    }

    /** The region's name in the default locale. */
    public String getName() {
        return name;
    }
}
