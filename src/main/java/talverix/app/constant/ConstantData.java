/*
 * Holds app-wide static values and small helpers over Android SharedPreferences. setLoginUserData
 * and getLoginUserData write and read one string at a time in the private file named by
 * MY_PREFS_NAME, while clearAllPref empties the default preferences file instead. The public
 * static fields are not final, so they act as state shared by every caller in the process.
 */
package talverix.app.constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import talverix.app.model.Paytm;
import talverix.app.model.Payu;

public class ConstantData {

    public static String apkpath;
    /**
     * Boxed, so it starts null, and unboxing it before it is set throws NullPointerException.
     */
    public static Boolean isUpdate;
    public static int newVersion;
    public static String KEY_MOBILE_NO = "mobileNo";
    public static String KEY_IMEI = "imei";
    public static String MY_PREFS_NAME = "LoginUserData";

    public static String Payment_type = "paytm";

    public static Paytm paytm;
    public static Payu payu;
    public static String isSubscribe="isSubscribed";
    public static String IS_SHOW_ADS = "isads";

    public static void setLoginUserData(Context mContext, String key, String value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getLoginUserData(Context mContext, String key) {
        String st = "";
        try {
            SharedPreferences prefs = mContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
            // Falls back to "" both when the key is absent and when the read throws.
            st = prefs.getString(key, "");
        } catch (Exception e) {

        }
        return st;
    }

    public static void clearAllPref(Context mContext) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            preferences.edit().clear().apply();
        } catch (Exception e) {

        }
    }
}
