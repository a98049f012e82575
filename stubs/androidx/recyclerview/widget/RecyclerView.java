// Stand-in for AndroidX's RecyclerView: Maven Central serves it only as an AAR, and there its
// exceptionLabel(), which StringHelper calls, is package-private. It describes the view for a log.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class RecyclerView extends View {
    public RecyclerView(Context context) {
        super(context);
    }

    /**
     * Public here and gives only the size, unlike AndroidX, where it is package-private and names
     * the adapter and layout manager.
     */
    public String exceptionLabel() {
        return "RecyclerView " + getWidth() + "x" + getHeight();
    }
}
