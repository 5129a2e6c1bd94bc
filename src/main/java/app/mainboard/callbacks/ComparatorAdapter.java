/*
 * Adapts a two-argument compare function to java.util.Comparator by unboxing its Number result
 * with intValue.
 */
package app.mainboard.callbacks;

import java.util.Comparator;

import app.callbacks.DispatchFunction2;
import app.model2.MediaGroup;

public final class ComparatorAdapter implements Comparator {
    public final int mode;
    public final DispatchFunction2 compareFunction;

    public ComparatorAdapter(DispatchFunction2 dispatchFunction2, int mode) {
        this.mode = mode;
        this.compareFunction = dispatchFunction2;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0:
                // A result that is not a Number throws ClassCastException.
                return ((Number) this.compareFunction.invoke(first, second)).intValue();
            default:
                // Non-zero modes cast both arguments to MediaGroup first, so any other type throws
                // ClassCastException before the function runs.
                MediaGroup o1 = (MediaGroup) first;
                MediaGroup o2 = (MediaGroup) second;
                return ((Number) this.compareFunction.invoke(o1, o2)).intValue();
        }
    }
}
