// Stand-in for the ads SDK's shrunk listener class: a() closed, b(int) failed to load, f() loaded.
package c.d.b.a.a;

import com.google.android.gms.ads.AdListener;

public abstract class c_2 extends AdListener {
    public void a() {
    }

    public void b(int errorCode) {
    }

    public void f() {
    }

    @Override
    public void onAdClosed() {
        a();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        b(errorCode);
    }

    @Override
    public void onAdLoaded() {
        f();
    }
}
