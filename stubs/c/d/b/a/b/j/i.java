// Stand-in for a shrunk Google Play services helper that StringHelper calls: Q2 logs an error,
// j1 refuses a null key or value.
package c.d.b.a.b.j;

import android.util.Log;

public class i {
    public static void Q2(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    public static void j1(Object key, Object value) {
        if (key == null || value == null) {
            throw new NullPointerException("An entry needs both a key and a value");
        }
    }
}
