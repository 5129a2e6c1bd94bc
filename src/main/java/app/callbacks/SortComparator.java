package app.callbacks;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class SortComparator implements Comparator {
    public final int id;
    /**
     * A two-argument key function (SwitchFunction, DispatchFunction2) whose result's sign orders the
     * two records; records of the wrong type fail with ClassCastException on the first compare.
     */
    public final Object comparator;

    public SortComparator(Object comparator, int id) {
        this.id = id;
        this.comparator = comparator;
    }

    /**
     * The function result may be any Number; intValue truncates it, so only its sign and int part
     * matter.
     */
    @Override
    public final int compare(Object arg2, Object arg3) {
        // Every id hands both records to the key function as they are; the id only told the
        // callers' sort orders apart.
        return ((Number)((Function2)this.comparator).invoke(arg2, arg3)).intValue();
    }
}
