/*
 * Launches a Google UMP form for the continuation passed to invoke(). Selector 0 calls
 * loadAndShowConsentFormIfRequired, and any other value calls showPrivacyOptionsForm. Both
 * register a ConsentFormDismissListener that later resumes that continuation. invoke() returns
 * Unit right after launching, and the outcome arrives only through the listener.
 */
package com.drabenex.xmediator.mediation.google_ads;

import android.app.Activity;

import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConsentFormLauncher implements Function1 {
    public final int kind;
    /**
     * The Activity hosts the form, and UMP requires one to display it.
     */
    public final Activity activity;
    public final XMediatorGoogleUMPCMPProvider provider;

    public ConsentFormLauncher(Activity activity, XMediatorGoogleUMPCMPProvider xMediatorGoogleUMPCMPProvider, int i) {
        this.kind = i;
        this.activity = activity;
        this.provider = xMediatorGoogleUMPCMPProvider;
    }

    @Override
    public final Object invoke(Object object) {
        // The argument must be a SafeContinuation. Any other type throws ClassCastException before
        // a form is launched.
        SafeContinuation safeContinuation = (SafeContinuation) object;
        switch (this.kind) {
            case 0:
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, new ConsentFormDismissListener(safeContinuation, this.provider, 0));
                break;
            default:
                UserMessagingPlatform.showPrivacyOptionsForm(this.activity, new ConsentFormDismissListener(safeContinuation, this.provider, 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
