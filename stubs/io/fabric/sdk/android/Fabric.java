// Stand-in for Fabric (crash reporting set-up): accepts the kits and keeps nothing.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Crash reporting set-up. Nothing is started or kept.
 */
public class Fabric {

    /**
     * The library's with() takes Kit objects and returns the Fabric instance; this one accepts any
     * object and returns void.
     */
    public static void with(Context context, Object... kits) {
    }
}
