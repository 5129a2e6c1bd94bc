/*
 * Produces on-demand log text for Facebook rewarded adapter events. Each message combines an event
 * label with the adapter's placement id, and the id is read through adapter.params at invoke()
 * time rather than captured at construction. Selectors 0 through 7 pick specific events, and any
 * other value yields the onRewardedVideoCompleted text.
 */
package com.drabenex.xmediator.mediation.facebook;

import kotlin.jvm.functions.Function0;

public final class RewardedLogMessage implements Function0 {
    /**
     * Maps selectors to events: 0 onShowed call, 1 onError, 2 destroy call, 3 onLoad call, 4
     * onAdClicked, 5 onAdLoaded, 6 onRewardedVideoClosed, 7 onLoggingImpression, and anything else
     * onRewardedVideoCompleted. The numbering differs from InterstitialLogMessage.
     */
    public final int kind;
    /**
     * Must be non-null, because every branch reads adapter.params.placementId.
     */
    public final FacebookRewardedAdapter adapter;

    public RewardedLogMessage(FacebookRewardedAdapter facebookRewardedAdapter, int i) {
        this.kind = i;
        this.adapter = facebookRewardedAdapter;
    }

    @Override
    public final Object invoke() {
        int i = kind;
        switch (i) {
            case 0:
                StringBuilder stringBuilder8 = new StringBuilder();
                stringBuilder8.append("Rewarded call onShowed placement ");
                // An id "p1" gives "Rewarded call onShowed placement p1". A null id appears as
                // "null".
                stringBuilder8.append(this.adapter.params.placementId);
                return stringBuilder8.toString();
            case 1:
                StringBuilder stringBuilder5 = new StringBuilder();
                stringBuilder5.append("Rewarded onError placement ");
                stringBuilder5.append(this.adapter.params.placementId);
                // This is a fixed suffix and does not depend on any error value.
                stringBuilder5.append(" with show false");
                return stringBuilder5.toString();
            case 2:
                StringBuilder stringBuilder6 = new StringBuilder();
                stringBuilder6.append("Rewarded call destroy placement ");
                stringBuilder6.append(this.adapter.params.placementId);
                return stringBuilder6.toString();
            case 3:
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("Rewarded call onLoad placement ");
                stringBuilder2.append(this.adapter.params.placementId);
                return stringBuilder2.toString();
            case 4:
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append("Rewarded onAdClicked placement ");
                stringBuilder3.append(this.adapter.params.placementId);
                return stringBuilder3.toString();
            case 5:
                StringBuilder stringBuilder7 = new StringBuilder();
                stringBuilder7.append("Rewarded onAdLoaded placement ");
                stringBuilder7.append(this.adapter.params.placementId);
                return stringBuilder7.toString();
            case 6:
                StringBuilder stringBuilder9 = new StringBuilder();
                stringBuilder9.append("Rewarded onRewardedVideoClosed placement ");
                stringBuilder9.append(this.adapter.params.placementId);
                return stringBuilder9.toString();
            case 7:
                StringBuilder stringBuilder4 = new StringBuilder();
                stringBuilder4.append("Rewarded onLoggingImpression placement ");
                stringBuilder4.append(this.adapter.params.placementId);
                return stringBuilder4.toString();
            default:
                StringBuilder stringBuilder10 = new StringBuilder();
                stringBuilder10.append("Rewarded onRewardedVideoCompleted placement ");
                stringBuilder10.append(this.adapter.params.placementId);
                return stringBuilder10.toString();
        }
    }
}
