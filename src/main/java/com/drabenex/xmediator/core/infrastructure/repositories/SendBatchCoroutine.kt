/*
 * Turns a domain BatchRequest into a BatchRequestDto and posts it through the repository's events
 * API, throwing when the HTTP response is not successful. Each tracking event becomes a
 * BatchEventDTO. It pairs a common base with a payload chosen by the event's BatchPayload variant.
 * The base holds ids, elapsed time, user properties, device, consent, lifetime stats and session
 * scope. The payload is a detailed Waterfall state or a short AdOpportunity state. The request's
 * own timestamp is shared by all events as the reference for elapsed time. send is a suspend
 * function, so it runs inside a coroutine.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.tracking.batch.BatchPayload
import com.drabenex.xmediator.core.domain.tracking.batch.BatchRequest
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent
import com.drabenex.xmediator.core.infrastructure.dto.AdStateDto
import com.drabenex.xmediator.core.infrastructure.dto.BaseEventDTO
import com.drabenex.xmediator.core.infrastructure.dto.BatchEventDTO
import com.drabenex.xmediator.core.infrastructure.dto.BatchRequestDto
import com.drabenex.xmediator.core.infrastructure.dto.CacheDefaults
import com.drabenex.xmediator.core.infrastructure.dto.ConsentDto
import com.drabenex.xmediator.core.infrastructure.dto.CountersDTO
import com.drabenex.xmediator.core.infrastructure.dto.CustomPropertiesDto
import com.drabenex.xmediator.core.infrastructure.dto.DeviceDto
import com.drabenex.xmediator.core.infrastructure.dto.DiscardedCachedInstanceDto
import com.drabenex.xmediator.core.infrastructure.dto.toInstanceResultDto
import com.drabenex.xmediator.core.infrastructure.dto.SequenceWithIndexDTO
import com.drabenex.xmediator.core.infrastructure.dto.ShowCheckStatsDTO
import com.drabenex.xmediator.core.infrastructure.dto.ShowDetailsDto
import com.drabenex.xmediator.core.infrastructure.dto.TimeSeriesStatsDto
import com.drabenex.xmediator.core.infrastructure.dto.ViewStatsDTO
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallInfoDto
import com.drabenex.xmediator.core.infrastructure.dto.notification.SessionScopeDto
import com.drabenex.xmediator.core.infrastructure.dto.toAppInfo
import com.drabenex.xmediator.core.infrastructure.dto.toDto
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult2

/**
 * Holds one batch request and the repository whose API client posts it; each call to send rebuilds
 * every DTO from the request and posts it again.
 */
class SendBatchCoroutine(
    private val repository: BatchEventsRepository,
    private val batchEvent: BatchRequest,
) {

    /**
     * Maps every event of the request, posts one BatchRequestDto and throws if the response is not
     * successful; any exception from the API call itself reaches the caller, since nothing here
     * catches it.
     */
    suspend fun send() {
        val batchEventsApi = repository.batchEventsApi
        batchEvent.run {
            // Inside run, the bare timestamp is the request's timestamp, not the event's, so every
            // event in the batch is measured against the same reference; an empty event list still
            // sends a request with no events.
            val events = events.map { trackingEvent ->
                val timestamp = timestamp
                // The when is used as a value with no else branch, so these two variants are the
                // only payload kinds it accepts, and its result becomes the DTO payload.
                val payload = when (val payload = trackingEvent.payload) {
                    is BatchPayload.Waterfall -> {
                        // The result type, extra instance list and extra instance type are fixed
                        // cache defaults, not taken from the payload.
                        val instanceResultType = CacheDefaults.MODE_BASIC
                        val extraInstancesList = CacheDefaults.EMPTY_LIST
                        val extraInstancesType = CacheDefaults.MODE_FAST
                        val waterfallInternalResult = payload.result
                        // loadResult is the same object as waterfallInternalResult; only its
                        // lifecycle id is read from it below.
                        val loadResult = waterfallInternalResult
                        // Only the cache reason of the waterfall info is carried into the DTO.
                        val waterfallInfoDtoResult = WaterfallInfoDto(cacheReason = waterfallInternalResult.waterfallInfo.cacheInfo)
                        val appSpace = payload.adSpace
                        val customProperties = waterfallInternalResult.customProperties
                        // Without an ad space the custom properties go out as they are; with one,
                        // the ad space is added under the key app_ad_space.
                        val customEventProperties = if (appSpace == null) {
                            customProperties.all
                        } else {
                            customProperties.all.plus("app_ad_space" to appSpace)
                        }
                        val format = payload.type.value
                        val rawStats = payload.stats
                        val swapped = waterfallInternalResult.swapped

                        // Waterfall
                        val waterfallId = waterfallInternalResult.waterfallId
                        val winnerInstance = payload.winnerInstance
                        // The success position is reported only when the payload names no winner;
                        // with an explicit winner the position is null.
                        val winnerPosition = if (winnerInstance == null) waterfallInternalResult.successPosition else null
                        // The winning instance falls back to the result's success instance, and is
                        // null when neither exists.
                        val score = (winnerInstance ?: waterfallInternalResult.successInstance)?.toInstanceResultDto()
                        // Both matched and unmatched request events count here; for any other
                        // event the full instance list is left out.
                        val matchedRequestEvent = trackingEvent.event == TrackingEvent.MatchedRequest || trackingEvent.event == TrackingEvent.UnmatchedRequest
                        // Only latency results are kept in the waterfall list, each converted to a
                        // DTO; other instance result kinds are dropped.
                        val waterfall = if (!matchedRequestEvent) null else waterfallInternalResult.instances
                            .filterIsInstance<InstanceResult2.LatencyResult>()
                            .map { instanceResult -> instanceResult.toInstanceResultDto() }

                        // Show Details
                        val showDetails = payload.showDetails?.run {
                            // Show details are null when the payload has none; otherwise the show
                            // error becomes a flat string, for example a capped error with rule id
                            // 7 becomes capped_7.
                            ShowDetailsDto(
                                closeForced = closeForced,
                                showDelay = showDelay,
                                timeToShow = timeToShow,
                                timeToClose = timeToClose,
                                error = when (val localError = showError) {
                                    is ShowError.Capped -> "capped_${localError.ruleId}"
                                    is ShowError.ShowFailed -> {
                                        val errorCode = localError.adapterCode
                                        val nameError = localError.errorName
                                        // With adapter code 3 and error name timeout the text is
                                        // show_failed_3_timeout; with only the code it is
                                        // show_failed_3, with only the name show_failed_timeout,
                                        // and with neither show_failed_null.
                                        val errorDescription = if (errorCode != null && nameError != null) {
                                            "${errorCode}_${nameError}"
                                        } else {
                                            errorCode?.toString() ?: (nameError ?: "null")
                                        }
                                        "show_failed_$errorDescription"
                                    }

                                    // The remaining errors map to fixed strings, and no error
                                    // leaves the field null.
                                    ShowError.AlreadyUsed -> "already_used"
                                    ShowError.Loading -> "loading"
                                    ShowError.NoLongerAvailable -> "no_longer_available"
                                    ShowError.NotRequested -> "not_requested"
                                    null -> null
                                },
                                creativeType = creativeType,
                            )
                        }

                        // Ad Readiness Report
                        val timeToLoad = payload.showDetails?.timeToLoad
                        // With no readiness report the stats DTO is null; the check times are
                        // truncated to whole seconds, so 2.9 seconds is sent as 2.
                        val adReadinessReport = payload.adReadinessReport
                        val showCheckStatsDto = adReadinessReport?.run {
                            // Java constructor: ready checks, not-ready checks, failed shows, and the
                            // seconds until the first and the last check.
                            ShowCheckStatsDTO(
                                readyChecks,
                                notReadyChecks,
                                failToShows,
                                timeUntilFirstCheck?.inWholeSeconds,
                                timeUntilLastCheck?.inWholeSeconds
                            )
                        }

                        // Counters
                        val appHangedTime = with(waterfallInternalResult.adLifecycle) {
                            // A recorded overall time wins. Otherwise the time is measured at send
                            // time, so it also includes any delay before the batch went out.
                            overallTime ?: (timeProvider.now() - this.startTime)
                        }
                        // Java constructor: readiness stats, time to load, overall time, lifecycle count.
                        val countersDTO = CountersDTO(
                            showCheckStatsDto,
                            timeToLoad,
                            appHangedTime,
                            waterfallInternalResult.adLifecycle.lifecycleCount
                        )

                        // IAF
                        val iafCycleId = waterfallInternalResult.iafInfo?.opportunityId

                        // IAF data is null unless the result has IAF info, which also supplies the
                        // opportunity id above.
                        val iafSequence = waterfallInternalResult.iafInfo?.let { interstitialAds ->
                            SequenceWithIndexDTO(
                                sequence = interstitialAds.rule.sequence.mapNotNullTo(ArrayList()) { adType ->
                                    when (adType) {
                                        // Each listed format becomes a short code and any other
                                        // format is dropped, so a sequence of interstitial, an
                                        // unlisted format and rewarded is sent as itt, rew.
                                        AdFormat2.interstitialFormat -> "itt"
                                        AdFormat2.rewardedFormat -> "rew"
                                        AdFormat2.appOpenFormat -> "apo"
                                        AdFormat2.bannerPhoneFormat -> "ban_p"
                                        AdFormat2.bannerTabletFormat -> "ban_t"
                                        AdFormat2.bannerMrecFormat -> "ban_m"
                                        AdFormat2.bannerAdaptiveFormat -> "ban_a"
                                        AdFormat2.nativeCompactFormat -> "nat_c"
                                        AdFormat2.nativeStandardFormat -> "nat_s"
                                        else -> null
                                    }
                                },
                                minValueRatio = interstitialAds.rule.minValueRatio,
                                index = interstitialAds.index
                            )
                        }

                        // notifyParams below drops entries with null values and becomes an empty
                        // map when the result has none, while a missing discarded-instance list
                        // stays null.
                        AdStateDto.Waterfall(
                            placementId = payload.placementId,
                            lifecycleId = loadResult.adLifecycle.lifecycleId,
                            waterfallId = waterfallId,
                            waterfall = waterfall,
                            waterfallPosition = winnerPosition,
                            winningInstance = score,
                            waterfallResultType = instanceResultType,
                            extraInstances = extraInstancesList,
                            extraInstanceType = extraInstancesType,
                            discardedCachedInstances = payload.discardedCachedInstances?.map { discardedCachedInstance ->
                                DiscardedCachedInstanceDto(discardedCachedInstance.id, discardedCachedInstance.lossEcpm, discardedCachedInstance.notifyParams)
                            },
                            waterfallInfoDto = waterfallInfoDtoResult,
                            customEventProperties = customEventProperties,
                            type = format,
                            stats = rawStats,
                            notifyParams = waterfallInternalResult.notifyParams?.filterValues { it != null }?.mapValues { it.value!! } ?: emptyMap(),
                            showDetails = showDetails,
                            lifecycleScope = countersDTO,
                            swapped = swapped,
                            opportunityId = iafCycleId,
                            iafInfo = iafSequence
                        )
                    }

                    is BatchPayload.AdOpportunity -> {
                        // Opportunity events copy their fields directly, with the ad type reduced
                        // to its value string.
                        AdStateDto.AdOpportunity(
                            type = payload.adType.value,
                            adSpace = payload.adSpace,
                            isReady = payload.isReady,
                            isCapped = payload.isCapped,
                            placementsReady = payload.placementsReady,
                            activeRuleIds = payload.activeRuleIds
                        )
                    }
                }
                // elapsedMs is the event's age at the request's timestamp: a request stamped 10000
                // and an event stamped 7500 give 2500.
                BatchEventDTO(
                    baseBatchEventDTO = BaseEventDTO(
                        id = trackingEvent.id,
                        name = trackingEvent.event.value,
                        elapsedMs = timestamp - trackingEvent.timestamp,
                        sessionId = trackingEvent.sessionId,
                        userProperties = trackingEvent.userProperties.run {
                            // A blank user id is sent as null, and the install date's milliseconds
                            // are divided by 1000 with truncation, so 5123 ms becomes 5.
                            CustomPropertiesDto(
                                appUserId = userId?.takeIf { it.isNotBlank() },
                                installDate = installDate?.time?.div(1000),
                                iapCount = purchaseSummary?.numberOfPurchases,
                                iapSpend = purchaseSummary?.totalAmountSpent,
                                iapCurrency = purchaseSummary?.currencyCode,
                                customProperties = customProperties.all
                            )
                        },
                        device = DeviceDto.DeviceDtoFactory.fromDevice(trackingEvent.device),
                        consentInformation = ConsentDto.create(trackingEvent.consent),
                        lts = trackingEvent.globalStatsReport.run {
                            // Java constructor: seconds since the first and last activity, session
                            // count, first eCPMs by ad type.
                            ViewStatsDTO(
                                lifetimeStatsReport.timeSinceFirstActivity.inWholeSeconds,
                                lifetimeStatsReport.timeSinceLastActivity.inWholeSeconds,
                                lifetimeStatsReport.sessionCount,
                                lifetimeStatsReport.firstEcpms?.entries?.associateTo(LinkedHashMap()) { (key, value) -> key.value to value }
                            )
                        },
                        sns = SessionScopeDto.Factory.fromTracking(trackingEvent.sessionScope)
                    ),
                    payload = payload
                )
            }
            // The app and SDK sections both come from the same app details, and the time-series
            // stats are converted once for the whole batch.
            val httpResponse = batchEventsApi.sendEvents(
                BatchRequestDto(
                    events = events,
                    app = appDetails.toAppInfo(),
                    sdk = appDetails.toDto(),
                    behavioralStatsReportTimeSeries = TimeSeriesStatsDto.StatsConverter.fromSegmentationStats(behavioralStatsReportTimeSeries),
                    test = test,
                    verbose = verbose
                )
            )
            // A response with a non-success status code becomes a generic Exception whose message
            // holds that code; send returns normally only on success.
            if (!httpResponse.isSuccessful) {
                throw Exception("Error sending batch. Request failed: code = ${httpResponse.code()}")
            }
        }
    }
}
