// Stand-in for the Audience Network SDK (com.facebook.ads): ads never fill.
package com.facebook.ads;

/**
 * Any ad handed back to a listener.
 */
public interface Ad {
}
