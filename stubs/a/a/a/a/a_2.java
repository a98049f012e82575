// Stand-in for a shrunk support class: U starts the ads SDK, i is a null check.
package a.a.a.a;

import android.content.Context;

import c.d.b.a.e.a.lk2;

public class a_2 {
    public static void U(Context context, String appId) {
        lk2.d().b(context, appId, null);
    }

    public static <T> T i(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
