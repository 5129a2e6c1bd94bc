/*
 * Completes a suspended consent request when a Google UMP form is dismissed. The FormError is
 * converted by the provider's toPrivacyFormResult, and the resulting Either resumes the stored
 * continuation. ConsentFormLauncher passes 0 for the load-and-show form and 1 for the privacy
 * options form. Both values take the same path, so the selector never changes the result.
 */
package com.drabenex.xmediator.mediation.google_ads;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final int kind;
    public final SafeContinuation continuation;
    public final XMediatorGoogleUMPCMPProvider provider;

    public ConsentFormDismissListener(SafeContinuation safeContinuation, XMediatorGoogleUMPCMPProvider xMediatorGoogleUMPCMPProvider, int i) {
        this.kind = i;
        this.continuation = safeContinuation;
        this.provider = xMediatorGoogleUMPCMPProvider;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        Either privacyFormResult;
        switch (this.kind) {
            case 0:
                privacyFormResult = XMediatorGoogleUMPCMPProvider.toPrivacyFormResult(this.provider, formError);
                this.continuation.resume(privacyFormResult);
                return;
            default:
                privacyFormResult = XMediatorGoogleUMPCMPProvider.toPrivacyFormResult(this.provider, formError);
                this.continuation.resume(privacyFormResult);
                return;
        }
    }
}
