/*
 * Function0 that builds the error for a failed repository operation only when invoke is called.
 * The kind field selects one of four builders, two from RoomImpressionEventRepository and two from
 * RoomSessionStatsRepository. Each builder gets the ad type and exception that were captured here.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSessionStatsRepository;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.jvm.functions.Function0;

// Builds the error report of a failed repository operation; kind selects which one.
public final class ErrorReportAction implements Function0 {
    /**
     * 0 builds the impression delete-oldest error, 1 the impression count error, and 2 the stats
     * delete-oldest error; any other value builds the stats count error.
     */
    public final int kind;
    public final AdType adType;
    public final Exception exception;

    /**
     * The argument order (adType, exception, kind) differs from the field order, so callers must
     * pass kind last.
     */
    public ErrorReportAction(AdType adType, Exception exception, int kind) {
        this.kind = kind;
        this.adType = adType;
        this.exception = exception;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return RoomImpressionEventRepository.deleteOldestImpressionsError(adType, exception);
            case 1:
                return RoomImpressionEventRepository.countImpressionsError(adType, exception);
            case 2:
                return RoomSessionStatsRepository.deleteOldestStatsError(adType, exception);
            default:
                // The default branch also catches out-of-range kinds, such as 7 or -1, and reports
                // them as a stats count failure.
                return RoomSessionStatsRepository.countStatsError(adType, exception);
        }
    }
}
