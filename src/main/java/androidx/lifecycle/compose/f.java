package androidx.lifecycle.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.FragmentNavigator;

import com.adapty.ui.internal.ui.AdaptyPaywallInternalKt;

import kotlin.jvm.functions.Function0;

/**
 * Adapts four lifecycle callbacks to a single LifecycleEventObserver. It stores two objects at
 * construction and, on each lifecycle event, passes them with the owner and event to the target
 * picked by the stored id. Ids 0, 1 and 2 go to LifecycleEffectKt.q, FragmentNavigator.g and
 * AdaptyPaywallInternalKt.e; any other value goes to the method in the videoplayer package.
 */
public final class f implements LifecycleEventObserver
{
    // Selects which observer body onStateChanged runs
    public final int b;

    public final Object c;

    public final Object d_3;

    /**
     * The two objects are cast only when an event arrives, so a type that does not match the
     * chosen id shows up then as a ClassCastException, not here.
     */
    public f(final int lambdaId, final Object first, final Object second) {
        this.b = lambdaId;
        this.c = first;
        this.d_3 = second;
    }

    @Override
    public final void onStateChanged(final LifecycleOwner lifecycleOwner, final Lifecycle.Event event) {
        switch (this.b) {
            default: {
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.d.a((Function0)this.c, (Function0)this.d_3, lifecycleOwner, event);
                return;
            }
            case 0: {
                LifecycleEffectKt.q((Lifecycle.Event)this.c, (State)this.d_3, lifecycleOwner, event);
                return;
            }
            case 1: {
                FragmentNavigator.g((FragmentNavigator)this.c, (NavBackStackEntry)this.d_3, lifecycleOwner, event);
                return;
            }
            case 2: {
                AdaptyPaywallInternalKt.e((MutableState)this.c, (Function0)this.d_3, lifecycleOwner, event);
                return;
            }
        }
    }
}
