/*
 * Packs many unrelated one-line actions into a single Runnable type that can be handed to any
 * executor or handler. Each instance stores a target object and a kind code. run() casts the
 * target to the type that kind expects and makes exactly one call with it: either a method on the
 * target itself or a static method that takes the target as its argument. Because both fields are
 * final, an instance always performs the same action, and running it again repeats that action.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.google.firebase.installations.FirebaseInstallations;
import com.ironsource.Ie;
import com.ironsource.L9;
import com.ironsource.Mf;
import com.ironsource.Mf$b;
import com.ironsource.Q8;
import com.ironsource.Yb;
import com.ironsource.ge_2;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.oe_2;
import com.ironsource.pe_2;
import com.mbridge.msdk.config.component.style.StyleCpt;
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.J$c$a;
import com.onesignal.notifications.activities.NotificationOpenedActivityBase;
import com.onesignal.notifications.activities.NotificationOpenedActivityBase$b;
import com.pubmatic.sdk.common.OpenWrapSDKInitializer;
import com.pubmatic.sdk.common.OpenWrapSDKInitializerImpl;
import com.pubmatic.sdk.nativead.renderer.POBNativeAdRenderer;
import com.tappx.ads.S0;
import com.tappx.ads.Y0;
import com.tappx.ads.r5_2;
import com.unity3d.ironsourceads.InitListener;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the action in run(). Codes 0–28 each have their own case, and any other value,
     * including negatives, runs the default case.
     */
    public final int kind;
    /**
     * The single object the chosen action works on. Its runtime type must match the cast for the
     * given kind, or run() throws ClassCastException before anything is called.
     */
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each case returns right after its one call, so cases never fall through. Any exception
        // thrown by the called method propagates out of run().
        switch (kind) {
            case 0:
                ((MaxNativeAdapter) target).destroy();
                return;
            case 1:
                ((com.google.android.material.timepicker.e_2) target).i();
                return;
            case 2:
                FirebaseInstallations.d((FirebaseInstallations) target);
                return;
            case 3:
                L9.b((InitListener) target);
                return;
            case 4:
                Mf.f((Mf) target);
                return;
            // Here and in several later cases, the target is not an instance of the class whose
            // method is called. For example, kind 5 casts to Q8 and passes it to the static Mf.h.
            case 5:
                Mf.h((Q8) target);
                return;
            case 6:
                Mf$b.b((Mf$b) target);
                return;
            case 7:
                Yb.P((Yb) target);
                return;
            case 8:
                oe_2.d((oe_2) target);
                return;
            case 9:
                // Kinds 9–11 all call static methods on pe_2, each with a different argument type:
                // Ie, IronSourceError and ge_2.
                pe_2.g((Ie) target);
                return;
            case 10:
                pe_2.i((IronSourceError) target);
                return;
            case 11:
                pe_2.h((ge_2) target);
                return;
            case 12:
                com.ironsource.sdk.controller.v.d((com.ironsource.sdk.controller.v) target);
                return;
            case 13:
                com.mbridge.msdk.config.component.common.network.connect.socket.c.a((com.mbridge.msdk.config.component.common.network.connect.socket.c) target);
                return;
            case 14:
                com.mbridge.msdk.config.component.info.provider.subprovider.b.a((com.mbridge.msdk.config.component.info.provider.subprovider.b) target);
                return;
            case 15:
                com.mbridge.msdk.config.component.status.b.a((com.mbridge.msdk.config.component.status.b) target);
                return;
            case 16:
                StyleCpt.g((StyleCpt) target);
                return;
            case 17:
                MoreOfferContainerView.b((MoreOfferContainerView) target);
                return;
            case 18:
                com.moloco.sdk.acm.eventprocessing.m_2.b((com.moloco.sdk.acm.eventprocessing.m_2) target);
                return;
            case 19:
                J$c$a.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.J) target);
                return;
            case 20:
                com.onesignal.core.internal.application.impl.a_2.b((com.onesignal.common.threading.c) target);
                return;
            case 21:
                com.onesignal.core.internal.purchases.impl.a_2.a((com.onesignal.core.internal.purchases.impl.a_2) target);
                return;
            case 22:
                // The target must be the NotificationOpenedActivityBase itself. It is handed to a
                // static method of the nested class.
                NotificationOpenedActivityBase$b.a((NotificationOpenedActivityBase) target);
                return;
            case 23:
                // The target here is a listener, not the initializer. It is passed to the static
                // OpenWrapSDKInitializerImpl.c.
                OpenWrapSDKInitializerImpl.c((OpenWrapSDKInitializer.Listener) target);
                return;
            case 24:
                POBNativeAdRenderer.h((POBNativeAdRenderer) target);
                return;
            case 25:
                com.tappx.ads.K.a((com.tappx.ads.K) target);
                return;
            case 26:
                S0.g((S0) target);
                return;
            case 27:
                Y0.a((Y0) target);
                return;
            case 28:
                com.tappx.a.c1.c((com.tappx.a.c1) target);
                return;
            // Every kind not matched above, e.g. 29 or -1, casts the target to r5_2. Passing the
            // wrong type for an out-of-range kind therefore fails with ClassCastException.
            default:
                r5_2.n((r5_2) target);
                return;
        }
    }
}
