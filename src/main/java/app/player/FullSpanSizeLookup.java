/*
 * Every grid position occupies one span, whatever its index.
 */
package app.player;

import androidx.recyclerview.widget.GridLayoutManager;

public final class FullSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public final int getSpanSize(int position) { return 1; }
}
