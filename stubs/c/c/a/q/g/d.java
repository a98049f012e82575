// Stand-in for Glide's ImageView target: setResource puts a loaded picture into the view.
package c.c.a.q.g;

import android.widget.ImageView;

public abstract class d {
    public final ImageView view;

    public d(ImageView view) {
        this.view = view;
    }

    public abstract void setResource(Object resource);
}
