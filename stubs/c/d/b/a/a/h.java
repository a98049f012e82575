// Stand-in for the ads SDK's shrunk banner view: there is no ad network here, so it stays empty.
package c.d.b.a.a;

import android.content.Context;
import android.view.View;

public class h extends View {
    public String adUnitId;
    public f adSize;

    public h(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f adSize) {
        this.adSize = adSize;
    }

    public void a(e request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // No ad is shown, so the banner takes no height.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
    }
}
