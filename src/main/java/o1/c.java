/*
 * Concrete b subclass that only passes its Context and model Class up to b.
 */
package o1;

import android.content.Context;

public final class c extends b {
    public c(Context context, Class modelClass) {
        super(context, modelClass);
    }
}
