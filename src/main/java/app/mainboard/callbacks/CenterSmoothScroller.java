package app.mainboard.callbacks;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * A scroller that aligns the target view's centre with a point taken from the box, instead of
 * aligning an edge.
 */
public final class CenterSmoothScroller extends LinearSmoothScroller {
    public CenterSmoothScroller(Context context) {
        super(context);
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // The first term is the box's centre and the subtracted term is the view's centre; for example, viewStart 100 and viewEnd 300
        // give 200. snapPreference is ignored.
        return ((boxEnd - boxStart) / 2 + boxStart) - ((viewEnd - viewStart) / 2 + viewStart);
    }
}
