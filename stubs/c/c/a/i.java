// Stand-in for Glide's request manager: it hands its loader a and context b_4 to a request builder.
package c.c.a;

import android.content.Context;

public class i {
    public final c_2 a;
    public final Context b_4;

    public i(c_2 glide, Context context) {
        this.a = glide;
        this.b_4 = context;
    }
}
