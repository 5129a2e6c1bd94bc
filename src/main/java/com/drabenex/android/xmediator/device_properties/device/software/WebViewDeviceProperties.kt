/*
 * Reports the package name and version of the WebView implementation currently in use, looked up
 * through WebViewCompat with the Application stored by initialize.
 */
package com.drabenex.android.xmediator.device_properties.device.software

import android.app.Application
import androidx.webkit.WebViewCompat
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertyProvider
import com.drabenex.android.xmediator.device_properties.domain.PropertyKey
import com.drabenex.android.xmediator.device_properties.domain.toKey
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class WebViewDeviceProperties : DevicePropertyProvider {

    var application: Application? = null

    override fun initialize(application: Application) {
        this.application = application
    }

    override fun getProperties(): Map<String, String> {
        // Without a prior initialize call the result is an empty map, not an error.
        val app = application ?: return emptyMap()
        return try {
            val webViewProperties = WebViewCompat.getCurrentWebViewPackage(app)
            // When no WebView package is reported, both entries read "unknown".
            listOf(
                PropertyKey.WEB_VIEW_PACKAGE_NAME.toKey() to
                        (webViewProperties?.packageName ?: "unknown"),
                PropertyKey.WEB_VIEW_PACKAGE_VERSION.toKey() to
                        (webViewProperties?.versionName ?: "unknown")
            ).toMap()
        } catch (e: Exception) {
            // Any lookup failure is logged as a warning and produces an empty map, so callers
            // never see the exception.
            XMediatorLogger.warning(Category.Default) { e.message.orEmpty() }
            emptyMap()
        }
    }
}
