/*
 * Reads history hours and maximum history hours, converts them to Stats, and compares by value.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.StringBuilders;
import com.drabenex.xmediator.core.domain.initialization.entities.Stats;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StatsDTO {
    @SerializedName("history_hours")
    private int historyHours;

    @SerializedName("max_history_hours")
    private int maxHistoryHours;

    @Override
    public final boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StatsDTO)) {
            return false;
        }
        // Compares historyHours first and returns false at the first difference.
        StatsDTO statsDTO = (StatsDTO) object;
        if (this.historyHours != statsDTO.historyHours) {
            return false;
        }
        return this.maxHistoryHours == statsDTO.maxHistoryHours;
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals: historyHours 24 and maxHistoryHours 48 give 24*31 + 48 =
        // 792.
        return Integer.hashCode(this.maxHistoryHours) + (Integer.hashCode(this.historyHours) * 31);
    }

    @Override
    @NotNull
    public final String toString() {
        return StringBuilders.appendAndClose(new StringBuilder("StatsDTO(historyHours=")
                .append(this.historyHours).append(", maxHistoryHours="), this.maxHistoryHours, ')');
    }

    @NotNull
    public final Stats toDomain() {
        // Both values are passed on unchanged, with no check on how historyHours relates to
        // maxHistoryHours.
        return new Stats(this.historyHours, this.maxHistoryHours);
    }
}
