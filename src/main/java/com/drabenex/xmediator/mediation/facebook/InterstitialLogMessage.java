/*
 * Produces on-demand log text for Facebook interstitial adapter events. Each message names the
 * event and the adapter's placement id. The adapter itself is held, not the id, so placementId is
 * read from adapter.params only when invoke() runs. Selectors 0 through 7 pick specific events,
 * and every other value yields the onLoggingImpression text.
 */
package com.drabenex.xmediator.mediation.facebook;

import kotlin.jvm.functions.Function0;

public final class InterstitialLogMessage implements Function0 {
    /**
     * Maps selectors to events: 0 onLoad call, 1 destroy call, 2 onShowed call, 3 onError, 4
     * onAdClicked, 5 onInterstitialDismissed, 6 onAdLoaded, 7 onInterstitialDisplayed, and
     * anything else onLoggingImpression.
     */
    public final int kind;
    /**
     * Must be non-null, because every branch dereferences adapter.params.
     */
    public final FacebookInterstitialAdapter adapter;

    public InterstitialLogMessage(FacebookInterstitialAdapter facebookInterstitialAdapter, int i) {
        this.kind = i;
        this.adapter = facebookInterstitialAdapter;
    }

    @Override
    public final Object invoke() {
        int i = kind;
        switch (i) {
            case 0:
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("Interstitial call onLoad placement ");
                // An id "p1" gives "Interstitial call onLoad placement p1". A null id is appended
                // as "null" rather than throwing.
                stringBuilder2.append(this.adapter.params.placementId);
                return stringBuilder2.toString();
            case 1:
                StringBuilder stringBuilder5 = new StringBuilder();
                stringBuilder5.append("Interstitial call destroy placement ");
                stringBuilder5.append(this.adapter.params.placementId);
                return stringBuilder5.toString();
            case 2:
                StringBuilder stringBuilder9 = new StringBuilder();
                stringBuilder9.append("Interstitial call onShowed placement ");
                stringBuilder9.append(this.adapter.params.placementId);
                return stringBuilder9.toString();
            case 3:
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append("Interstitial onError placement ");
                stringBuilder3.append(this.adapter.params.placementId);
                // This suffix is fixed text and does not depend on any error value.
                stringBuilder3.append(" with fail to show false");
                return stringBuilder3.toString();
            case 4:
                StringBuilder stringBuilder6 = new StringBuilder();
                stringBuilder6.append("Interstitial onAdClicked placement ");
                stringBuilder6.append(this.adapter.params.placementId);
                return stringBuilder6.toString();
            case 5:
                StringBuilder stringBuilder10 = new StringBuilder();
                stringBuilder10.append("Interstitial onInterstitialDismissed placement ");
                stringBuilder10.append(this.adapter.params.placementId);
                return stringBuilder10.toString();
            case 6:
                StringBuilder stringBuilder4 = new StringBuilder();
                stringBuilder4.append("Interstitial onAdLoaded placement ");
                stringBuilder4.append(this.adapter.params.placementId);
                return stringBuilder4.toString();
            case 7:
                StringBuilder stringBuilder8 = new StringBuilder();
                stringBuilder8.append("Interstitial onInterstitialDisplayed placement ");
                stringBuilder8.append(this.adapter.params.placementId);
                return stringBuilder8.toString();
            default:
                StringBuilder stringBuilder7 = new StringBuilder();
                stringBuilder7.append("Interstitial onLoggingImpression placement ");
                stringBuilder7.append(this.adapter.params.placementId);
                return stringBuilder7.toString();
        }
    }
}
