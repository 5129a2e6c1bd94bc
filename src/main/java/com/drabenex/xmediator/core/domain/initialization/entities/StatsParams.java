/*
 * Same shape as Stats but a separate type: it holds history hours and a maximum as ints with value
 * equality. A Stats never equals a StatsParams with the same numbers, because equals requires an
 * instanceof match on its own class.
 */
package com.drabenex.xmediator.core.domain.initialization.entities;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.ToStringAppender;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StatsParams {
    public final int historyHours;
    public final int maxHistoryHours;

    public StatsParams(int historyHours, int maxHistoryHours) {
        this.historyHours = historyHours;
        this.maxHistoryHours = maxHistoryHours;
    }

    @Override
    @NotNull
    public final String toString() {
        // The text differs from the Stats form only by the class name. The second value and the
        // closing parenthesis are added by ToStringAppender.appendChar.
        StringBuilder append = new StringBuilder("StatsParams(historyHours=").append(this.historyHours).append(", maxHistoryHours=");
        return ToStringAppender.appendChar(append, this.maxHistoryHours, ')');
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof StatsParams)) return false;
        StatsParams other = (StatsParams)obj;
        if (this.historyHours != other.historyHours) return false;
        if (this.maxHistoryHours != other.maxHistoryHours) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: 12 and 48 give 12 * 31 + 48 = 420.
        int result = Integer.hashCode(this.historyHours) * 31;
        result = Integer.hashCode(this.maxHistoryHours) + result;
        return result;
    }
}
