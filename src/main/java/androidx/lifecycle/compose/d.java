package androidx.lifecycle.compose;

import android.webkit.WebView;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.y;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds three untyped objects and two ints. When invoked with a Composer and an int, it casts the
 * objects to the types one of four target methods needs and forwards everything to that method.
 * The stored id picks the target: 0 goes to LifecycleEffectKt.i, 1 and 2 go to methods in the ad
 * renderer packages, and every other value takes the WebView branch.
 */
public final class d implements Function2
{
    // Selects which lambda body invoke runs
    public final int b;

    public final Object e;

    public final Object f;

    public final Object g;

    public final int c;

    public final int d;

    /**
     * The caller must pass objects whose runtime types match the branch picked by lambdaId,
     * because invoke casts them without checking. For id 0, first must be a Lifecycle.Event,
     * second a LifecycleOwner and third a Function0.
     */
    public d(final int changed, final Object first, final int defaults, final Object second, final int lambdaId, final Object third) {
        this.b = lambdaId;
        this.e = first;
        this.f = second;
        this.g = third;
        this.c = changed;
        this.d = defaults;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch (this.b) {
            default: {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.a_2.a((WebView)this.e, (Modifier)this.f, (y)this.g, this.c, this.d, (Composer)p1, (int)p2);
            }
            case 0: {
                return LifecycleEffectKt.i((Lifecycle.Event)this.e, (LifecycleOwner)this.f, (Function0)this.g, this.c, this.d, (Composer)p1, (int)p2);
            }
            case 1: {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a_2.a((Modifier)this.e, (String)this.f, (Function1)this.g, this.c, this.d, (Composer)p1, (int)p2);
            }
            case 2: {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.a_2.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h_2)this.e, (Function0)this.g, (Modifier)this.f, this.c, this.d, (Composer)p1, (int)p2);
            }
        }
    }

    /**
     * Fixes the id at 2 and stores the modifier in f and the function in g, which is the layout
     * the case 2 branch reads back, even though its parameters arrive in the opposite order.
     */
    public d(final com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h_2 companion, final Function0 function, final Modifier modifier, final int changed, final int defaults) {
        this.b = 2;
        this.e = companion;
        this.g = function;
        this.f = modifier;
        this.c = changed;
        this.d = defaults;
    }
}
