/*
 * Maps one adapter's description to an AdapterStatus, trying two sources in order. First the
 * versions map from AdapterVersionsProvider is checked for each listed classname, and the first
 * match returns at once through the labelled return. Only if none match does reflection try each
 * classname's package BuildConfig. When neither source yields a version, the result is
 * MissingAdapter with just the id.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.infrastructure.providers.AdapterVersionsProvider
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.AdapterStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterStatus
import kotlinx.coroutines.withContext

class ReflectionAdapterStatusMapperService(
    private val adapterVersionsProvider: AdapterVersionsProvider,
    private val coroutineDispatchers: CoroutineDispatchers
) : AdapterStatusMapperService {

    override suspend fun mapStatus(information: AdapterInformation): AdapterStatus =
        withContext(coroutineDispatchers.ioDispatcher) {
            with(adapterVersionsProvider.getAdapterVersions()) {
                information.classnames.forEach { classname ->
                    this[classname]?.let { adapterVersion ->
                        return@withContext AdapterStatus.Successful(
                            id = information.id,
                            version = adapterVersion.substringBeforeLast("."),
                            adapterVersion = adapterVersion
                        )
                    }
                }
            }
            information.classnames.firstNotNullOfOrNull { classname ->
                tryCheckStatusByClassname(
                    information = information,
                    adapterClassname = classname
                )
            } ?: AdapterStatus.MissingAdapter(
                id = information.id
            )
        }

    // Reads the version from the adapter's BuildConfig, falling back to ADAPTER_VERSION.
    private fun tryCheckStatusByClassname(
        information: AdapterInformation,
        adapterClassname: String
    ): AdapterStatus? {
        // runCatching catches any Throwable, so a missing class, a missing field or a value that
        // is not a String all move on to the fallback.
        return runCatching {
            // BuildConfig is looked up in the adapter class's package.
            val buildConfigClass = Class.forName("${adapterClassname.substringBeforeLast(".")}.BuildConfig")
            val versionName =
                buildConfigClass.getField("VERSION_NAME").get(null) as String
            AdapterStatus.Successful(
                id = information.id,
                version = versionName.substringBeforeLast("."),
                adapterVersion = versionName
            )
        }.getOrElse {
            // The second attempt loads the same BuildConfig and reads ADAPTER_VERSION; if this
            // also fails, null lets firstNotNullOfOrNull try the next classname.
            runCatching {
                val buildConfigClass = Class.forName("${adapterClassname.substringBeforeLast(".")}.BuildConfig")
                val adapterVersionField =
                    buildConfigClass.getField("ADAPTER_VERSION").get(null) as String
                AdapterStatus.Successful(
                    id = information.id,
                    version = adapterVersionField.substringBeforeLast("."),
                    adapterVersion = adapterVersionField
                )
            }.getOrNull()
        }
    }
}
