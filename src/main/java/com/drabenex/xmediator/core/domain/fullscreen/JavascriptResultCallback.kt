package com.drabenex.xmediator.core.domain.fullscreen

import android.webkit.ValueCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import org.json.JSONArray

/**
 * A [ValueCallback] implementation used to receive the result of a JavaScript evaluation in a WebView.
 * This callback is designed to work within the context of a continuation, allowing asynchronous
 * evaluation of JavaScript code and handling of its result in a coroutine-friendly way.
 *
 * @param T The type of the result expected from the JavaScript evaluation.
 * @param detector The [FullscreenCreativeDetector] instance that requested the evaluation.
 * @param continuation The [CancellableContinuation] that will be resumed with the parsed result.
 */
internal class JavascriptResultCallback<T>(
    private val detector: FullscreenCreativeDetector,
    private val continuation: CancellableContinuation<String?>
) : ValueCallback<T> {
    /**
     * Called when the JavaScript evaluation in the WebView completes.
     *
     * The raw result is a JSON-encoded value. It is decoded as a JSON string; if that fails,
     * the surrounding quotes are trimmed instead. The continuation is resumed with the decoded
     * HTML string, or with null if the result is missing, empty or "null".
     *
     * @param value The raw result from the JavaScript evaluation, expected to be a String.
     */
    override fun onReceiveValue(value: T) {
        val raw = value as String?
        var htmlResult: String? = null
        // A JavaScript null or undefined result arrives as the text "null", so it is treated like
        // no result.
        if (!raw.isNullOrEmpty() && raw != "null") {
            try {
                // Wrapping the raw value in brackets lets JSONArray parse a bare JSON string
                // literal and undo its escapes, e.g. "<p>a\nb</p>" with quotes becomes <p>a,
                // newline, b</p>.
                val decoded: String = JSONArray("[$raw]").getString(0)
                if (decoded.isNotEmpty()) {
                    htmlResult = decoded
                }
            } catch (e: Exception) {
                // Strips quotes from both ends only, so any escape sequences inside stay as they
                // are.
                val trimmed = raw.trim('"')
                if (trimmed.isNotEmpty() && trimmed != "null") {
                    htmlResult = trimmed
                }
            }
        }
        // Resumes exactly once per callback; null means there is no usable HTML.
        continuation.resume(htmlResult)
    }
}
