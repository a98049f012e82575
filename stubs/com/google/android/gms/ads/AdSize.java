// Stand-in for Google's mobile ads SDK (not on Maven Central): a banner's size, by its width in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public final int widthDp;

    public AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    /**
     * Keeps only the width; the SDK also works out a height.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(widthDp);
    }
}
