/*
 * Holds four captured objects behind many callback interfaces. Each interface method casts b
 * through e to the types it needs and forwards them, with its own argument, to one static method.
 * The four values mean something different in each method, so an instance works only for the
 * callback its values were captured for. Calling any other method throws at the first cast that
 * does not match.
 */
package androidx.media3.exoplayer.trackselection;

import android.app.Activity;
import android.graphics.Point;

import androidx.media3.common.TrackGroup;

import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyPurchaseParameters;
import com.adapty.ui.internal.ui.PaywallViewModel;
import com.adapty.ui.internal.utils.EventCallback;
import com.adapty.ui.listeners.AdaptyUiEventListener;
import com.applovin.impl.l2;
import com.applovin.impl.m0_2;
import com.applovin.impl.n_2;
import com.applovin.impl.o_2;
import com.applovin.impl.sdk.l_2;
import com.applovin.impl.t2_2;
import com.applovin.impl.u2_2;
import com.applovin.impl.u_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.talnevia.elysiumsdk.reviewgating.adapter.PlayCoreNativeReviewLauncher;
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewLauncherCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.yandex.div.core.view2.spannable.ImageSpan;

import java.util.List;

public final class c implements DefaultTrackSelector.TrackInfo.Factory, AdaptyUiEventListener.PurchaseParamsCallback, com.applovin.impl.d.b, u2_2.a_2, UserMessagingPlatform.OnConsentFormLoadSuccessListener, com.applovin.impl.sdk.d.c, OnCompleteListener, ImageSpan.OnAccessibilityClickAction, io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory {
    // Captured values; their meaning depends on which callback is invoked.
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    public c(Object first, Object second, Object third, Object fourth) {
        this.b = first;
        this.c = second;
        this.d = third;
        this.e = fourth;
    }

    /**
     * Requires the activity to be a MaxDebuggerAdUnitDetailActivity. Any other Activity fails the
     * cast before the call. The fields are read as t2_2, n_2, o_2 and l_2, in that order.
     */
    @Override
    public void a(Activity activity) {
        com.applovin.impl.l_2.b((t2_2) this.b, (n_2) this.c, (o_2) this.d, (l_2) this.e, (MaxDebuggerAdUnitDetailActivity) activity);
    }

    /**
     * Here the fields are read as Parameters, a String, an int array and a Point. They are placed
     * ahead of the renderer index, track group and support flags in the DefaultTrackSelector.d
     * call, and its list is returned unchanged.
     */
    @Override
    public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        return DefaultTrackSelector.d((DefaultTrackSelector.Parameters) this.b, (String) this.c, (int[]) this.d, (Point) this.e, rendererIndex, trackGroup, formatSupport);
    }

    /**
     * Forwards the captured Activity, PaywallViewModel, EventCallback and AdaptyPaywallProduct,
     * followed by the received purchase parameters, to PaywallViewModel.h.
     */
    @Override
    public void invoke(AdaptyPurchaseParameters purchaseParameters) {
        PaywallViewModel.h((Activity) this.b, (PaywallViewModel) this.c, (EventCallback) this.d, (AdaptyPaywallProduct) this.e, purchaseParameters);
    }

    /**
     * OnCompleteListener fires for both successful and failed tasks, so the task is forwarded in
     * every case and PlayCoreNativeReviewLauncher.onRequestComplete must read its outcome itself.
     */
    @Override
    public void onComplete(Task task) {
        PlayCoreNativeReviewLauncher.onRequestComplete((PlayCoreNativeReviewLauncher) this.b, (Activity) this.c, (ReviewLauncherCallback) this.d, (com.google.android.play.core.review.b) this.e, task);
    }

    /**
     * The field d is read as a FormError and passed along with the loaded form; a null d passes
     * the cast unchanged.
     */
    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        com.applovin.impl.privacy.cmp.a_2.e((com.applovin.impl.privacy.cmp.a_2) this.b, (com.applovin.impl.privacy.cmp.a_2.a_3) this.c, (FormError) this.d, (m0_2) this.e, consentForm);
    }

    /**
     * Shares the name a with the Activity overload above but takes an l2 and a t2_2. Here b must
     * be a com.applovin.impl.l_2 rather than a t2_2, so the two overloads need differently built
     * instances.
     */
    @Override
    public void a(l2 value, t2_2 target) {
        com.applovin.impl.l_2.a((com.applovin.impl.l_2) this.b, (l_2) this.c, (n_2) this.d, (o_2) this.e, value, target);
    }

    /**
     * Same field layout as the androidx create above, but every type comes from
     * io.bidmachine.media3 and the call goes to that DefaultTrackSelector.b.
     */
    @Override
    public List create(int rendererIndex, io.bidmachine.media3.common.TrackGroup trackGroup, int[] formatSupport) {
        return io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.b((io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters) this.b, (String) this.c, (int[]) this.d, (Point) this.e, rendererIndex, trackGroup, formatSupport);
    }

    /**
     * Passes the ad and text after the four captured values to com.applovin.impl.sdk.e_2.a.
     */
    @Override
    public void a(com.applovin.impl.sdk.ad.b ad, String text) {
        com.applovin.impl.sdk.e_2.a((com.applovin.impl.sdk.e_2) this.b, (com.applovin.impl.sdk.e_2.a_2) this.c, (com.applovin.impl.sdk.d.a_2) this.d, (u_2) this.e, ad, text);
    }
}
