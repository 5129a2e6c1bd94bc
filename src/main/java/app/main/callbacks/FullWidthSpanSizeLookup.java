/*
 * Gives every position a span size of one, so no item spans several columns.
 */
package app.main.callbacks;

import androidx.recyclerview.widget.GridLayoutManager;

public final class FullWidthSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public final int getSpanSize(int position) {
        return 1;
    }
}
