/*
 * Holds a locale string and a three-letter country code, and maps the code onto the numeric
 * country constants.
 */
package asia.geeeksplay.data.model;

public class Locale {
    public static final int NON_COUNTRY = 0;
    public static final int THAILAND = 1;
    public static final int SINGAPORE = 2;
    public static final int MALAYSIA = 3;
    public static final String THA = "THA";
    public static final String SGN = "SGN";
    public static final String MYS = "MYS";
    private String locale;
    private String country;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getCountryAsString() {
        return country;
    }

    /**
     * The match ignores case, so "tha" or "THA" gives THAILAND. A null or unrecognised code gives
     * NON_COUNTRY.
     */
    public int getCountryAsInt() {
        return THA.equalsIgnoreCase(country) ? THAILAND : SGN.equalsIgnoreCase(country) ? SINGAPORE : MYS.equalsIgnoreCase(country) ? MALAYSIA : NON_COUNTRY;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
