package app.callbacks;

import java.util.Comparator;

import app.model2.SongRecord;
import app.model2.SongsModel;
import app.threadcontext.SwitchFunction;

public final class SortComparator implements Comparator {
    public final int id;
    /**
     * Its type depends on id: a two-argument function (SwitchFunction ...) for 0, CompareFunction for 1 to 18. Other ids are not used. A mismatch fails with ClassCastException on the first compare.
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
        switch (this.id) {
            case 0: {
                // Id 0 hands both arguments to the two-argument key function as they are.
                return ((Number)((kotlin.jvm.functions.Function2)this.comparator).invoke(arg2, arg3)).intValue();
            }
            case 1: {
                return ((Number)((CompareFunction)this.comparator).invoke(arg2, arg3)).intValue();
            }
            case 2: {
                return ((Number)((CompareFunction)this.comparator).invoke(arg2, arg3)).intValue();
            }
            case 3: {
                // Ids 3, 5, 7, 10, 11, 13, 15 and 18 cast both arguments to SongsModel first; any
                // other argument type throws ClassCastException.
                return ((Number)((CompareFunction)this.comparator).invoke((SongsModel)arg2, (SongsModel)arg3)).intValue();
            }
            case 4: {
                return ((Number)((CompareFunction)this.comparator).invoke(arg2, arg3)).intValue();
            }
            case 5: {
                return ((Number)((CompareFunction)this.comparator).invoke((SongsModel)arg2, (SongsModel)arg3)).intValue();
            }
            case 6: {
                return ((Number)((CompareFunction)this.comparator).invoke(arg2, arg3)).intValue();
            }
            case 7: {
                return ((Number)((CompareFunction)this.comparator).invoke((SongsModel)arg2, (SongsModel)arg3)).intValue();
            }
            case 8: {
                return ((Number)((CompareFunction)this.comparator).invoke(arg2, arg3)).intValue();
            }
            case 9: {
                return ((Number)((CompareFunction)this.comparator).invoke(arg2, arg3)).intValue();
            }
            case 10: {
                return ((Number)((CompareFunction)this.comparator).invoke((SongsModel)arg2, (SongsModel)arg3)).intValue();
            }
            case 11: {
                return ((Number)((CompareFunction)this.comparator).invoke((SongsModel)arg2, (SongsModel)arg3)).intValue();
            }
            case 12: {
                return ((Number)((CompareFunction)this.comparator).invoke(arg2, arg3)).intValue();
            }
            case 13: {
                return ((Number)((CompareFunction)this.comparator).invoke((SongsModel)arg2, (SongsModel)arg3)).intValue();
            }
            case 14: {
                return ((Number)((CompareFunction)this.comparator).invoke(arg2, arg3)).intValue();
            }
            case 15: {
                return ((Number)((CompareFunction)this.comparator).invoke((SongsModel)arg2, (SongsModel)arg3)).intValue();
            }
            case 16: {
                return ((Number)((CompareFunction)this.comparator).invoke(arg2, arg3)).intValue();
            }
            case 17: {
                return ((Number)((CompareFunction)this.comparator).invoke(arg2, arg3)).intValue();
            }
            case 18: {
                return ((Number)((CompareFunction)this.comparator).invoke((SongsModel)arg2, (SongsModel)arg3)).intValue();
            }
        }

        // No other id is created in the tree.
        throw new IllegalArgumentException("Unknown comparator id " + this.id);
    }
}
