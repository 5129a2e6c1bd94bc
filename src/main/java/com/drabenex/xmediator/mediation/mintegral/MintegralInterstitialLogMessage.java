/*
 * Builds log text for the lifecycle steps of an interstitial adapter. The unit id is read from the
 * adapter's load parameters each time invoke runs, so the text shows the parameters as they are
 * when logged, not when the object was made. Kind 0 is the load call, 1 a missing activity, 2
 * already loaded, 3 showed, and any other value destroy.
 */
package com.drabenex.xmediator.mediation.mintegral;

import java.util.HashSet;

import kotlin.jvm.functions.Function0;

public final class MintegralInterstitialLogMessage implements Function0 {
    public final MintegralInterstitialAdapter adapter;
    public final int kind;

    public MintegralInterstitialLogMessage(MintegralInterstitialAdapter mintegralInterstitialAdapter, int kind) {
        this.kind = kind;
        this.adapter = mintegralInterstitialAdapter;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        MintegralInterstitialAdapter mintegralInterstitialAdapter = this.adapter;
        switch (kind) {
            case 0: {
                HashSet<String> loadedUnitIds = MintegralInterstitialAdapter.loadedUnitIds;
                // This needs a non-null adapter whose getLoadParams returns a non-null value.
                // Otherwise invoke throws NullPointerException instead of returning text.
                return "call onLoad unitId: " + mintegralInterstitialAdapter.getLoadParams().getUnitId();
            }
            case 1: {
                HashSet<String> loadedUnitIds = MintegralInterstitialAdapter.loadedUnitIds;
                return "MISSING_ACTIVITY unitId: " + mintegralInterstitialAdapter.getLoadParams().getUnitId();
            }
            case 2: {
                HashSet<String> loadedUnitIds = MintegralInterstitialAdapter.loadedUnitIds;
                return "ALREADY_LOADED unitId: " + mintegralInterstitialAdapter.getLoadParams().getUnitId();
            }
            case 3: {
                HashSet<String> loadedUnitIds = MintegralInterstitialAdapter.loadedUnitIds;
                return "call onShowed unitId: " + mintegralInterstitialAdapter.getLoadParams().getUnitId();
            }
            default: {
                HashSet<String> loadedUnitIds = MintegralInterstitialAdapter.loadedUnitIds;
                return "call onDestroy unitId: " + mintegralInterstitialAdapter.getLoadParams().getUnitId();
            }
        }
    }
}
