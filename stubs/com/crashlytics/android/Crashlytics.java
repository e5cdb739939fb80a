// Stand-in for Crashlytics (crash reporting): a kit that reports nothing.
package com.crashlytics.android;

/**
 * The crash reporting kit handed to Fabric.with; it keeps nothing.
 */
public class Crashlytics {
}
