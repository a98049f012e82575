package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Slides a view in or out by animating its bottom margin; a view that was
 * visible at the start is hidden once the animation ends.
 */
public class BottomMarginAnimation extends Animation {
    public int originalMargin;
    public View view;
    public int targetMargin;
    public LinearLayout.LayoutParams layoutParams;
    public boolean hideOnEnd = false;
    public boolean done = false;
    
    public BottomMarginAnimation(View v, int duration) {
        this.setDuration(duration);
        this.view = v;
        this.layoutParams = (LinearLayout.LayoutParams)this.view.getLayoutParams();
        // A view visible at the start is hidden once the slide ends.
        this.hideOnEnd = (this.view.getVisibility() == View.VISIBLE);
        this.originalMargin = this.layoutParams.bottomMargin;
        // A margin of 0 means fully shown, so slide out to minus the height; any other margin
        // slides back to 0. A view 120 high gets target -120.
        this.targetMargin = ((this.originalMargin == 0) ? (0 - this.view.getHeight()) : 0);
        // Shown up front so a hidden view can be seen while it slides in.
        this.view.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void applyTransformation(float i, Transformation t) {
        super.applyTransformation(i, t);
        if (i < 1.0f) {
            // Linear step: from 0 toward -120, i = 0.5 gives -60.
            this.layoutParams.bottomMargin = this.originalMargin + (int)((this.targetMargin - this.originalMargin) * i);
            this.view.requestLayout();
        }
        else if (!this.done) {
            this.layoutParams.bottomMargin = this.targetMargin;
            this.view.requestLayout();
            if (this.hideOnEnd) {
                this.view.setVisibility(View.GONE);
            }
            this.done = true;
        }
    }
}
