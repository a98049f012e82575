/*
 * Puts an adaptive banner ad into a FrameLayout supplied by the caller. The constructor only
 * stores the context and container. loadAd then starts Mobile Ads initialization, creates the
 * AdView, attaches it to the container, sizes it to the screen width in dp, and finally requests
 * an ad.
 */
package app.data;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dallavan.koreanlearning.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class BannerAdLoader {
    public Context ctx;
    public FrameLayout container;
    public AdView adView;

    public BannerAdLoader(Context ctx, FrameLayout adContainer) {
        this.ctx = ctx;
        this.container = adContainer;
    }

    public void loadAd() {
        Context context = ctx;
        OnInitializationCompleteListener initializationListener = new OnInitializationCompleteListener() {};
        MobileAds.initialize(context, initializationListener);

        adView = new AdView(context);
        adView.setAdUnitId(context.getString(R.string.admodBannerID));
        // Each call to loadAd adds another AdView to the container, and the adView field keeps
        // only the newest one.
        container.addView(adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        // Requests sent from the listed device are marked as coming from a test device.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();

        // Ad width in dp, taken from the full screen width
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Converts pixels to dp, and the cast truncates. For example, 1080 px at density 2.625
        // gives 411.43, which becomes 411 dp.
        int adWidth = (int) (metrics.widthPixels / metrics.density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        // The ad size has to be set before loadAd, since an AdView cannot load without a size.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }
}
