// Stand-in for a shrunk Google Play services binder interface; a_3.K1 wraps a binder in it.
package c.d.b.a.c;

import android.os.IBinder;
import android.os.IInterface;

public interface a_2 extends IInterface {
    abstract class a_3 {
        public static a_2 K1(final IBinder binder) {
            return binder == null ? null : () -> binder;
        }
    }
}
