// Stand-in for Glide's Bitmap ImageView target.
package c.c.a.q.g;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class b_2 extends d {
    public b_2(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(Object resource) {
        view.setImageBitmap((Bitmap) resource);
    }
}
