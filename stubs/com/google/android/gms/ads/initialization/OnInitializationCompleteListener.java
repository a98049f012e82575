// Stand-in for Google's mobile ads SDK (not on Maven Central): the listener for the end of its
// start-up.
package com.google.android.gms.ads.initialization;

/**
 * Declares no onInitializationComplete, unlike the SDK.
 */
public interface OnInitializationCompleteListener {
}
