/*
 * Defers building a log line from a numeric code and a message until invoke runs, choosing the
 * wording by index. Several branches produce the same wording: 3 and 4 give the initialization
 * error line, 5 and 8 the banner load failure, and 6, 7 and the default the interstitial load
 * failure.
 */
package com.drabenex.xmediator.consent.infrastructure;

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.ApiPurchaseRepository;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.ErrorLoggingInterceptor;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SAdapter;

import kotlin.jvm.functions.Function0;

// Builds the log message selected by index from a code and a message.
public final class LogMessageSupplier implements Function0 {
    public final int index;
    public final String message;
    public final int code;

    /**
     * The two-argument form always selects branch 0.
     */
    public LogMessageSupplier(String message, int code) {
        this.index = 0;
        this.message = message;
        this.code = code;
    }

    public LogMessageSupplier(int code, String message, int index) {
        this.index = index;
        this.code = code;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Here message fills the key slot and code fills the value: message "gdpr" with
                // code 1 yields "Key Changed: gdpr with value: 1".
                return "Key Changed: " + this.message + " with value: " + this.code;
            case 1:
                return ApiPurchaseRepository.apiErrorText(this.code, this.message);
            case 2:
                return ErrorLoggingInterceptor.httpErrorText(this.code, this.message);
            case 3:
                return androidx.compose.runtime.changelist.a_2.l("Initialization: error ", this.code, " msg ", this.message);
            case 4:
                return androidx.compose.runtime.changelist.a_2.l("Initialization: error ", this.code, " msg ", this.message);
            case 5:
                {
                    int classMarker = PangleBannerC2SAdapter.classMarker;
                    // Built by plain concatenation from the same fragments as branch 8: code 2
                    // with message "timeout" yields "Banner: load fail Code: 2 Message: timeout".
                    return "Banner: load fail Code: " + this.code + " Message: " + this.message;
                }
            case 6:
                return androidx.compose.runtime.changelist.a_2.l("Interstitial: load fail Code: ", this.code, " Message: ", this.message);
            case 7:
                return androidx.compose.runtime.changelist.a_2.l("Interstitial: load fail Code: ", this.code, " Message: ", this.message);
            case 8:
                return androidx.compose.runtime.changelist.a_2.l("Banner: load fail Code: ", this.code, " Message: ", this.message);
            default:
                return androidx.compose.runtime.changelist.a_2.l("Interstitial: load fail Code: ", this.code, " Message: ", this.message);
        }
    }

    /**
     * Sets the same three fields as the three-argument constructor; the fourth argument is not
     * stored.
     */
    public LogMessageSupplier(int code, String message, int index, Object dummy) {
        this.index = index;
        this.code = code;
        this.message = message;
    }
}
