/*
 * Defers building an error log line until it is needed: the constructor only stores an exception
 * and a branch number, and invoke picks one of thirty formatters, passing the exception through
 * unchanged. Case 0 assembles its text from a literal prefix, while the other branches delegate to
 * static helpers on repository, service, adapter and crash-reading classes. Every branch returns
 * directly, so no case falls through into the next.
 */
package com.drabenex.android.xmediator.device_properties.device.software;

import com.applovin.impl.u8_2;
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceInitializer;
import com.drabenex.xmediator.core.domain.initialization.settings.DefaultSettingsService;
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter;
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionRepository;
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRepository;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore.DataStoreSegmentationSessionConfigurationRepository;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore.SaveConfigurationAction;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSessionStatsRepository;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierServiceDefault;
import com.drabenex.xmediator.core.infrastructure.api.ApiErrorMapper;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.HostSwitchInterceptorUtils;
import com.drabenex.xmediator.core.infrastructure.datastore.DataStoreRemoteConfigRepository;
import com.drabenex.xmediator.core.infrastructure.datastore.DataStoreWaterfallCache;
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure.AppExitMapper;
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure.AppExitReader;
import com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.NativeCrashesRepository;

import kotlin.jvm.functions.Function0;

// Builds the log message selected by index for the given exception.
public final class ExceptionMessageSupplier implements Function0 {
    public final int index;
    /**
     * Handed to the chosen formatter as is; no null check happens here, so a null exception
     * reaches the formatter.
     */
    public final Exception exception;

    /**
     * The arguments come exception first and index second, which differs from the order the fields
     * are declared in.
     */
    public ExceptionMessageSupplier(Exception exception, int index) {
        this.index = index;
        this.exception = exception;
    }

    @Override
    public final Object invoke() {
        // The index is final, so the same branch runs every time invoke is called on one instance.
        switch (this.index) {
            case 0:
                // The only branch whose text is visible here: a fixed prefix combined with the
                // exception by u8_2.k.
                return u8_2.k("Error retrieving webview info: ", this.exception);
            case 1:
                return AdQualityServiceInitializer.initializationErrorText(this.exception);
            case 2:
                return DefaultSettingsService.needsDownloadErrorLogMessage(this.exception);
            case 3:
                return InterstitialAdapter.errorText(this.exception);
            case 4:
                // Indices 4 through 11 all go to RoomImpressionRepository, each naming a different
                // failed operation on stored impressions.
                return RoomImpressionRepository.getImpressionsRetrievalAttemptFailure(this.exception);
            case 5:
                return RoomImpressionRepository.getDurationUpdateError(this.exception);
            case 6:
                return RoomImpressionRepository.read24hSumCreditsError(this.exception);
            case 7:
                return RoomImpressionRepository.getAverageViewTime24hError(this.exception);
            case 8:
                return RoomImpressionRepository.getAdViewTimeError(this.exception);
            case 9:
                return RoomImpressionRepository.getEcpmCalculationError(this.exception);
            case 10:
                return RoomImpressionRepository.getImpressionsCount24hError(this.exception);
            case 11:
                return RoomImpressionRepository.getOldImpressionsDeletionError(this.exception);
            case 12:
                // Indices 12 through 15 cover PurchasesRepository failures.
                return PurchasesRepository.getPurchaseStorageError(this.exception);
            case 13:
                return PurchasesRepository.getTest(this.exception);
            case 14:
                return PurchasesRepository.getPurchaseReportError(this.exception);
            case 15:
                return PurchasesRepository.getPurchases24hWithoutUsdValueError(this.exception);
            case 16:
                return SaveConfigurationAction.describeSaveFailure(this.exception);
            case 17:
                return DataStoreSegmentationSessionConfigurationRepository.describeReadFailure(this.exception);
            case 18:
                // Indices 18 through 20 cover RoomSessionStatsRepository; 16 and 17 above cover
                // saving and reading the segmentation configuration.
                return RoomSessionStatsRepository.reportLifetimeStats(this.exception);
            case 19:
                return RoomSessionStatsRepository.insertSessionStats(this.exception);
            case 20:
                return RoomSessionStatsRepository.updateSessionStats(this.exception);
            case 21:
                return BatchNotifierServiceDefault.describeBatchFailure(this.exception);
            case 22:
                return ApiErrorMapper.errorText(this.exception);
            case 23:
                // Indices 23 and 24 both use HostSwitchInterceptorUtils, for a failed host switch
                // and a failed request respectively.
                return HostSwitchInterceptorUtils.switchErrorText(this.exception);
            case 24:
                return HostSwitchInterceptorUtils.requestErrorText(this.exception);
            case 25:
                return DataStoreRemoteConfigRepository.readErrorText(this.exception);
            case 26:
                return DataStoreWaterfallCache.getFullsceenAdCacheRecoveryError(this.exception);
            case 27:
                return AppExitReader.lastExitReason_error(this.exception);
            case 28:
                return AppExitMapper.mappingErrorText(this.exception);
            // Catches index 29 and every out-of-range value, so an index of 30 or -1, for example,
            // yields the tombstone-parse message instead of failing.
            default:
                return NativeCrashesRepository.parseTombstone_parseError(this.exception);
        }
    }
}
