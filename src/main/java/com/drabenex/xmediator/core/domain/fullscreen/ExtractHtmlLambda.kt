package com.drabenex.xmediator.core.domain.fullscreen

import android.webkit.WebView
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * A utility class responsible for extracting HTML content from a [WebView] and logging it.
 *
 * This class operates by waiting for the [WebView]'s content to load completely (100% progress)
 * and then attempts to extract the HTML using one of two methods:
 * 1. [FullscreenCreativeDetector.readHtmlFromWebView]:
 * Attempts to read the HTML directly using JavaScript evaluation within the WebView.
 * 2. [FullscreenCreativeDetector.extractHtmlByReflection] (Fallback):
 * If the direct reading method fails, it falls back to using reflection to access
 * internal WebView methods for HTML extraction.
 *
 * The class also includes logic to wait for content loading with a timeout
 * and clean the extracted HTML by removing line breaks.
 *
 * @property detector The [FullscreenCreativeDetector] instance used to read the HTML and build log messages.
 * @property webView The [WebView] instance from which HTML will be extracted.
 */
internal class ExtractHtmlLambda(
    private val detector: FullscreenCreativeDetector,
    private val webView: WebView
) {
    suspend operator fun invoke() {
        try {
            // Polling and the JavaScript read run in detector.dispatchers.context. The reflection
            // fallback below runs in the caller's context.
            var html = withContext(detector.dispatchers.context) {
                val timeout = 5000L
                val step = 100L

                // Poll until the page has finished loading or the timeout is reached.
                var waitTime = 0L
                // Polls at most 5000 / 100 = 50 times, then reads whatever has loaded so far.
                while (webView.progress < 100 && waitTime < timeout) {
                    delay(step)
                    waitTime += step
                }

                detector.readHtmlFromWebView(webView)
            }

            // Reflection is tried only when the JavaScript read gave no result.
            if (html == null) {
                XMediatorLogger.debug(LOG_TAG) { logReflectionFallback(detector = detector) }
                html = detector.extractHtmlByReflection(webView)
            }

            // Blank HTML produces one info line and no HTML log entry.
            if (HtmlValidator.isBlankHtml(html)) {
                XMediatorLogger.info(LOG_TAG) { logEmptyHtml(detector = detector) }
                return
            }

            // Line breaks are removed so the whole creative stays on a single log line.
            html
                ?.replace("\n", "")
                ?.replace("\r", "")
                ?.let { cleanedHtml ->
                    XMediatorLogger.info(HTML_TAG) {
                        buildHtmlLogMessage(ad = detector.ad, cleanedHtml = cleanedHtml)
                    }
                }
        } catch (e: Exception) {
            XMediatorLogger.warning(LOG_TAG) {
                buildExtractFailureMessage(detector = detector, e = e)
            }
        }
    }

    companion object {
        private val LOG_TAG = FullscreenCreativeDetector.LOG_TAG
        private val HTML_TAG = FullscreenCreativeDetector.HTML_TAG

        private fun logReflectionFallback(detector: FullscreenCreativeDetector): String {
            return detector.log("evaluateJavascript returned null, falling back to reflection")
        }

        private fun logEmptyHtml(detector: FullscreenCreativeDetector): String {
            return detector.log("HTML is empty")
        }

        /**
         * Builds key:value pairs separated by "|". html goes last because its content may itself
         * contain "|".
         */
        private fun buildHtmlLogMessage(ad: Ad, cleanedHtml: String): String {
            return buildString {
                append("type:").append(ad.adType.value)
                append("|med:").append(ad.placementId)
                append("|adnetwork:").append(ad.uuid)
                append("|ecpm:").append(ad.ecpm)
                append("|iid:").append(ad.instanceId)
                append("|html:").append(cleanedHtml)
            }
        }

        private fun buildExtractFailureMessage(detector: FullscreenCreativeDetector, e: Exception): String {
            return detector.log("Failed to extract HTML: $e")
        }
    }
}
