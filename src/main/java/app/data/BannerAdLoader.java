package app.data;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import c.d.b.a.a.h;
import c.d.b.a.e.a.lk2;

import com.dallavan.koreanlearning.R;

public class BannerAdLoader {
    public Context ctx;
    public FrameLayout container;
    public h adView;

    public BannerAdLoader(Context ctx, FrameLayout adContainer) {
        this.ctx = ctx;
        this.container = adContainer;
    }

    public void loadAd() {
        Context context = ctx;
        c.d.b.a.a.w.c_2 emptyAd = new c.d.b.a.a.w.c_2() {};
        lk2.d().b(context, null, emptyAd);

        // Each call builds a new view and adds it to the container, so repeated calls stack views.
        adView = new h(context);
        adView.setAdUnitId(context.getString(R.string.admodBannerID));
        container.addView(adView);

        c.d.b.a.a.e.a_2 builder = new c.d.b.a.a.e.a_2();
        // The hex string is added as given to the builder's list before the request is built.
        builder.a.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        c.d.b.a.a.e adRequest = builder.a();

        // Ad width in dp, taken from the full screen width
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Pixels divided by density give dp. For example, 1080 px at density 2.625 gives 411,
        // because the cast drops the fraction.
        int adWidth = (int) (metrics.widthPixels / metrics.density);

        c.d.b.a.a.f adSize = c.d.b.a.a.f.a(context, adWidth);
        adView.setAdSize(adSize);
        adView.a(adRequest);
    }
}
