/*
 * Initializes one ad network and creates its banner, app-open, interstitial, rewarded and native
 * adapters, adding consent flags, toggles and user data to every parameter map first.
 * initIfRequired asks the network whether it is already initialized, returns an earlier failure if
 * one was stored, and otherwise starts or joins a single shared init job under a mutex, then
 * returns the job's outcome from the initResult field. Each create method needs the network to
 * also be a MediationNetwork and returns UnsupportedType otherwise. The decorate helpers suspend
 * because they fetch a consent snapshot, and they work on copies of the caller's maps.
 */
package com.drabenex.xmediator.core.domain.mediation

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.consent.ConsentSnapshotProvider
import com.drabenex.xmediator.core.domain.consent.EconomicArea
import com.drabenex.xmediator.core.domain.consent.putAdapterToggles
import com.drabenex.xmediator.core.domain.consent.putConsentProperties
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.InitPartner
import com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.stats.StatsRepository
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesStore
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

class AdapterLoader(
    internal val initializableNetwork: InitializableNetwork,
    private val coroutineDispatchers: CoroutineDispatchers,
    internal val statsRepository: StatsRepository,
    private val consentRepository: ConsentSnapshotProvider,
    internal val timeProvider: Clock2,
    private val userPropertiesService: UserPropertiesStore,
) {

    /**
     * Shared across calls; replaced only when the previous job is no longer active, so callers
     * arriving during an init wait on the same job.
     */
    lateinit var initJob: Job
    /**
     * Read after the init job finishes; a stored Error makes later calls return it without
     * starting a new job.
     */
    lateinit var initResult: Either<AdapterLoadError, Unit>

    suspend fun initIfRequired(
        initConfig: InitPartner,
        application: Application,
        activityRef: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> {
        // Decorated before the readiness check, so isInitialized sees the same consent and user
        // data an init would get.
        val adapterParams = decorateInitParams(initConfig)

        // An error from the readiness check is returned as-is, and no init job is started.
        when (val initResult = initializableNetwork.isInitialized(adapterParams, application)) {
            is Either.Error -> return initResult.error.error()
            is Either.Success -> {
                // True means the network is ready, so return at once; false falls through to the
                // init path.
                if (initResult.value) {
                    return Unit.success()
                }
            }
        }

        // Checked first because reading an unassigned lateinit property throws; a past Success
        // does not return here, so the job path is taken.
        if (::initResult.isInitialized) {
            val pastInitResult = initResult
            if (pastInitResult is Either.Error) {
                return pastInitResult
            }
        }

        // Only one initialization job is started at a time
        mutex.withLock {

            // A new job is launched only if none exists yet or the last one completed or was
            // cancelled; otherwise this caller reuses the running one.
            if (!::initJob.isInitialized || !initJob.isActive) {
                // The job runs in its own scope on the IO dispatcher, so it is not a child of the
                // calling coroutine.
                val scope = CoroutineScope(coroutineDispatchers.ioDispatcher)

                val job = scope.launch {
                    InitJobCoroutine(
                        this@AdapterLoader,
                        initConfig,
                        application,
                        activityRef,
                        initConfig,
                    ).run()
                }
                initJob = job
            }
        }
        // Joined outside the lock, so other callers can take the mutex, see the active job and
        // wait on it too.
        initJob.join()
        // Returns the field, not a local value; if the job never assigned it, this read throws.
        return initResult
    }

    suspend fun createBannerAdapter(
        size: Banner.Size,
        config: Map<String, Any?>,
        application: Application,
        activityRef: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> {
        // Networks that can only be initialized cannot build adapters, so this cast failing yields
        // UnsupportedType.
        val mediationNetwork = initializableNetwork as? MediationNetwork
            ?: return AdapterLoadError.UnsupportedType.error()

        // Converts the public banner size to the domain size the network expects.
        val adapterSize = BannerSize.from(size)
        return mediationNetwork.createBannerAdapter(
            adapterSize,
            decorateLoadAdapterParams(config),
            application,
            activityRef
        )
    }

    suspend fun createAppOpenAdapter(
        config: Map<String, Any?>,
        application: Application,
        activityRef: WeakReference<Activity>,
    ): Either<AdapterLoadError, AppOpenAdapter> {
        val mediationNetwork = initializableNetwork as? MediationNetwork
            ?: return AdapterLoadError.UnsupportedType.error()

        // App-open uses its own decoration, which adds consent keys and toggles but never user
        // custom properties.
        return mediationNetwork.createAppOpenAdapter(
            decorateAppOpenParams(config),
            application,
            activityRef
        )
    }

    suspend fun createInterstitialAdapter(
        config: Map<String, Any?>,
        application: Application,
        activityRef: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val mediationNetwork = initializableNetwork as? MediationNetwork
            ?: return AdapterLoadError.UnsupportedType.error()

        return mediationNetwork.createInterstitialAdapter(
            decorateLoadAdapterParams(config),
            application,
            activityRef
        )
    }

    suspend fun createRewardedAdapter(
        config: Map<String, Any?>,
        application: Application,
        activityRef: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> {
        val mediationNetwork = initializableNetwork as? MediationNetwork
            ?: return AdapterLoadError.UnsupportedType.error()

        return mediationNetwork.createRewardedAdapter(
            decorateLoadAdapterParams(config),
            application,
            activityRef
        )
    }

    suspend fun createNativeAdapter(
        config: Map<String, Any?>,
        application: Application,
        activityRef: WeakReference<Activity>,
    ): Either<AdapterLoadError, NativeAdapter> {
        val mediationNetwork = initializableNetwork as? MediationNetwork
            ?: return AdapterLoadError.UnsupportedType.error()

        return mediationNetwork.createNativeAdapter(
            decorateLoadAdapterParams(config),
            application,
            activityRef
        )
    }

    /**
     * For example, a snapshot with hasUserConsent true and doNotSell null adds only the
     * has-user-consent key; null values are skipped rather than stored as null.
     */
    private suspend fun decorateAppOpenParams(cfg: Map<String, Any?>): Map<String, Any?> {
        val consentSnapshot = consentRepository.fetchSnapshot()
        val mutableCfg: MutableMap<String, Any?> = cfg.toMutableMap()
        val consentConfiguration = ConsentConfiguration(
            consentSnapshot.consentInformation.hasUserConsent,
            consentSnapshot.consentInformation.doNotSell,
            consentSnapshot.economicArea?.let(::EconomicArea),
            consentSnapshot.consentInformation.isChildDirected,
        )
        val consentParams = LinkedHashMap<String, Any?>()
        consentConfiguration.hasUserConsent?.let { consentParams["com_drabenex_xmediator_has_user_consent"] = it }
        consentConfiguration.doNotSell?.let { consentParams["com_drabenex_xmediator_do_not_sell"] = it }
        consentConfiguration.isChildDirected?.let { consentParams["com_weldedor_xmediator_is_child_directed"] = it }
        consentConfiguration.economicArea?.let { consentParams["com_drabenex_xmediator_economic_area"] = it.value }
        // Put after the copy, so consent keys replace any caller keys with the same name.
        mutableCfg.putAll(consentParams)

        // every "adapter_" toggle is passed to the adapter as enabled
        val params = mutableCfg.toMutableMap()
        XMediatorToggles.all
            .filter { it.startsWith("adapter_") }
            .forEach { params[it] = true }
        return params
    }

    /**
     * Same steps as the init decoration but without the user id.
     */
    private suspend fun decorateLoadAdapterParams(cfg: Map<String, Any?>): Map<String, Any?> {
        val consentSnapshot = consentRepository.fetchSnapshot()
        val userProps = userPropertiesService.userProperties
        val mutableCfg: MutableMap<String, Any?> = cfg.toMutableMap()
        mutableCfg.putConsentProperties(consentSnapshot)
        mutableCfg.putAdapterToggles()
        // When the toggle is off, the adapter_user_custom_properties key is not added, so the
        // network never sees custom properties.
        if (XMediatorToggles.sendUserCustomPropertiesToAdapters) {
            mutableCfg["adapter_user_custom_properties"] = userProps.customProperties.all
        }
        return mutableCfg
    }

    /**
     * Builds the init map from the partner's params plus consent, toggles, optional custom
     * properties and, when known, the user id.
     */
    internal suspend fun decorateInitParams(initParams: InitPartner): Map<String, Any?> {
        val cfg = initParams.params
        val consentSnapshot = consentRepository.fetchSnapshot()
        val userProps = userPropertiesService.userProperties
        val mutableCfg: MutableMap<String, Any?> = cfg.toMutableMap()
        mutableCfg.putConsentProperties(consentSnapshot)
        mutableCfg.putAdapterToggles()
        if (XMediatorToggles.sendUserCustomPropertiesToAdapters) {
            mutableCfg["adapter_user_custom_properties"] = userProps.customProperties.all
        }
        val userId = userProps.userId
        // A null user id leaves the adapter_user_id key out instead of storing null.
        if (userId != null) {
            mutableCfg["adapter_user_id"] = userId
        }
        return mutableCfg
    }

    /**
     * Created with the instance, before any method can run, so initIfRequired can always lock it.
     */
    private val mutex = Mutex()

}
