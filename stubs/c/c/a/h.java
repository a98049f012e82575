// Stand-in for Glide's request builder: c(target, listener, options) loads the model i_2, a
// file:///android_asset/ address, from the app's assets and hands the picture to the target.
package c.c.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class h {
    public final Class d;
    public final Context context;
    public c.c.a.q.d g = new c.c.a.q.d();
    public Object i_2;
    public boolean k;

    public h(c_2 glide, i requestManager, Class transcodeClass, Context context) {
        this.d = transcodeClass;
        this.context = context;
    }

    public c.c.a.q.g.d c(c.c.a.q.g.d target, Object listener, c.c.a.q.d options) {
        String path = Uri.parse(String.valueOf(i_2)).getPath().replaceFirst("^/android_asset/", "");
        try (InputStream in = context.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            target.setResource(Bitmap.class.equals(d) ? bitmap : new BitmapDrawable(context.getResources(), bitmap));
        } catch (IOException e) {
            Log.w("Glide", "Load failed for " + i_2, e);
        }
        return target;
    }
}
