/*
 * Gives every grid position a span of one, so each item takes exactly one cell.
 */
package app.tasks2;

import androidx.recyclerview.widget.GridLayoutManager;

public final class DefaultSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        return 1;
    }
}
