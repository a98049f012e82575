// Stand-in for a shrunk Google Play services helper that StringHelper calls: Q2 logs an error,
// j1 refuses a null key or value.
package c.d.b.a.b.j;

import android.util.Log;

public class i {
    public static void Q2(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    public static void j1(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
