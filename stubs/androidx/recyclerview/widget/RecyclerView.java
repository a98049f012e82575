// Stand-in for AndroidX's RecyclerView (not on Maven Central): z() describes the view for a log.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class RecyclerView extends View {
    public RecyclerView(Context context) {
        super(context);
    }

    public String z() {
        return "RecyclerView " + getWidth() + "x" + getHeight();
    }
}
