package androidx.lifecycle.compose;

import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.lifecycle.LifecycleOwner;

import callbacks.ImpressionFailedCallback;

import com.adapty.ui.internal.ui.AdaptyPaywallInternalKt;
import com.adapty.ui.internal.ui.attributes.ComposeFill;
import com.adapty.ui.internal.ui.element.PagerElement;
import com.adapty.ui.internal.ui.element.SectionElement;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.k_2;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import media.MediaItem;

import musicplayer.hdvideoplayer.backgroundmusic.adapter.trackHolder.TrackHolder;

/**
 * Bundles three objects and one int, then forwards them as a two-argument function to one of seven
 * static methods picked by the stored id. Ids 0 to 5 expect a Composer and an int from invoke and
 * route to lifecycle effect, paywall, pager, section and ad renderer UI code. The constructor that
 * takes a list, a media item and a view fixes id 6, whose call expects a boolean and a String
 * instead.
 */
public final class g implements Function2
{
    // Selects which lambda body invoke runs
    public final int b;

    public final int e;

    public final Object c;

    public final Object f;

    public final Object d;

    /**
     * This constructor is the only one shown that produces id 6. No case label matches 6, so
     * invoke falls to the default branch and hands the value, list, item and view to
     * TrackHolder.onPlaylistSelected, with p1 unboxed as boolean and p2 cast to String.
     */
    public g(final int value, final ArrayList list, final MediaItem item, final View view) {
        this.b = 6;
        this.e = value;
        this.c = list;
        this.f = item;
        this.d = view;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch (this.b) {
            default: {
                return TrackHolder.onPlaylistSelected(this.e, (ArrayList)this.c, (MediaItem)this.f, (View)this.d, (boolean)p1, (String)p2);
            }
            case 0: {
                return LifecycleEffectKt.m((LifecycleOwner)this.c, (LifecycleStartStopEffectScope)this.f, (Function1)this.d, this.e, (Composer)p1, (int)p2);
            }
            case 1: {
                return LifecycleEffectKt.f((LifecycleOwner)this.c, (LifecycleResumePauseEffectScope)this.f, (Function1)this.d, this.e, (Composer)p1, (int)p2);
            }
            case 2: {
                return AdaptyPaywallInternalKt.k(this.c, (Function0)this.f, (Function0)this.d, this.e, (Composer)p1, (int)p2);
            }
            case 3: {
                return PagerElement.h((PagerElement)this.c, (ComposeFill)this.f, (Modifier)this.d, this.e, (Composer)p1, (int)p2);
            }
            case 4: {
                return SectionElement.b((SectionElement)this.c, (Function0)this.f, (ImpressionFailedCallback)this.d, this.e, (Composer)p1, (int)p2);
            }
            case 5: {
                return k_2.a((String)this.c, (ContentScale)this.f, (Modifier)this.d, this.e, (Composer)p1, (int)p2);
            }
        }
    }

    /**
     * Parameters land in c, f and d in that order, which matches the order each case reads them
     * back. Any id outside 0 to 5 also reaches the default branch, where the cast to ArrayList
     * fails unless first is a list.
     */
    public g(final Object first, final Object second, final Object third, final int changed, final int lambdaId) {
        this.b = lambdaId;
        this.c = first;
        this.f = second;
        this.d = third;
        this.e = changed;
    }
}
