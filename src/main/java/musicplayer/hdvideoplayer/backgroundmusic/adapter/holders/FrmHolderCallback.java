/*
 * Bound to one FRMHolder row, it receives a chosen integer and passes it, with the row's list,
 * position, flag and title, to FRMHolder.dispatchClickedValue, returning that result.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

// Callback that forwards the selected value to the FRMHolder.
public final class FrmHolderCallback implements Function1 {
    public final FRMHolder holder;
    public final ArrayList items;
    public final int position;
    public final boolean enabled;
    public final String title;

    public FrmHolderCallback(java.util.ArrayList items, int position, FRMHolder holder, boolean enabled, String title) {
        this.holder = holder; this.items = items; this.position = position; this.enabled = enabled; this.title = title;
    }

    @Override public final Object invoke(Object p1) {
        // Unboxing throws NullPointerException on null and ClassCastException on a non-Integer.
        int arg = (Integer) p1;
        return FRMHolder.dispatchClickedValue(holder, items, position, enabled, title, arg);
    }
}
