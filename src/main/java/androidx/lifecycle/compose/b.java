/*
 * Packs one key, a LifecycleOwner, a Function1 and two ints so that they can later be handed to
 * one of two LifecycleEffectKt methods, together with the Composer and int that invoke receives.
 * The stored id picks which method runs.
 */
package androidx.lifecycle.compose;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class b implements Function2
{
    // Selects which lambda body invoke runs
    public final int b;

    public final Object c;

    public final LifecycleOwner d;

    public final Function1 e;

    public final int f;

    public final int g;

    /**
     * Stores the arguments field by field. The id comes last here but invoke reads it first: 0
     * selects LifecycleEffectKt.a and any other value selects LifecycleEffectKt.d.
     */
    public b(final Object key, final LifecycleOwner lifecycleOwner, final Function1 effects, final int changed, final int defaults, final int lambdaId) {
        this.b = lambdaId;
        this.c = key;
        this.d = lifecycleOwner;
        this.e = effects;
        this.f = changed;
        this.g = defaults;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch (this.b) {
            default: {
                final Composer composer = (Composer)p1;
                final int intValue = (int)p2;
                return LifecycleEffectKt.d(this.c, this.d, this.e, this.f, this.g, composer, intValue);
            }
            case 0: {
                final Composer composer = (Composer)p1;
                final int intValue = (int)p2;
                return LifecycleEffectKt.a(this.c, this.d, this.e, this.f, this.g, composer, intValue);
            }
        }
    }
}
