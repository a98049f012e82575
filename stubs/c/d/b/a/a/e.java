// Stand-in for the ads SDK's shrunk request class; its builder a_2 collects test device ids in a.d.
package c.d.b.a.a;

import com.google.android.gms.ads.AdRequest;

import java.util.HashSet;
import java.util.Set;

public class e extends AdRequest {
    public e(Set<String> testDevices) {
        super(testDevices);
    }

    public static class a_2 {
        public final Parameters a = new Parameters();

        public e a() {
            return new e(a.d);
        }
    }

    public static class Parameters {
        public final Set<String> d = new HashSet<String>();
    }
}
