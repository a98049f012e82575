// Stand-in for Glide's Drawable ImageView target.
package c.c.a.q.g;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class c_2 extends d {
    public c_2(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(Object resource) {
        view.setImageDrawable((Drawable) resource);
    }
}
