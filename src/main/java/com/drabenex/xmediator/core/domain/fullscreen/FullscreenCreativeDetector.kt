/*
 * Watches for the first activity that resumes after start(), then walks that activity's view tree
 * on a background coroutine to find a WebView and logs creative content read from its private
 * fields by reflection. Factory builds a detector only when the feature toggle is on and the
 * loadable holds a successful instance, and it captures the ad's identifiers into CreativeAdInfo
 * for log prefixes. start() registers application-wide activity callbacks. The resume handler runs
 * JSON extraction and then HTML extraction, each behind its own toggle, and any activity being
 * destroyed unregisters the callbacks. Extraction failures end in log messages rather than thrown
 * exceptions.
 */
package com.drabenex.xmediator.core.domain.fullscreen

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class FullscreenCreativeDetector private constructor(
    private val info: CreativeAdInfo,
    internal val dispatchers: CoroutineDispatchers,
    private val application: Application,
) {

    /**
     * With a SupervisorJob, a failing child coroutine does not cancel the scope. Work launched
     * here starts on the default dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.defaultDispatcher)
    /**
     * Set on the first resume so that only one activity is inspected per detector. It is never
     * reset, so every later resume is ignored, including a return to the same activity.
     */
    private var resumeHandled = false
    /**
     * Kept so that unregistering removes the same instance that was registered. It is null before
     * start() and after unregisterLifecycleCallbacks().
     */
    private var lifecycleCallbacks: CreativeLifecycleCallbacks? = null

    /**
     * A snapshot of the ad taken when the detector is created. lifecycleId and adType end up in
     * every formatted log line.
     */
    data class CreativeAdInfo(
        val adNetwork: String,
        val mediation: String,
        val instanceId: String,
        val lifecycleId: String,
        val ecpm: Float,
        val adType: AdType,
    )

    companion object {
        private val TAG_DETECTOR = Category("CREATIVE-DETECTOR")
        private val TAG_JSON = Category("MAX-JSON")
        private val TAG_WEBVIEW = Category("CREATIVE-WEBVIEW")
    }

    object Factory {
        fun create(
            loadable: LoadableResult?,
            dispatchers: CoroutineDispatchers,
            application: Application,
        ): FullscreenCreativeDetector? {
            // Callers get null when the feature is off, so they must handle null and skip start().
            if (!XMediatorToggles.fullscreenCreativeDetector) return null
            // A null loadable, result or successInstance all lead to the same warning and a null
            // return.
            val adResult = loadable?.result?.successInstance ?: run {
                XMediatorLogger.warning(TAG_DETECTOR) { "No ad result success" }
                return null
            }

            // Getting here means loadable and its result were non-null when read above. The !!
            // reads of loadable.result below rely on that.
            val info = CreativeAdInfo(
                adNetwork = adResult.getNetworkName(),
                mediation = adResult.mapping.name,
                instanceId = adResult.information.id,
                lifecycleId = loadable.result!!.adLifecycle.lifecycleId,
                ecpm = adResult.ecpm,
                adType = loadable.result!!.adType,
            )
            return FullscreenCreativeDetector(info, dispatchers, application)
        }
    }

    /**
     * Nothing is inspected until an activity resumes after this call.
     */
    fun start() {
        registerLifecycleCallbacks()
    }

    private fun registerLifecycleCallbacks() {
        val callbacks = CreativeLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(callbacks)
        lifecycleCallbacks = callbacks
    }

    /**
     * runCatching swallows any failure from the platform call. The field is cleared either way, so
     * a second call does nothing.
     */
    private fun unregisterLifecycleCallbacks() {
        lifecycleCallbacks?.let {
            runCatching { application.unregisterActivityLifecycleCallbacks(it) }
        }
        lifecycleCallbacks = null
    }

    private class CreativeLifecycleCallbacks(
        val detector: FullscreenCreativeDetector,
    ) : Application.ActivityLifecycleCallbacks {

        /**
         * Called for every activity resumed anywhere in the app, and only the first one after
         * start() is used.
         */
        override fun onActivityResumed(activity: Activity) {
            if (detector.resumeHandled) return
            detector.resumeHandled = true

            val weakActivity = WeakReference(activity)
            XMediatorLogger.debug(TAG_DETECTOR) {
                detector.formatMessage("Activity resumed: ${activity.javaClass.simpleName}")
            }

            // launch returns at once, so the resume callback does not wait for the view walk or
            // the reflection. JSON detection runs before WebView detection, and a failure in one
            // does not skip the other.
            detector.scope.launch {
                withContext(detector.dispatchers.defaultDispatcher) {
                    // window and decorView may each be null. Either case logs a warning and ends
                    // this run, and because resumeHandled is already set, it is not retried.
                    val rootView = activity.window?.decorView?.rootView
                    if (rootView == null) {
                        XMediatorLogger.warning(TAG_DETECTOR) {
                            detector.formatMessage("No root view found")
                        }
                        return@withContext
                    }

                    XMediatorLogger.info(TAG_DETECTOR) {
                        detector.formatMessage(
                            "Detecting for ${detector.info.mediation}-${detector.info.adNetwork}, class ${rootView.javaClass.simpleName}, iid: ${detector.info.instanceId}"
                        )
                    }

                    // Both toggles are read when this coroutine runs, not when the detector is
                    // created.
                    if (XMediatorToggles.fullscreenCreativeDetectorJson) {
                        XMediatorLogger.info(TAG_DETECTOR) { detector.formatMessage("Will detect json") }
                        detector.detectJson(rootView)
                    }
                    if (XMediatorToggles.fullscreenCreativeDetectorWebView) {
                        XMediatorLogger.info(TAG_DETECTOR) { detector.formatMessage("Will detect WebView") }
                        detector.detectWebView(rootView)
                    }
                }
            }

        }

        /**
         * The destruction of any activity removes the callbacks, not only the one that was
         * inspected. After that the detector receives no further lifecycle events.
         */
        override fun onActivityDestroyed(activity: Activity) {
            detector.unregisterLifecycleCallbacks()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    /**
     * Finds the first WebView in the tree and checks its class name. It then reads field "e",
     * searching up the class hierarchy, and passes that value to extractJsonFromObject. JSON is
     * logged under TAG_JSON, each failure point logs its own reason, and any exception is caught
     * and logged as a warning.
     */
    private fun detectJson(rootView: View) {
        try {
            // Navigate: AppLovin WebView -> field 'e' -> JSON response field
            val webView = findWebView(rootView)
            if (webView == null) {
                XMediatorLogger.info(TAG_DETECTOR) {
                    formatMessage("AppLovin creative not found - no WebView")
                }
                return
            }

            // Only AppLovin WebViews are inspected
            val webViewClass = webView.javaClass
            // Any class name containing "applovin" in any letter case passes. The exact class name
            // in the first test also contains it.
            if (webViewClass.name == "com.applovin.impl.adview.b" || webViewClass.name.contains(
                    "applovin",
                    ignoreCase = true
                )
            ) {
                // Try to access field 'e' in the WebView
                val fieldE = findDeclaredField(webViewClass, "e")
                if (fieldE != null) {
                    // isAccessible is needed to read non-public fields. An exception from get
                    // lands in the catch below.
                    fieldE.isAccessible = true
                    val fieldValue = fieldE.get(webView)
                    if (fieldValue != null) {
                        // Extract JSON from the object held in field 'e'
                        val json = extractJsonFromObject(fieldValue)
                        if (json != null && json.isNotEmpty()) {
                            XMediatorLogger.debug(TAG_JSON) { json }
                        } else {
                            XMediatorLogger.info(TAG_DETECTOR) {
                                formatMessage("AppLovin creative not found - originalFullResponse is null or empty")
                            }
                        }
                    } else {
                        XMediatorLogger.info(TAG_DETECTOR) {
                            formatMessage("AppLovin creative not found - field 'e' is null")
                        }
                    }
                } else {
                    XMediatorLogger.info(TAG_DETECTOR) {
                        formatMessage("AppLovin creative not found - field 'e' not found")
                    }
                }
            } else {
                XMediatorLogger.info(TAG_DETECTOR) {
                    formatMessage("AppLovin creative not found - WebView is not AppLovin class")
                }
            }
        } catch (e: Exception) {
            XMediatorLogger.warning(TAG_DETECTOR) {
                formatMessage("Failed to extract AppLovin creative: ${e.message}")
            }
        }
    }

    /**
     * Looks at clazz, then each superclass in turn, and returns the first declared match, so a
     * subclass field shadows a parent field of the same name. For example, a field declared only
     * in the parent is returned after one NoSuchFieldException. A null clazz, or no match all the
     * way up, returns null.
     */
    private fun findDeclaredField(clazz: Class<*>?, fieldName: String): java.lang.reflect.Field? {
        var current: Class<*>? = clazz
        while (current != null) {
            try {
                return current.getDeclaredField(fieldName)
            } catch (e: NoSuchFieldException) {
                current = current.superclass
            }
        }
        return null
    }

    /**
     * Works in two passes. First it tries the listed names in order, through superclasses. Then it
     * tries any field declared on the object's own class whose value looks like a JSON type. It
     * returns the first string that starts with { or [, and otherwise null.
     */
    private fun extractJsonFromObject(obj: Any): String? {
        return try {
            // First, try known field names
            val objClass = obj.javaClass
            val commonFieldNames = listOf("originalFullResponse", "fullResponse", "adObject", "response")

            for (fieldName in commonFieldNames) {
                val field = findDeclaredField(objClass, fieldName)
                if (field != null) {
                    field.isAccessible = true
                    val fieldValue = field.get(obj)
                    val fieldValueStr = fieldValue?.toString()
                    // Only a value whose text starts with { or [ is accepted; anything else falls
                    // through to the next name. For example, {"a":1} is accepted, but the same
                    // text with a leading space is rejected.
                    if (!fieldValueStr.isNullOrEmpty() && (fieldValueStr.startsWith("{") || fieldValueStr.startsWith("["))) {
                        XMediatorLogger.debug(TAG_DETECTOR) {
                            formatMessage("Found JSON in field '$fieldName' of class ${objClass.name}")
                        }
                        return fieldValueStr
                    }
                }
            }

            // If not found, look for any field whose value type name contains "json" or is a JSONObject
            for (field in objClass.declaredFields) {
                try {
                    field.isAccessible = true
                    val fieldValue = field.get(obj)
                    if (fieldValue != null) {
                        val fieldType = fieldValue.javaClass.name.lowercase()

                        // The lowercased full class name is tested, so org.json.JSONObject matches
                        // both conditions.
                        if (fieldType.contains("json") || fieldValue.javaClass.simpleName == "JSONObject") {
                            val fieldValueStr = fieldValue.toString()
                            if (fieldValueStr.startsWith("{") || fieldValueStr.startsWith("[")) {
                                XMediatorLogger.debug(TAG_DETECTOR) {
                                    formatMessage("Found JSON object in field '${field.name}' (type: ${fieldValue.javaClass.simpleName})")
                                }
                                return fieldValueStr
                            }
                        }
                    }
                } catch (err: Exception) {
                    // Ignore errors when trying to access private fields
                }
            }

            // Lists the names of the fields declared on objClass when neither pass found JSON.
            XMediatorLogger.debug(TAG_DETECTOR) {
                formatMessage(
                    "No JSON field found in ${objClass.name}. Available fields: ${
                        objClass.declaredFields.joinToString { "${it.name}" }
                    }"
                )
            }
            null
        } catch (err: Exception) {
            XMediatorLogger.warning(TAG_DETECTOR) {
                formatMessage("Failed to extract JSON via reflection: ${err.message}")
            }
            null
        }
    }

    /**
     * Turns the callback-based evaluateJavascript into a suspend call that returns the value
     * string passed to the callback. The isActive check keeps a callback that arrives after
     * cancellation from resuming the continuation.
     */
    private suspend fun evaluateOuterHtml(webView: WebView): String? = suspendCancellableCoroutine { continuation ->
        webView.evaluateJavascript(
            "document.documentElement.outerHTML"
        ) { value ->
            if (continuation.isActive) {
                continuation.resume(value)
            }
        }
    }

    /**
     * Prefixes a message with the ad type value and the lifecycle id. For example, a type value X
     * and lifecycle id Y give "[X](lid:Y) message".
     */
    private fun formatMessage(message: String): String {
        return "[${info.adType.value}](lid:${info.lifecycleId}) $message"
    }


    /**
     * Looks up the WebView in the caller's context, then extracts the HTML on the default
     * dispatcher. Only a non-empty result is logged, under TAG_WEBVIEW.
     */
    private suspend fun detectWebView(rootView: View) {
        val webView = findWebView(rootView)
        if (webView == null) {
            XMediatorLogger.info(TAG_DETECTOR) {
                formatMessage("WebView not found")
            }
            return
        }

        withContext(dispatchers.defaultDispatcher) {
            // Extract HTML from the creative's fields
            val html = extractHtmlFromFields(webView)
            if (!html.isNullOrEmpty()) XMediatorLogger.debug(TAG_WEBVIEW) { html }
        }
    }

    /**
     * Reads field "e" from the WebView, then prefers a non-empty String in that object's field
     * "n". Failing that, it takes the first String-typed field declared on the object's own class
     * whose lowercased text contains an HTML marker. A null "e" or no match returns null, and any
     * exception is logged at debug level and returns null.
     */
    private fun extractHtmlFromFields(webView: WebView): String? {
        return try {
            // Navigate: WebView -> field 'e' -> HTML in field 'n' or in any HTML-like String field
            val fieldE = findDeclaredField(webView.javaClass, "e")
            if (fieldE != null) {
                fieldE.isAccessible = true
                val adObject = fieldE.get(webView)
                if (adObject != null) {
                    // Try field 'n'
                    val fieldN = findDeclaredField(adObject.javaClass, "n")
                    val nField = if (fieldN != null) {
                        fieldN.isAccessible = true
                        fieldN.get(adObject) as? String
                    } else {
                        null
                    }

                    if (nField != null && nField.isNotEmpty()) {
                        return nField
                    }

                    // If 'n' is not available, search for fields containing HTML
                    val declaredFields = adObject.javaClass.declaredFields
                    for (field in declaredFields) {
                        // Only fields declared as String are checked, so a String held in a field
                        // typed Object is skipped.
                        if (field.type == String::class.java) {
                            field.isAccessible = true
                            val value = field.get(adObject) as? String
                            if (value != null) {
                                val lowerValue = value.lowercase()
                                // The text is lowercased first, so "<HTML>" matches. "<a " needs
                                // the trailing space, so "<a>" alone does not match.
                                if (lowerValue.contains("<html") ||
                                    lowerValue.contains("<body") ||
                                    lowerValue.contains("<a ") ||
                                    lowerValue.contains("<button")
                                ) {
                                    return value
                                }
                            }
                        }
                    }
                }
            }
            null
        } catch (e: Exception) {
            XMediatorLogger.debug(TAG_DETECTOR) {
                formatMessage("Failed to extract HTML from fields: ${e.message}")
            }
            null
        }
    }

    /**
     * A depth-first, pre-order search that returns the root itself if it is a WebView, or else the
     * first WebView in child order. Each level of nesting adds one level of recursion.
     */
    private fun findWebView(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                val found = findWebView(child)
                if (found != null) return found
            }
        }
        return null
    }
}
