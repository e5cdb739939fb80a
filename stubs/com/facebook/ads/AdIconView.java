// Stand-in for the Audience Network SDK (com.facebook.ads): ads never fill.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Where an ad's icon goes: a plain, empty view.
 */
public class AdIconView extends View {

    /**
     * Stays empty, whereas the SDK fills it with the ad's icon.
     */
    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
