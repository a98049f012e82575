// Stand-in for the ads SDK's shrunk interstitial: d sets the unit id, b loads, c sets the listener,
// f shows, a is loaded. The work is InterstitialAd's.
package c.d.b.a.a;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

public class k extends InterstitialAd {
    public k(Context context) {
        super(context);
    }

    public void d(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void b(e request) {
        loadAd(request);
    }

    public void c(c_2 listener) {
        setAdListener(listener);
    }

    public void f() {
        show();
    }

    public boolean a() {
        return isLoaded();
    }
}
