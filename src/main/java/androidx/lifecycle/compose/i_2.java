package androidx.lifecycle.compose;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.LifecycleOwner;

import com.adapty.ui.internal.ui.attributes.PagerIndicator;
import com.adapty.ui.internal.ui.element.PagerElement;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Keeps five objects and two ints. When invoked with a Composer and an int, it forwards all of
 * them to one of three targets picked by the stored id: 0 selects LifecycleEffectKt.j, 1 selects
 * LifecycleEffectKt.l, and every other value selects PagerElement.l.
 */
public final class i_2 implements Function2
{
    // Selects which lambda body invoke runs
    public final int b;

    public final Object c;

    public final Object d;

    public final Object e;

    public final Object f;

    public final Object g;

    public final int h;

    public final int i;

    /**
     * For ids 0 and 1 the first three objects are passed on uncast, and only the fourth and fifth
     * must be a LifecycleOwner and a Function1. The default branch instead requires a
     * PagerElement, PagerState, PagerIndicator, Function0 and Modifier, in that order.
     */
    public i_2(final Object first, final Object second, final Object third, final Object fourth, final Object fifth, final int changed, final int defaults, final int lambdaId) {
        this.b = lambdaId;
        this.c = first;
        this.d = second;
        this.e = third;
        this.f = fourth;
        this.g = fifth;
        this.h = changed;
        this.i = defaults;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch (this.b) {
            default: {
                return PagerElement.l((PagerElement)this.c, (PagerState)this.d, (PagerIndicator)this.e, (Function0)this.f, (Modifier)this.g, this.h, this.i, (Composer)p1, (int)p2);
            }
            case 0: {
                return LifecycleEffectKt.j(this.c, this.d, this.e, (LifecycleOwner)this.f, (Function1)this.g, this.h, this.i, (Composer)p1, (int)p2);
            }
            case 1: {
                return LifecycleEffectKt.l(this.c, this.d, this.e, (LifecycleOwner)this.f, (Function1)this.g, this.h, this.i, (Composer)p1, (int)p2);
            }
        }
    }
}
