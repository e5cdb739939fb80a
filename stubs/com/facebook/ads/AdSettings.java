// Stand-in for the Audience Network SDK (com.facebook.ads): ads never fill.
package com.facebook.ads;

/**
 * Ad settings. Test devices are accepted and kept nowhere.
 */
public class AdSettings {

    /**
     * Keeps nothing, unlike the SDK.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
