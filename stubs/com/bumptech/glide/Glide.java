// Stand-in for Glide, the image loader: Maven Central serves it, but its POM asks for its AndroidX
// dependencies as jars, and they are published as AARs only, so it does not resolve here.
// with(activity).load(address).into(view) loads a file:///android_asset/ picture into the view.
package com.bumptech.glide;

import android.app.Activity;

/**
 * Keeps only the context, unlike Glide, whose manager follows the activity's lifecycle.
 */
public class Glide {
    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }
}
