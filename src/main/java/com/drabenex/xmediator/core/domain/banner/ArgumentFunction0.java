/*
 * Wraps a deferred message builder as a Function0: id picks which static builder invoke calls, and
 * argument and value are passed to it. The argument is cast to the type each id expects, so id and
 * argument must match or invoke throws ClassCastException.
 */
package com.drabenex.xmediator.core.domain.banner;

import com.drabenex.xmediator.core.domain.core.AppVisibilityAwareTimer;
import com.drabenex.xmediator.core.domain.initialization.SessionManager2;
import com.drabenex.xmediator.core.domain.segmentation.session.DefaultSegmentationSessionService;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSessionStatsRepository;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.jvm.functions.Function0;

// Supplies a message built from an argument and a long value, chosen by id.
public final class ArgumentFunction0 implements Function0 {

    public final int id;

    public final long value;
    public final Object argument;

    /**
     * Always uses id 5, which invoke sends to the default branch for a RoomSessionStatsRepository
     * error message.
     */
    public ArgumentFunction0(long value, Exception argument) {
        this.id = 5;
        this.value = value;
        this.argument = argument;
    }

    /**
     * Nothing ties i to the type of obj; ids 0 to 4 need a RefreshTimer, Timer2,
     * AppVisibilityAwareTimer, SessionManager2 and AdType, in that order.
     */
    public ArgumentFunction0(Object obj, long j, int i) {
        this.id = i;
        this.argument = obj;
        this.value = j;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return RefreshTimer.scheduledMessage((RefreshTimer) this.argument, this.value);
            case 1:
                return Timer2.scheduledMessage((Timer2) this.argument, this.value);
            case 2:
                return AppVisibilityAwareTimer.scheduledLogMessage((AppVisibilityAwareTimer) this.argument, this.value);
            case 3:
                return SessionManager2.buildNewSessionMessage((SessionManager2) this.argument, this.value);
            case 4:
                return DefaultSegmentationSessionService.closeTrackedMessage((AdType) this.argument, this.value);
            // Every id outside 0 to 4 lands here, not only 5, so an unknown id whose argument is
            // not an Exception fails on the cast.
            default: {
                Exception exception = (Exception) this.argument;
                return RoomSessionStatsRepository.errorMessage(this.value, exception);
            }
        }
    }
}
