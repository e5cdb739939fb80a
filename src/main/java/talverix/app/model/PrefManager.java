/*
 * Wraps one private SharedPreferences file named "LoginDetails" with typed save and read helpers.
 * Each call looks the file up again from the stored context, so the context must outlive this
 * object's use. Every save uses commit, which writes synchronously: the value is persisted when
 * the method returns, and the calling thread waits for the write. Reads fall back to a fixed
 * default for each type when the key is missing.
 */
package talverix.app.model;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    Context context;


    public PrefManager(Context context) {

        this.context = context;

    }

    /**
     * value must not be null, because it is unboxed for putBoolean and a null would throw
     * NullPointerException.
     */
    public void savePrefrences(String key,Boolean value)
    {

        SharedPreferences pref = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=pref.edit();
        editor.putBoolean(key,value);
        editor.commit();

    }
    public void savePrefrences(String key,String value)
    {

        SharedPreferences pref = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=pref.edit();
        editor.putString(key,value);
        editor.commit();

    }

    public void savePrefrences_Int(String key,int value)
    {

        SharedPreferences pref = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=pref.edit();
        editor.putInt(key,value);
        editor.commit();

    }

    /**
     * Writes to the same file and key space as the Boolean savePrefrences, so both methods can
     * overwrite each other's keys.
     */
    public void saveLogin(String key,Boolean value)
    {

        SharedPreferences pref = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=pref.edit();
        editor.putBoolean(key,value);
        editor.commit();

    }




    /**
     * The caller's default is returned when the key is missing; it is unboxed too, so it must not
     * be null.
     */
    public Boolean getPrefrences_bool(String key,Boolean value)
    {
        SharedPreferences pref = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);

        return pref.getBoolean(key,value);
    }
    public Boolean getPrefrences_ads_bool(String key)
    {
        SharedPreferences pref = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);

        // Defaults to true, so ads count as enabled until false is stored.
        return pref.getBoolean(key,true);
    }


    public String getPrefrences(String key)
    {
        SharedPreferences pref = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);

        // A missing key reads as "", the same as a stored empty string.
        return pref.getString(key,"");
    }
    public int getPrefrences_int(String key)
    {
        SharedPreferences pref = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);

        // A missing key reads as -1, which tells an unset value apart from a stored 0.
        return pref.getInt(key,-1);
    }


    public boolean isUserLogedOut(String key) {

        SharedPreferences pref = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);

        // Returns the stored flag, or false when the key is unset.
        return  pref.getBoolean(key, false);


    }




}
