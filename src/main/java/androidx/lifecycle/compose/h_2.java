/*
 * Captures two keys, a LifecycleOwner, a Function1 and two ints. On invoke it forwards them, with
 * the Composer and int it receives, to LifecycleEffectKt.k when the id is 0 and to
 * LifecycleEffectKt.b for any other id.
 */
package androidx.lifecycle.compose;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class h_2 implements Function2
{
    // Selects which lambda body invoke runs
    public final int b;

    public final Object c;

    public final Object d;

    public final LifecycleOwner e;

    public final Function1 f;

    public final int g;

    public final int h;

    public h_2(final Object key1, final Object key2, final LifecycleOwner lifecycleOwner, final Function1 effects, final int changed, final int defaults, final int lambdaId) {
        this.b = lambdaId;
        this.c = key1;
        this.d = key2;
        this.e = lifecycleOwner;
        this.f = effects;
        this.g = changed;
        this.h = defaults;
    }

    /**
     * Both branches cast p1 to Composer and unbox p2 as an int. A null second argument therefore
     * throws NullPointerException before either target runs, and a non-Integer one throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch (this.b) {
            default: {
                final Composer composer = (Composer)p1;
                final int intValue = (int)p2;
                return LifecycleEffectKt.b(this.c, this.d, this.e, this.f, this.g, this.h, composer, intValue);
            }
            case 0: {
                final Composer composer = (Composer)p1;
                final int intValue = (int)p2;
                return LifecycleEffectKt.k(this.c, this.d, this.e, this.f, this.g, this.h, composer, intValue);
            }
        }
    }
}
