/*
 * Grid span lookup that gives every position one span, so each item takes a single grid cell.
 */
package app.mainboard.callbacks;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SingleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int position) {
        return 1;
    }
}
