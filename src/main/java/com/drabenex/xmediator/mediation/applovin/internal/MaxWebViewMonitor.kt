/*
 * Listens for the AppLovin fullscreen activity to resume, finds the WebView in its window, and
 * reads the ad HTML (and optionally the ad JSON) from it by reflection. It then classifies the
 * creative's control button, stores the result in NetworkStateHolder and passes it to the callback
 * given to install. When no WebView is present yet, or test mode is on, a self-rescheduling poller
 * on the main looper repeats the lookup every 1.5 seconds and reports only changes. All state sits
 * in the object's fields, so install must run first. Destroying the fullscreen activity calls
 * reset, which stops polling and unregisters the listener until install is called again.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.applovin.impl.sdk.ad.AppLovinAdImpl
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.Locale

/**
 * Singleton that watches the AppLovin fullscreen activity, reads the ad HTML from its WebView
 * through reflection and classifies the control button shown by the creative.
 */
internal object MaxWebViewMonitor {

    private val htmlTag = Category("MAX-HTML")
    private val jsonTag = Category("MAX-JSON")

    /**
     * Makes install run once per enable, and once false it stops a running poller from
     * rescheduling itself.
     */
    private var enabled = false
    /**
     * Identity hash of the last handled fullscreen activity, used only when
     * AppLovinFlags.debugEnabled is set.
     */
    private var activityHash: Int? = null
    private var handler: Handler? = null
    /**
     * At most one poller is kept scheduled, because each new one removes the previous one from the
     * handler first.
     */
    private var pollTask: WebViewPoller? = null
    private var activityRef: WeakReference<Activity>? = null
    private var application: Application? = null
    private var lifecycleCallbacks: MaxActivityCallbacks? = null
    /**
     * Held weakly so the poller does not keep the ad's WebView alive after its activity is gone.
     */
    private var cachedWebView: WeakReference<WebView>? = null
    private var logHtml = false

    /**
     * A second call while enabled is ignored, so a later showHtml or onResult has no effect.
     * onResult runs on the main thread, from lifecycle callbacks or from the main-looper handler.
     */
    internal fun install(
        application: Application,
        category: Category,
        logTag: String,
        showHtml: Boolean,
        onResult: (ButtonType) -> Unit
    ) {
        if (enabled) return
        enabled = true
        this.application = application
        handler = Handler(Looper.getMainLooper())
        logHtml = showHtml

        val lifecycle = MaxActivityCallbacks(category, logTag, onResult)
        application.registerActivityLifecycleCallbacks(lifecycle)
        lifecycleCallbacks = lifecycle
    }

    /**
     * Cancels any pending poll before dropping the handler, since removeCallbacks cannot be
     * reached once the handler is null.
     */
    internal fun reset() {
        enabled = false
        pollTask?.let { handler?.removeCallbacks(it) }
        pollTask = null
        handler = null
        cachedWebView = null
        activityRef = null
        activityHash = null
        lifecycleCallbacks?.let {
            // Errors from unregistering are swallowed so the remaining fields are still cleared.
            try { application?.unregisterActivityLifecycleCallbacks(it) } catch (e: Throwable) {}
        }
        lifecycleCallbacks = null
        application = null
    }

    private class MaxActivityCallbacks(
        private val category: Category,
        private val tag: String,
        private val callback: (ButtonType) -> Unit
    ) : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            // Activities are matched by exact class name, so every other activity is ignored.
            if (activity.javaClass.name != "com.applovin.adview.AppLovinFullscreenActivity") return
            // With the debug flag, a second resume of the same instance is skipped. For example,
            // coming back from the background gives the same identity hash and returns here.
            if (AppLovinFlags.debugEnabled) {
                val hash = System.identityHashCode(activity)
                if (activityHash == hash) {
                    XMediatorLogger.debug(category) { "[$tag] onActivityResumed (skipped test_mode)" }
                    return
                }
                activityHash = hash
            }
            // Stored before the enabled check so a later poller can reach the decor view through
            // it.
            activityRef = WeakReference(activity)
            XMediatorLogger.debug(category) { "[$tag] onActivityResumed - AppLovin fullscreen activity" }
            if (!enabled) {
                XMediatorLogger.debug(category) { "[$tag] onActivityResumed - skipped: not enabled" }
                return
            }

            val rootView = activity.window?.decorView
            if (rootView == null) {
                XMediatorLogger.debug(category) { "[$tag] onActivityResumed - no decorView" }
                return
            }

            val wv = findWebView(rootView)
            if (wv != null) {
                try {
                    val adInfo = extractAdInfo(wv)
                    if (adInfo.adJson != null) {
                        XMediatorLogger.debug(jsonTag) { "ad_json={${adInfo.adJson}}" }
                    }
                    val html = adInfo.html
                    // Null or empty HTML reports nothing and leaves NetworkStateHolder unchanged.
                    if (!html.isNullOrEmpty()) {
                        val buttonType = classifyButton(html, category, tag)
                        XMediatorLogger.debug(category) { "[$tag] Button: $buttonType" }
                        if (logHtml) XMediatorLogger.debug(htmlTag) { "html={${adInfo.html}}" }
                        NetworkStateHolder.currentState = buttonType
                        callback(buttonType)
                    }
                } catch (e: Throwable) {
                    XMediatorLogger.error(category) { "[$tag] onActivityResumed WebView extraction failed: ${e.message}" }
                    NetworkStateHolder.currentState = ButtonType.ERROR
                    callback(ButtonType.ERROR)
                }
            } else {
                XMediatorLogger.debug(category) { "[$tag] No WebView found in decorView" }
                // Keep looking for the WebView from the poller
                pollTask?.let { handler?.removeCallbacks(it) }
                // A null WebView makes the poller search the decor view of the activity held in
                // activityRef on each run.
                val poller = WebViewPoller(null, category, tag, callback)
                pollTask = poller
                handler?.post(poller)
                return
            }

            // In test mode, polling continues even after a result, so later changes to the
            // creative's button are picked up.
            if (AppLovinFlags.testMode) {
                pollTask?.let { handler?.removeCallbacks(it) }
                val poller = WebViewPoller(wv, category, tag, callback)
                pollTask = poller
                handler?.post(poller)
            }
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        /**
         * Because reset also unregisters this listener, fullscreen ads shown afterwards are not
         * examined unless install is called again.
         */
        override fun onActivityDestroyed(activity: Activity) {
            if (activity.javaClass.name != "com.applovin.adview.AppLovinFullscreenActivity") return
            XMediatorLogger.debug(category) { "[$tag] onActivityDestroyed — resetting all state" }
            MaxWebViewMonitor.reset()
        }
    }

    // -- Poller --

    private class WebViewPoller(
        private val webViewField: WebView?,
        private val category: Category,
        private val tag: String,
        private val callback: (ButtonType) -> Unit
    ) : Runnable {
        /**
         * Suppresses repeats. For example, runs yielding NEXT, NEXT, CTA invoke the callback only
         * for NEXT and then CTA.
         */
        private var lastType: ButtonType? = null

        override fun run() {
            if (!enabled) return

            // Lookup order is the cached WebView, then the one given at construction, then a fresh
            // search of the activity's decor view, whose result is cached.
            val wv = cachedWebView?.get()
                ?: webViewField
                ?: activityRef?.get()?.window?.decorView?.let { root ->
                    val found = findWebView(root)
                    if (found != null) {
                        cachedWebView = WeakReference(found)
                        XMediatorLogger.debug(category) { "[$tag] Poller - WebView cached" }
                    }
                    found
                }

            val type = if (wv != null) {
                val adInfo = extractAdInfo(wv)
                val html = adInfo.html
                if (!html.isNullOrEmpty()) {
                    val t = classifyButton(html, category, tag)
                    XMediatorLogger.debug(category) { "[$tag] Poller - button=$t" }
                    t
                } else {
                    XMediatorLogger.debug(category) { "[$tag] Poller - could not read HTML from cached WebView" }
                    ButtonType.UNKNOWN
                }
            } else {
                ButtonType.UNKNOWN
            }

            // UNKNOWN is never reported and does not clear lastType, so a brief failed read
            // followed by the same type stays silent.
            if (type != ButtonType.UNKNOWN && type != lastType) {
                lastType = type
                NetworkStateHolder.currentState = type
                callback(type)
            }

            // Reschedules itself every 1500 ms until enabled turns false or reset or a newer
            // poller removes it from the handler.
            handler?.postDelayed(this, 1500L)
        }
    }

    // -- Shared utilities (used by both monitor and poller) --

    private fun findWebView(view: View): WebView? {
        if (view is WebView) {
            val name = view.javaClass.name
            if (name == "com.applovin.impl.adview.b" || name.contains("applovin", ignoreCase = true)) {
                return view
            }
            return view
        }
        if (view is ViewGroup) {
            var fallback: WebView? = null
            for (i in 0 until view.childCount) {
                val child = findWebView(view.getChildAt(i))
                if (child != null) {
                    val name = child.javaClass.name
                    if (name == "com.applovin.impl.adview.b" || name.contains("applovin", ignoreCase = true)) {
                        return child
                    }
                    if (fallback == null) fallback = child
                }
            }
            return fallback
        }
        return null
    }

    private data class AdInfo(
        val html: String?,
        val adJson: String?
    ) {
        override fun toString(): String = "MaxAdInfo(html=$html, json=$adJson)"
    }

    /**
     * Returns (null, null) when the WebView class name does not match, when the reflected field is
     * missing or null, or on any throwable.
     */
    private fun extractAdInfo(webView: WebView): AdInfo {
        try {
            val wvClassName = webView.javaClass.name
            if (wvClassName != "com.applovin.impl.adview.b" && !wvClassName.contains("applovin", ignoreCase = true)) {
                return AdInfo(null, null)
            }

            // getDeclaredField sees only fields declared on that exact class, so the hierarchy is
            // walked upward until a class declares e.
            var classInTree: Class<*>? = webView.javaClass
            var field: Field? = null
            while (classInTree != null) {
                try {
                    field = classInTree.getDeclaredField("e")
                    break
                } catch (_: NoSuchFieldException) {
                    classInTree = classInTree.superclass
                }
            }
            if (field == null) return AdInfo(null, null)
            // Needed to read the field when it is not public.
            field.isAccessible = true
            val adRef = field.get(webView) ?: return AdInfo(null, null)

            // The ad JSON is only read when the flag is on
            val adJsonString = if (AppLovinFlags.autoRetryEnabled) {
                (adRef as? AppLovinAdImpl)?.originalFullResponse?.toString()
            } else null

            // Try the HTML field by name first
            var classInTree2: Class<*>? = adRef.javaClass
            var htmlField: Field? = null
            while (classInTree2 != null) {
                try {
                    htmlField = classInTree2.getDeclaredField("n")
                    break
                } catch (_: NoSuchFieldException) {
                    classInTree2 = classInTree2.superclass
                }
            }
            if (htmlField != null) {
                htmlField.isAccessible = true
                val htmlValue = htmlField.get(adRef) as? String
                // An empty or non-String value falls through to the scan below.
                if (!htmlValue.isNullOrEmpty()) return AdInfo(htmlValue, adJsonString)
            }

            // Fallback: scan all String fields
            for (f in adRef.javaClass.declaredFields) {
                if (f.type != String::class.java) continue
                f.isAccessible = true
                val str = f.get(adRef) as? String ?: continue
                val lower = str.lowercase(Locale.ROOT)
                if (lower.contains("<html") ||
                    lower.contains("<body") ||
                    lower.contains("<a ") ||
                    lower.contains("<button")) {
                    return AdInfo(str, adJsonString)
                }
            }
            // The JSON is still returned when no HTML was found.
            return AdInfo(null, adJsonString)
        } catch (e: Throwable) {
            return AdInfo(null, null)
        }
    }

    /**
     * Only the first "controlbutton" key is used. NEXT needs the twoarrows style, a text
     * definition reading "next" and no "redirect" in any actions array; CTA needs twoarrows,
     * "google play" text and a redirect. The redirect conditions are opposite, so at most one
     * result is set, and anything else is UNKNOWN.
     */
    private fun classifyButton(html: String, category: Category, tag: String): ButtonType {
        // The input is lowercased, which is why every pattern below is written in lowercase.
        val lower = html.lowercase(Locale.ROOT)
        var hasTwoArrows = false
        var hasNextText = false
        var hasGooglePlayText = false
        var hasRedirect = false
        val start = lower.indexOf("\"controlbutton\"")
        var result: ButtonType? = null
        if (start >= 0) {
            // Only the part right after the control button definition is inspected
            val section = lower.substring(start, minOf(start + 2500, lower.length))
            hasTwoArrows = section.contains("\"style\":\"twoarrows\"")
            // The lazy {0,200} bound keeps the text key within 200 characters after
            // "textdefinition", so a match cannot borrow text from a distant definition.
            hasNextText = Regex(
                "\"textdefinition\"[\\s\\S]{0,200}?\"text\"\\s*:\\s*\"\\s*next\\s*\"",
                setOf(RegexOption.DOT_MATCHES_ALL)
            ).containsMatchIn(section)
            hasGooglePlayText = Regex(
                "\"textdefinition\"[\\s\\S]{0,200}?\"text\"\\s*:\\s*\"\\s*google play\\s*\"",
                setOf(RegexOption.DOT_MATCHES_ALL)
            ).containsMatchIn(section)
            // The lazy group stops at the first ']', so each actions array contributes up to its
            // first closing bracket. All the arrays are joined and searched for the substring
            // "redirect".
            hasRedirect = Regex("\"actions\"\\s*:\\s*\\[(.*?)\\]", setOf(RegexOption.DOT_MATCHES_ALL))
                .findAll(section)
                .joinToString(",") { it.groupValues[1] }
                .contains("redirect")
            if (hasTwoArrows && hasNextText && !hasRedirect) {
                result = ButtonType.NEXT
            }
            if (hasTwoArrows && hasGooglePlayText && hasRedirect) {
                result = ButtonType.CTA
            }
        }
        XMediatorLogger.debug(category) {
            "[$tag] twoArrows=$hasTwoArrows, next=$hasNextText, googlePlay=$hasGooglePlayText, redirect=$hasRedirect"
        }
        return result ?: ButtonType.UNKNOWN
    }
}
