// Stand-in for the Audience Network SDK (com.facebook.ads): ads never fill.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * A native banner ad. Never fills, so nothing is ever registered.
 */
public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Ignores all views, so nothing becomes clickable.
     */
    public void registerViewForInteraction(View adView, AdIconView adIconView, List<View> clickableViews) {
    }
}
