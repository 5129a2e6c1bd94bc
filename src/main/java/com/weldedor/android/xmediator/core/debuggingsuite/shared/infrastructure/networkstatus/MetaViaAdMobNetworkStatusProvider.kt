/*
 * Adds one extra status entry named MetaViaAdMob, separate from the partner list, when a toggle
 * allows it. provideFor ignores the partners it receives and returns either nothing or the single
 * entry built by addMetaViaAdMobAdapter. That entry reads two version strings by reflection from
 * two BuildConfig classes. Each reader logs a warning and falls back to "Unknown" on its own, so a
 * missing class yields "Unknown" rather than an exception.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import java.lang.reflect.Field
import kotlinx.coroutines.withContext

class MetaViaAdMobNetworkStatusProvider(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val isMetaViaAdMobDebugEnabled: () -> Boolean = { XMediatorToggles.isMetaViaAdMobDebugEnabled }
) : NetworkStatusProvider {
    override suspend fun provideFor(partners: List<NetworkConfig>): List<NetworkStatus> =
        withContext(coroutineDispatchers.ioDispatcher) {
            if (!isMetaViaAdMobDebugEnabled()) {
                emptyList()
            } else {
                listOf(addMetaViaAdMobAdapter())
            }
        }

    private fun addMetaViaAdMobAdapter(): NetworkStatus {
        // Name and id are the same fixed string in every branch, so the entry keeps one identity
        // whatever the outcome.
        return try {
            NetworkStatus.Successful(
                name = "MetaViaAdMob",
                id = "MetaViaAdMob",
                sdkVersion = getSdkVersion(),
                adapterVersion = getAdapterVersion()
            )
        } catch (exception: ClassNotFoundException) {
            // Logged at debug level, while the general failure below logs a warning and also
            // attaches an error text.
            XMediatorLogger.debug(Category.debuggingSuite) {
                adapterNotFoundMessage(exception)
            }
            NetworkStatus.MissingAdapter(
                name = "MetaViaAdMob",
                id = "MetaViaAdMob"
            )
        } catch (exception: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                adapterRetrievalErrorMessage(exception)
            }
            NetworkStatus.MissingAdapter(
                name = "MetaViaAdMob",
                id = "MetaViaAdMob",
                error = "Failed to retrieve adapter info."
            )
        }
    }

    private fun adapterNotFoundMessage(exception: ClassNotFoundException): String {
        return "MetaViaAdMob adapter not found. Message: ${exception.message}"
    }

    private fun adapterRetrievalErrorMessage(exception: Exception): String {
        return "MetaViaAdMob adapter retrieval error. Message: ${exception.message}"
    }

    private fun getSdkVersion(): String {
        return try {
            // Looked up by name, so a Meta SDK missing at runtime throws a catchable exception.
            val facebookBuildConfigClass: Class<*> =
                Class.forName("com.facebook.ads.BuildConfig")
            val verNameField: Field = facebookBuildConfigClass
                .getField("VERSION_NAME")
            // get(null) reads a static field; a missing class or field, or a value that is not a
            // String, throws and lands in the catch below.
            verNameField.get(null) as String
        } catch (exception: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                sdkVersionErrorMessage(exception)
            }
            "Unknown"
        }
    }

    private fun sdkVersionErrorMessage(exception: Exception): String {
        return "Failed to retrieve MetaViaAdMob SDK version. Message: ${exception.message}"
    }

    private fun getAdapterVersion(): String {
        return try {
            // Looked up by name: the Google Mobile Ads Meta adapter is not on the compile classpath.
            val facebookBuildConfigClass: Class<*> =
                Class.forName("com.google.ads.mediation.facebook.BuildConfig")
            val verNameField: Field = facebookBuildConfigClass
                .getField("ADAPTER_VERSION")
            // Same pattern as getSdkVersion but reads ADAPTER_VERSION from a different
            // BuildConfig, so the two versions can fail independently and one can be "Unknown"
            // while the other is real.
            verNameField.get(null) as String
        } catch (exception: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                adapterVersionErrorMessage(exception)
            }
            "Unknown"
        }
    }

    private fun adapterVersionErrorMessage(exception: Exception): String {
        return "Failed to retrieve MetaViaAdMob adapter version. Message: ${exception.message}"
    }
}
