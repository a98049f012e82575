// Stand-in for the ads SDK's shrunk banner size class.
package c.d.b.a.a;

import android.content.Context;

public class f {
    public final int widthDp;

    public f(int widthDp) {
        this.widthDp = widthDp;
    }

    public static f a(Context context, int widthDp) {
        return new f(widthDp);
    }
}
