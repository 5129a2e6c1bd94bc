/*
 * Returns a message chosen purely by kind, with no captured data, by calling one of thirty static
 * builders. The builders cover initialization, settings, native autorefresh, purchases,
 * segmentation sessions and stats, tracking, and waterfall extra time. A builder runs only when
 * invoke is called.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.domain.initialization.settings.DefaultSettingsService;
import com.drabenex.xmediator.core.domain.native_.DependencyContainer;
import com.drabenex.xmediator.core.domain.native_.NativeAutorefreshManager;
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseFactory;
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRepository;
import com.drabenex.xmediator.core.domain.segmentation.session.DefaultSegmentationSessionService;
import com.drabenex.xmediator.core.domain.segmentation.stats.DefaultBehavioralStatsService;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore.DataStoreSegmentationSessionConfigurationRepository;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase.SessionStatsDatabaseCallback;
import com.drabenex.xmediator.core.domain.tracking.adopportunity.DefaultAdOpportunityEventTracker;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierServiceDefault;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierServiceDefault.IdleTimerCoroutine;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallResolverExtraTime;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallResolverExtraTime.ExtraTimeTimeout;

import kotlin.jvm.functions.Function0;

// Shared body for many argument-less lambdas; kind picks the one to run.
public final class InitStaticSupplier implements Function0 {
    /**
     * Selects the builder; the field is final, so one instance calls the same builder on every
     * invoke.
     */
    public final int kind;

    public InitStaticSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 are the SdkInitialization build start, success and failure messages, and
        // kind 3 is the AdRequestResolver resolve start.
        switch (kind) {
            case 0:
                return SdkInitialization.buildStartMessage();
            case 1:
                return SdkInitialization.buildSuccessMessage();
            case 2:
                return SdkInitialization.buildFailureMessage();
            case 3:
                return AdRequestResolver.resolveStartMessage();
            // Kinds 4 to 6 come from DefaultSettingsService: loaded, saved and failed.
            case 4:
                return DefaultSettingsService.loadedMessage();
            case 5:
                return DefaultSettingsService.savedMessage();
            case 6:
                return DefaultSettingsService.failedMessage();
            // Kind 7 is the DependencyContainer message; kinds 8 and 9 are native autorefresh
            // started and stopped.
            case 7:
                return DependencyContainer.createdMessage();
            case 8:
                return NativeAutorefreshManager.refreshStartedMessage();
            case 9:
                return NativeAutorefreshManager.refreshStoppedMessage();
            // Kinds 10 to 13 cover purchases: created, invalid, saved, and a repository load
            // failure.
            case 10:
                return PurchaseFactory.purchaseCreatedMessage();
            case 11:
                return PurchaseFactory.purchaseInvalidMessage();
            case 12:
                return PurchasesRepository.savedMessage();
            case 13:
                return PurchasesRepository.loadFailedMessage();
            // Kinds 14 to 16 are segmentation session started, ended and restored; kinds 17 and 18
            // are stats updated and reset.
            case 14:
                return DefaultSegmentationSessionService.sessionStartedMessage();
            case 15:
                return DefaultSegmentationSessionService.sessionEndedMessage();
            case 16:
                return DefaultSegmentationSessionService.sessionRestoredMessage();
            case 17:
                return DefaultBehavioralStatsService.statsUpdatedMessage();
            case 18:
                return DefaultBehavioralStatsService.statsResetMessage();
            case 19:
                return DataStoreSegmentationSessionConfigurationRepository.readFailedMessage();
            // Kind 19 is a session configuration read failure; kinds 20 to 22 are the session
            // stats database callbacks for create, open and migrate.
            case 20:
                return SessionStatsDatabaseCallback.createdMessage();
            case 21:
                return SessionStatsDatabaseCallback.openedMessage();
            case 22:
                return SessionStatsDatabaseCallback.migratedMessage();
            // Kind 23 comes from the ad opportunity tracker; kinds 24 and 25 come from the batch
            // notifier's flush and its idle timer.
            case 23:
                return DefaultAdOpportunityEventTracker.trackedMessage();
            case 24:
                return BatchNotifierServiceDefault.flushMessage();
            case 25:
                return IdleTimerCoroutine.idleMessage();
            // Kinds 26 to 28 report waterfall extra time started, finished and skipped.
            case 26:
                return WaterfallResolverExtraTime.extraTimeStartedMessage();
            case 27:
                return WaterfallResolverExtraTime.extraTimeFinishedMessage();
            case 28:
                return WaterfallResolverExtraTime.extraTimeSkippedMessage();
            // Every value outside 0 to 28, negatives included, yields the extra-time timeout
            // message, so an out-of-range kind is not rejected here.
            default:
                return ExtraTimeTimeout.timeoutMessage();
        }
    }
}
