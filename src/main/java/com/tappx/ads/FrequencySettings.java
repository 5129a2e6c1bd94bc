/*
 * Serializable frequency-limit settings: an enabled flag, a numeric limit and a RewardRule. All
 * are set in the constructor and only read afterwards.
 */
package com.tappx.ads;

import java.io.Serializable;

public final class FrequencySettings implements Serializable {

    private boolean enabled;
    private int limit;

    private RewardRule policy;

    public FrequencySettings(boolean enabled, int limit, RewardRule policy) {
        this.enabled = enabled;
        this.limit = limit;
        this.policy = policy;
    }

    public int getLimit() {
        return limit;
    }

    public RewardRule getPolicy() {
        return policy;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
