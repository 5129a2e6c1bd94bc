/*
 * Wraps an int, a target and a value in a Kotlin no-argument function whose invoke picks one of
 * three behaviours by caseId: a reward-failure log line for a rewarded render, a call forwarded to
 * the AB test screen, or an array of serial descriptors built from a name table. The
 * three-argument constructor always selects the descriptor branch.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder;

import androidx.compose.runtime.changelist.StringAppends;

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestActivity;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptor;

import descriptors.ResultHelper;

import kinds.ArtworkFragment;

import generated.RatingHandler;

public final class BidderCallbackFunction implements Function0 {
    /**
     * Any value other than 0 or 1 runs the descriptor branch.
     */
    public final int caseId;
    public final int errorCode;
    public final Object target;
    public final Object value;

    public BidderCallbackFunction(int errorCode, String value, RatingHandler ratingHandler) {
        this.caseId = 2;
        this.errorCode = errorCode;
        this.value = value;
        this.target = ratingHandler;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                PangleRewardedC2SRender pangleRewardedC2SRender = (PangleRewardedC2SRender) this.target;
                String message = (String) this.value;
                StringBuilder builder = new StringBuilder();
                StringAppends.appendParts(this.errorCode, pangleRewardedC2SRender.adType, ": earned reward fail Code: ", " Message: ", builder);
                return builder.append(message).toString();
            case 1:
                return ABTestActivity.onForceConfirmed((ABTestActivity) this.target, this.errorCode, (ABGroupUI) this.value);
            default:
                String baseName = (String) this.value;
                RatingHandler ratingHandler = (RatingHandler) this.target;
                int count = this.errorCode;
                // A negative count throws NegativeArraySizeException, a zero count returns an
                // empty array, and names needs at least count entries.
                SerialDescriptor[] descriptors = new SerialDescriptor[count];
                for (int index = 0; index < count; index++) {
                    // For example, base "Cfg" with names {"a","b"} and count 2 gives descriptors
                    // named "Cfg.a" and "Cfg.b", each of ArtworkFragment.KIND with no child
                    // descriptors.
                    descriptors[index] = ResultHelper.buildDescriptor(baseName + "." + ratingHandler.names[index], ArtworkFragment.KIND, new SerialDescriptor[0]);
                }
                return descriptors;
        }
    }

    public BidderCallbackFunction(Object target, int errorCode, Object value, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.errorCode = errorCode;
        this.value = value;
    }
}
