/*
 * Immutable outgoing counters record that nests a ShowCheckStatsDTO under short JSON keys. It is
 * set only by the constructor and has no getters.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import org.jetbrains.annotations.Nullable;

public final class CountersDTO {

    @SerializedName("opp")
    @Nullable
    private final ShowCheckStatsDTO opportunity;

    @SerializedName("pal")
    @Nullable
    private final Long palette;

    /**
     * originTime and counter are primitives and always carry a number, while opportunity and
     * palette may be null.
     */
    @SerializedName("ot")
    private final long originTime;

    @SerializedName("counter")
    private final int counter;

    public CountersDTO(@Nullable ShowCheckStatsDTO opportunity, @Nullable Long palette, long originTime, int counter) {
        this.opportunity = opportunity;
        this.palette = palette;
        this.originTime = originTime;
        this.counter = counter;
    }

    public static final class Empty {
    }
}
