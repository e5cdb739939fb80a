/*
 * Groups static helpers that share no state: typed reads and writes of the default shared
 * preferences, one-time setup of the image loader singleton, a fade-in layout animation for lists,
 * logging of form fields, a null-to-empty converter and a permission check.
 */
package talverix.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import okhttp3.FormBody;
import talverix.app.R;

/**
 * Shared helpers: default shared preferences, the image loader, list animation, request logging.
 */
public class Utils {

    public static String getPref(Context context, String key, String defValue) {
        // Returns the default value when the key is absent; a key stored under another type makes
        // SharedPreferences throw ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static int getPref(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static void setPref(Context context, String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        // apply writes to disk asynchronously, but a read right after this already sees the new
        // value in memory.
        editor.apply();
    }

    public static void setPref(Context context, String key, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Initialises the image loader on first use. Images are cached in memory and on disk, and a
     * recycled row shows the placeholder until its own image arrives.
     */
    public static ImageLoader initImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Locking on the class makes the check and the init happen together, so two threads cannot
        // both initialise the singleton.
        synchronized (Utils.class) {
            if (!imageLoader.isInited()) {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.placeholder)
                        .showImageForEmptyUri(R.drawable.placeholder)
                        .showImageOnFail(R.drawable.placeholder)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
                // The application context is used so the long-lived loader holds no Activity.
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                        .defaultDisplayImageOptions(options)
                        .build();
                imageLoader.init(config);
            }
        }
        return imageLoader;
    }

    /**
     * Rows fade in one after another.
     */
    public static LayoutAnimationController getRowFadeSpeedAnimation(Context context) {
        Animation fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        fadeIn.setDuration(300);
        // Each row starts 0.2 of the 300 ms animation after the previous one, i.e. 60 ms apart.
        return new LayoutAnimationController(fadeIn, 0.2f);
    }

    /**
     * Logs the form fields as name=value pairs joined by "&".
     */
    public static void printParam(String tag, FormBody.Builder builder) {
        FormBody body = builder.build();
        StringBuilder params = new StringBuilder();
        for (int i = 0; i < body.size(); i++) {
            if (i > 0) params.append("&");
            // Values are logged as the plain text given to the builder, e.g. fields a=1 and b=x
            // give "a=1&b=x".
            params.append(body.name(i)).append("=").append(body.value(i));
        }
        Debug.e(tag, params.toString());
    }

    /**
     * Turns null into an empty string; any other text is returned unchanged.
     */
    public static String nullSafe(String text) {
        return text == null ? "" : text;
    }

    /**
     * True only when every given permission is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // With no permissions given the loop is skipped and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
