/*
 * Stamps every outgoing request with app, device, user, geo, session and initialization headers
 * before passing it on. The app and organization ids come from splitting the app key, and the
 * user, advertising-id and country values come from companion fields shared by all instances. The
 * init header mirrors the initializer's current state. Each call first blocks on a coroutine load
 * before those fields are read, and when the developer-settings toggle is on it may rewrite
 * country cookies in the shared cookie manager.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.initialization.InitDataSource
import com.drabenex.xmediator.core.domain.initialization.Initializer
import com.drabenex.xmediator.core.domain.initialization.entities.AdStatus
import com.drabenex.xmediator.core.domain.tracking.StatRestorer
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesStore
import com.drabenex.xmediator.core.domain.waterfall.entities.request.RequestBuilder2
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import java.net.CookieManager
import okhttp3.Interceptor
import okhttp3.Response
import kotlinx.coroutines.runBlocking

internal class SessionHeadersInterceptor(val appKey: String,
                                         val xIfaProvider: StatRestorer,
                                         val userPropertiesService: UserPropertiesStore,
                                         val deviceProvider: RequestBuilder2,
                                         val cookieManager: CookieManager,
                                         ): Interceptor {

    val sessionParamsRepository: InitDataSource = InitializationRepository
    /**
     * Read once at construction; each intercept call then reads its current state.
     */
    val initializer: Initializer = ServiceLocator.initializer.value
    companion object {
        /**
         * Static for Java callers and shared across instances; the empty default is sent as-is
         * until something assigns a value.
         */
        @JvmField
        var userId: String = ""
        @JvmField
        var xIfa: String = ""
        @JvmField
        var countryIso: String = ""
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        /* [debugsuite] Update the cookies depending on the developer settings. */
        if(XMediatorToggles.debuggingSuiteDeveloperSettings) {
            DeveloperSettingsHelper.customCountryCode?.let { customCountryCode ->
                with(cookieManager.cookieStore.cookies) {
                    // Only cookies already stored are changed; if no cookie with that name exists,
                    // nothing is added.
                    firstOrNull { cookie -> cookie.name == "xcountry" }?.apply { value = customCountryCode }
                    firstOrNull { cookie -> cookie.name == "xregion" }?.apply { value = "1" }
                }
            }
        }

        // With key "12-34-android", removing the suffix gives "12-34", and the two-part split
        // gives org "12" and app "34"; a key without "-" yields the same string for both.
        val dividedAppKey = appKey.replace("-android", "").split("-", limit = 2)
        val orgId = dividedAppKey.first()
        val appId = dividedAppKey.last()

        // runBlocking holds the OkHttp thread until load() returns.
        runBlocking { StaticPropertiesCoroutine(this@SessionHeadersInterceptor).load() }

        val request = chain.request().newBuilder().run {

            // App
            header("x3m-app-id", appId)
            header("x3m-org-id", orgId)

            // Device
            header("x3m-platform", "android")
            header("x3m-origin", "xmed-1.152.2")
            header("x3m-xifa", xIfa)

            //User
            header("x3m-user-id", userId)

            //Geo
            header("x3m-country-iso", countryIso)

            //Session
            header("x3m-session-id", sessionParamsRepository.getAppKey())

            // Init
            header("x3m-init", when (initializer.state) {
                // Not attempted and initializing both report "pending".
                AdStatus.NOT_ATTEMPTED -> "pending"
                AdStatus.INITIALIZING -> "pending"
                AdStatus.INITIALIZED -> "ok"
                AdStatus.FAILED -> "error"
            })

            build()
        }

        return chain.proceed(request)
    }

}
