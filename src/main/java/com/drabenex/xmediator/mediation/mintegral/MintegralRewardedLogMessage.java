/*
 * Prefixes the current unit id of a rewarded adapter with a class-qualified label. Kind 0 gives
 * the show label, 1 the load label, and any other value the destroy label.
 */
package com.drabenex.xmediator.mediation.mintegral;

import java.util.HashSet;

import kotlin.jvm.functions.Function0;

public final class MintegralRewardedLogMessage implements Function0 {
    public final MintegralRewardedAdapter adapter;
    public final int kind;

    public MintegralRewardedLogMessage(MintegralRewardedAdapter mintegralRewardedAdapter, int kind) {
        this.kind = kind;
        this.adapter = mintegralRewardedAdapter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                HashSet<String> loadedUnitIds = MintegralRewardedAdapter.loadedUnitIds;
                // The unit id is looked up on each invoke call, so a null adapter or null load
                // parameters throw here, not at construction.
                return "MintegralRewardedAdapter#onShowed unitId: " + this.adapter.getLoadParams().getUnitId();
            }
            case 1: {
                HashSet<String> loadedUnitIds = MintegralRewardedAdapter.loadedUnitIds;
                return "MintegralRewardedAdapter#onLoad unitId: " + this.adapter.getLoadParams().getUnitId();
            }
            default: {
                HashSet<String> loadedUnitIds = MintegralRewardedAdapter.loadedUnitIds;
                return "MintegralRewardedAdapter#onDestroy unitId: " + this.adapter.getLoadParams().getUnitId();
            }
        }
    }
}
