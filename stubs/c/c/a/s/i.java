// Stand-in for Glide's utilities: a() refuses to run off the main thread.
package c.c.a.s;

import android.os.Looper;

public class i {
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("Pictures are loaded from the main thread only");
        }
    }
}
