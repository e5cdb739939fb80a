/*
 * Logs every message at error level through android.util.Log.
 */
package talverix.app.utils;

import android.util.Log;

/**
 * Logging shorthand.
 */
public class Debug {

    /**
     * A null message is logged as "null" (Log itself refuses a null message).
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
