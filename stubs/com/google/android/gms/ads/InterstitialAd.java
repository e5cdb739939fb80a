// Stand-in for Google's mobile ads SDK: only the type of an unused field.
package com.google.android.gms.ads;

/**
 * An interstitial ad type that nothing creates.
 */
public class InterstitialAd {
}
