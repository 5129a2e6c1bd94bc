/*
 * Turns the Chartboost SDK start callback into the result of a suspended initialization. A null
 * StartError resumes the stored continuation with a success carrying Unit. Any error is first
 * logged as a warning under the Chartboost log category, and then the continuation is resumed with
 * the AdapterLoadError.Initialization failure. Each path of onStartCompleted resumes the
 * continuation once.
 */
package com.drabenex.xmediator.mediation.chartboost;

import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.infrastructure.api.LogMessageSupplier;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.drabenex.xmediator.mediation.chartboost.utils.LoggerCategoryKt;

import kotlin.Unit;

public final class StartCompletionCallback implements StartCallback {
    public final SafeContinuation continuation;

    public StartCompletionCallback(SafeContinuation safeContinuation) {
        this.continuation = safeContinuation;
    }

    @Override
    public final void onStartCompleted(StartError startError) {
        // Null means the start succeeded. The return keeps this path from also running the error
        // branch and resuming a second time.
        if (startError == null) {
            this.continuation.resume(EitherKt.success(Unit.INSTANCE));
            return;
        }
        // Only the log keeps the details of the StartError. The resumed result is the single
        // Initialization error whatever went wrong.
        XMediatorLogger.INSTANCE.warning_brL6HTI(LoggerCategoryKt.getChartboost(Category.Companion), new LogMessageSupplier(startError, 12));
        this.continuation.resume(EitherKt.error(AdapterLoadError.Initialization.INSTANCE));
    }
}
