/*
 * Grid span lookup that gives every position exactly one span, so each item takes a single column.
 */
package adholder;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SingleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public final int getSpanSize(int position) {
        return 1;
    }
}
