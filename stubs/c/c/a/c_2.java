// Stand-in for Glide (not on Maven Central), the image loader: c_2.b(context).g.a(activity) gives
// the request manager i, whose request builder h loads a picture from the app's assets.
package c.c.a;

import android.content.Context;

public class c_2 {
    public final Retriever g = new Retriever();

    public static c_2 b(Context context) {
        return new c_2();
    }

    public class Retriever {
        public i a(Context context) {
            return new i(c_2.this, context);
        }
    }
}
