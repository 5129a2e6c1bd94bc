/*
 * Supplies lazily built log text for adapter events, chosen by an integer selector fixed at
 * construction. Most selectors return a constant string, and a few assemble their text with a
 * StringBuilder. One selector queries the Google Mobile Ads initialization status when invoked.
 * Selector 22 returns a Retrofit-created AdStringApi object instead of a String, so a caller must
 * treat the result according to the selector it passed. Any selector outside 0 through 28 falls to
 * the default text.
 */
package com.drabenex.xmediator.mediation.chartboost;

import com.drabenex.xmediator.mediation.google_ads.internal.AdStringApi;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;


import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;



public final class LogMessage implements Function0 {
    /**
     * Chooses the message in invoke(). Values 0 through 28 have their own cases, and anything
     * else, negatives included, gets "onLoad with bidResponse".
     */
    public final int kind;

    public LogMessage(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "onImpressionRecorded";
            case 1:
                return "onAdLoaded";
            case 2:
                return "onShowed";
            case 3:
                return "onAdShown";
            case 4:
                return "onAdDismiss";
            case 5:
                return "onRewardEarned";
            case 6:
                return "Initialization success";
            case 7:
                return "onInneractiveSuccessfulAdRequest: spot not ready";
            case 8:
                return "onAdImpression";
            case 9:
                return "onAdDismissedFullScreenContent";
            case 10:
                return "onAdShowedFullScreenContent";
            case 11:
                return "Adapter destroy() called";
            case 12:
                return "Adapter load() called";
            case 13:
                return "Adapter show() called";
            case 14:
                return "onAdOpened";
            case 15:
                return "onAdClosed";
            case 16:
                return "Adapter load() called. It should not be called, only load through getBids()";
            case 17:
                return "Adapter getBids() called";
            case 18:
                // Cases 18 to 20 append a single fixed string to a fresh StringBuilder, so each
                // result equals that literal.
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append("Attempted to show already attached banner.");
                return stringBuilder3.toString();
            case 19:
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("Banner biddable ad view is null.");
                return stringBuilder2.toString();
            case 20:
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Interstitial biddable ad view is not ready.");
                return stringBuilder.toString();
            case 21:
                return "onUserEarnedReward";
            // Unlike every other case, this one returns a service object rather than log text. A
            // new Retrofit builder and instance are created on every invoke() with this selector,
            // and create() returns a proxy implementing AdStringApi.
            case 22:
                // The ad string service, built once by LazyBinding.
                return new retrofit2.Retrofit.Builder().baseUrl("https://api.example/").build().create(AdStringApi.class);
            case 23:
                StringBuilder stringBuilder5 = new StringBuilder();
                stringBuilder5.append("Mediation initialization status map: ");
                Collection collection = null;
                // The status is read when invoke() runs, not when this object was constructed, so
                // the text reflects initialization state at logging time.
                InitializationStatus initializationStatus = MobileAds.getInitializationStatus();
                if (initializationStatus != null) {
                    Map<String, AdapterStatus> adapterStatusMap = initializationStatus.getAdapterStatusMap();
                    if (adapterStatusMap != null) {
                        // The list is pre-sized to the map. Each adapter becomes "name=STATE",
                        // using the state enum from getInitializationState().
                        Collection arrayList = new ArrayList(adapterStatusMap.size());
                        for (Map.Entry entry : adapterStatusMap.entrySet()) {
                            StringBuilder stringBuilder4 = new StringBuilder();
                            stringBuilder4.append((String) entry.getKey());
                            stringBuilder4.append('=');
                            stringBuilder4.append(((AdapterStatus) entry.getValue()).getInitializationState());
                            arrayList.add(stringBuilder4.toString());
                        }
                        collection = (List) arrayList;
                    }
                }
                // Both a null status and a null adapter map end here with an empty list, so the
                // output stays well formed instead of failing.
                if (collection == null) {
                    collection = new ArrayList<String>();
                }
                // Example: adapters a READY and b NOT_READY give "Mediation initialization status
                // map: [a=READY,b=NOT_READY]", while no data gives "[]". Order follows the map's
                // iteration order.
                stringBuilder5.append("[" + String.join(",", collection) + "]");
                return stringBuilder5.toString();
            case 24:
                return "Starting calculation of ecpm:";
            case 25:
                return "Using exhaustive calculation...";
            case 26:
                return "Using format calculation...";
            case 27:
                return "Using strategy 2...";
            case 28:
                return "Using strategy 1...";
            default:
                return "onLoad with bidResponse";
        }
    }
}
