/*
 * Builds the JSON body of a purchase notification from PurchaseNotificationData. create converts
 * each domain part into its DTO: the purchase record, app and SDK info, device, consent, custom
 * user properties, lifetime view stats and A/B test placements. Millisecond values are divided
 * down to whole seconds before they are stored. The object only holds these fields for Gson to
 * write.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.PurchaseNotificationData
import com.google.gson.annotations.SerializedName

class PurchaseReport(
    @SerializedName("purchase")
    private val purchase: PurchaseDTO2,

    @SerializedName("session_id")
    private val sessionId: String,

    @SerializedName("app")
    private val app: AppInfo,

    @SerializedName("sdk")
    private val sdk: SdkInfo,

    @SerializedName("test")
    private val test: Boolean,

    @SerializedName("verbose")
    private val verbose: Boolean,

    @SerializedName("device")
    private val device: DeviceDto?,

    @SerializedName("consent")
    private val consent: ConsentDto,

    @SerializedName("user_properties")
    private val userProperties: CustomPropertiesDto,

    @SerializedName("lts")
    private val lts: ViewStatsDTO?,

    @SerializedName("ab_tests")
    private val abTests: List<PlacementInfoDto>?
) {

    companion object Factory {
        fun create(purchaseRequest: PurchaseNotificationData): PurchaseReport {
            // Timestamps are sent in seconds
            val purchase = PurchaseDTO2(
                id = purchaseRequest.purchase.id,
                sessionId = purchaseRequest.purchase.sessionId,
                eventTimestamp = purchaseRequest.purchase.date / 1000,
                amount = purchaseRequest.purchase.amount,
                currency = purchaseRequest.purchase.currency,
                sku = purchaseRequest.purchase.sku,
                name = purchaseRequest.purchase.name
            )
            val sessionId = purchaseRequest.sessionId
            val appInfo = purchaseRequest.appDetails.toAppInfo()
            val sdkInfo = purchaseRequest.appDetails.toDto()
            // test is taken from isTracked, and on the next line verbose is taken from isEnabled.
            val test = purchaseRequest.isTracked
            val verbose = purchaseRequest.isEnabled
            val device = DeviceDto.fromDevice(purchaseRequest.device)
            val consent = ConsentDto.create(purchaseRequest.consent)
            // A blank user id such as "   " is sent as null instead of as text.
            val userId = purchaseRequest.userProperties.userId?.takeIf { it.isNotBlank() }
            // Integer division truncates the milliseconds, so a time of 1_700_000_000_500 becomes
            // 1_700_000_000. A null installDate leaves installTs null.
            val installTs = purchaseRequest.userProperties.installDate?.time?.div(1000)
            val purchaseSummary = purchaseRequest.userProperties.purchaseSummary
            val customPropertiesDto = CustomPropertiesDto(
                appUserId = userId,
                installDate = installTs,
                iapCount = purchaseSummary?.numberOfPurchases,
                iapSpend = purchaseSummary?.totalAmountSpent,
                iapCurrency = purchaseSummary?.currencyCode,
                customProperties = purchaseRequest.userProperties.customProperties.all
            )
            // inWholeSeconds truncates the durations, so 90.9 seconds gives 90. The firstEcpms
            // keys are replaced by their value property inside a LinkedHashMap that keeps the
            // iteration order, and a null map stays null.
            val aggregateStats = purchaseRequest.globalStatsReport.lifetimeStatsReport
            // Java constructor: seconds since the first and last activity, session count, first
            // eCPMs by ad type.
            val viewStats = ViewStatsDTO(
                aggregateStats.timeSinceFirstActivity.inWholeSeconds,
                aggregateStats.timeSinceLastActivity.inWholeSeconds,
                aggregateStats.sessionCount,
                aggregateStats.firstEcpms?.entries?.associateTo(LinkedHashMap()) { (key, value) -> key.value to value },
            )
            // Null initializations give null abTests, which are passed through unchanged. Each
            // entry copies its id, type, name and group.
            val abTests = purchaseRequest.initializations?.map {
                PlacementInfoDto(
                    id = it.id,
                    type = it.type,
                    name = it.name,
                    group = it.group
                )
            }
            return PurchaseReport(
                purchase = purchase,
                sessionId = sessionId,
                app = appInfo,
                sdk = sdkInfo,
                test = test,
                verbose = verbose,
                device = device,
                consent = consent,
                userProperties = customPropertiesDto,
                lts = viewStats,
                abTests = abTests
            )
        }
    }
}
