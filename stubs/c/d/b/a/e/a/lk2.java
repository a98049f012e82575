// Stand-in for the ads SDK's shrunk start-up class: there is no ad network here to start.
package c.d.b.a.e.a;

import android.content.Context;

import c.d.b.a.a.w.c_2;

public class lk2 {
    private static final lk2 instance = new lk2();

    public static lk2 d() {
        return instance;
    }

    public void b(Context context, String appId, c_2 listener) {
    }
}
