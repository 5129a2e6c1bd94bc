/*
 * Connects the mediation interfaces to the Yandex Mobile Ads SDK. initialize stores the context
 * and applies consent and logging from the parsed params. It then suspends on the main thread
 * until the SDK's init callback resumes it. The full-screen and banner factories each re-parse
 * their params and reapply consent before building a request and an adapter, so SDK consent
 * follows the latest params. Server-bidder adapters need the context saved by initialize or
 * isInitialized, so one of those must run first.
 */
package com.drabenex.xmediator.mediation.yandex

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.weldedor.android.xmediator.core.api.ConsentUtils
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdType
import com.yandex.mobile.ads.common.BidderTokenRequestConfiguration
import com.yandex.mobile.ads.common.MobileAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

internal class XMediatorYandexMediationNetwork :
    MediationNetwork,
    ServerBidderNetwork {

    companion object {
        /**
         * One flag for all instances; isInitialized only reads it, and nothing here sets it.
         */
        internal val initialized = AtomicBoolean(false)

        private fun updateConsent(model: YandexParamsModel) {
            // The SDK consent calls run inside buildString, so the message is built and the
            // settings are applied in one pass; the logger only receives the finished text.
            val message = buildString {
                append("Updating consent: ")
                append("isChildDirected=${model.childDirected}, ")
                append("locationConsent=null, ")
                append("AcVendorId: ${model.vendorId}, ")

                // User consent is sent only when there is a vendor id and ConsentUtils gives a
                // non-null answer; otherwise the SDK keeps its earlier setting and the message
                // ends after the vendor id.
                model.vendorId?.let { vendorId ->
                    val hasUserConsent = ConsentUtils.hasAcConsent(vendorId)
                    append("hasUserConsent: $hasUserConsent")
                    hasUserConsent?.let {
                        MobileAds.setUserConsent(it)
                    }
                }

                // A null childDirected leaves the SDK's age-restriction setting untouched.
                model.childDirected?.let {
                    MobileAds.setAgeRestrictedUser(it)
                }
            }

            XMediatorLogger.debug(Category.yandex) { message }
        }
    }

    private val requestCreator = YandexRequestCreator()
    private var context: Context? = null

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        XMediatorLogger.debug(Category.yandex) { "Initializing" }
        // Saved for the server-bidder factories, which take no context argument.
        this.context = context
        val paramsModel = YandexParamsModel.createFrom(params)
        updateConsent(paramsModel)
        MobileAds.enableLogging(paramsModel.verbose)
        // MobileAds.initialize is called on the Main dispatcher; wrapCallback passes the
        // continuation to InitStepCallback, and this function returns whatever result that
        // callback resumes it with.
        return withContext(Dispatchers.Main) {
            wrapCallback(coroutineContext) { continuation ->
                MobileAds.initialize(context, InitStepCallback(continuation))
            }
        }
    }

    private fun createServerBidderAdapter(type: AdType): Either<AdapterLoadError, YandexServerBidderAdapter> {
        // With no earlier initialize or isInitialized call there is no context, and an
        // Initialization error is returned instead of throwing.
        val context = context ?: return error(AdapterLoadError.Initialization)

        val configuration = BidderTokenRequestConfiguration.Builder(type)
            .setParameters(YandexRequestCreator.requestParameters)
            .build()

        return success(YandexServerBidderAdapter(context, configuration))
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        // Storing the context here too means a host that only checks initialization can still
        // create server-bidder adapters.
        this.context = context
        return success(initialized.get())
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        context: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, YandexBannerAdapter> {
        val model = YandexParamsModel.createFrom(params)
        updateConsent(model)
        // A missing ad unit id fails with InvalidConfiguration before any SDK object is built.
        val adUnitId = model.adUnitId ?: return error(AdapterLoadError.InvalidConfiguration)
        // Size comes straight from the requested BannerSize, so a 320x50 request gives a fixed
        // 320x50 ad size.
        val bannerAdSize = BannerAdSize.fixedSize(context, size.width, size.height)
        XMediatorLogger.debug(Category.yandex) { "Creating banner request: $model" }
        val adRequestBuilder = AdRequest.Builder().setParameters(YandexRequestCreator.requestParameters)
        // Bidding data is attached only when the params carry signal data.
        model.signalData?.let { adRequestBuilder.setBiddingData(it) }
        val adRequest = adRequestBuilder.build()
        return success(YandexBannerAdapter(context, adUnitId, bannerAdSize, adRequest))
    }

    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, YandexServerBidderAdapter> {
        return createServerBidderAdapter(AdType.BANNER)
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        context: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, YandexInterstitialAdapter> {
        val model = YandexParamsModel.createFrom(params)
        updateConsent(model)

        // Request building is left to YandexRequestCreator, and its error is passed through
        // unchanged.
        return when (val request = YandexRequestCreator.createRequest(model)) {
            is Either.Error -> error(request.error)
            is Either.Success -> success(YandexInterstitialAdapter(context, request.value))
        }
    }

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, YandexServerBidderAdapter> {
        return createServerBidderAdapter(AdType.INTERSTITIAL)
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        context: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, YandexRewardedAdapter> {
        val model = YandexParamsModel.createFrom(params)
        updateConsent(model)

        return when (val request = YandexRequestCreator.createRequest(model)) {
            is Either.Error -> error(request.error)
            is Either.Success -> success(YandexRewardedAdapter(context, request.value))
        }
    }

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, YandexServerBidderAdapter> {
        // Video bidding tokens are requested with the REWARDED ad type.
        return createServerBidderAdapter(AdType.REWARDED)
    }
}
