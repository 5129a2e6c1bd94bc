/*
 * Turns a pattern containing %{name} placeholders into a single log line. init fills the shared
 * extras map with app and device fields that do not change per call. format then resolves each
 * placeholder in a fixed order: the per-call values it builds itself, then extras, then values
 * looked up on demand, and finally the UNKNOWN marker. Until init has run, extras-only keys such
 * as platform or country come out as "#".
 */
package com.drabenex.xmediator.core.utils.logging.service

import android.app.Application
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.initialization.InitDataSource
import com.drabenex.xmediator.core.domain.tracking.StatRestorer
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesStore
import com.drabenex.xmediator.core.domain.waterfall.entities.request.RequestBuilder2
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

internal class LogsFormatterService(
    private val isTest: Boolean,
    private val isVerbose: Boolean,
    private val appDetails: AppDetails,
    private val application: Application,
    private val timeProvider: Clock2,
    private val userPropertiesService: UserPropertiesStore,
    private val xifaProvider: StatRestorer,
    private val sessionParamsRepository: InitDataSource,
    private val deviceProvider: RequestBuilder2,
) {
    /**
     * SimpleDateFormat is not thread-safe, so every use of these two instances is wrapped in
     * synchronized on the instance itself.
     */
    private val rfc3164Format = SimpleDateFormat("MMM dd HH:mm:ss", Locale.ENGLISH)
    /**
     * Two-digit seconds followed by three-digit milliseconds, so a time of 12.345 s past the
     * minute renders as "12345".
     */
    private val millisFormat = SimpleDateFormat("ssSSS", Locale.ENGLISH)
    /**
     * A concurrent map lets format read entries while init is still writing them, without any
     * extra locking.
     */
    private val extras = ConcurrentHashMap<String, String>()

    suspend fun init() {
        extras["test"] = isTest.toString()
        extras["verbose"] = isVerbose.toString()
        extras["platform"] = "Android"
        extras["app_version"] = appDetails.appVersion
        extras["sdk_version"] = "1.152.2"
        extras["app_key"] = appDetails.appKey
        extras["device_type"] = deviceProvider.build().deviceType
        extras["os_version"] = deviceProvider.build().osVersion
        extras["country"] = getDeviceCountry(application)
        extras["xifa"] = xifaProvider.getLastActivityTime()
        // substringBefore returns the whole string when there is no "-", so "abc-def" gives "abc"
        // and "abc" stays "abc".
        extras["xifa_short"] = xifaProvider.getLastActivityTime().substringBefore("-")
    }

    fun format(pattern: String, timestamp: Long?, level: Level, category: Category, message: String): String {
        // The toggle is read once per call, so a change takes effect on the next message.
        val replaceNewLinesEnabled = XMediatorToggles.isFormatterReplaceNewLinesEnabled
        // Replace new lines
        val processedMessage = if (replaceNewLinesEnabled) {
            // Each break character becomes " | ", which keeps the output on one line; because \n
            // is handled first, "a\r\nb" becomes "a |  | b".
            message.replace("\n", " | ")
                // \u000B Vertical Tab
                .replace("\u000B", " | ")
                // \u000C New Page
                .replace("\u000C", " | ")
                // \r Carriage Return
                .replace("\r", " | ")
                // \u0085 Next Line
                .replace("\u0085", " | ")
                // \u2028 Line separator
                .replace("\u2028", " | ")
                // \u2029 Paragraph separator
                .replace("\u2029", " | ")
        } else message

        val mutableMapOf = mutableMapOf(
            "category" to category.value,
            "rfc3164_level" to toRfcCode(level),
            "level" to toReadableName(level),
            "message" to processedMessage
        )
        // With a null timestamp these keys are absent here, and the lookup below falls back to
        // timeProvider.now().
        timestamp?.let {
            mutableMapOf["rfc3164_timestamp"] = synchronized(rfc3164Format) { rfc3164Format.format(it) }
            mutableMapOf["millis"] = synchronized(millisFormat) { millisFormat.format(it) }
        }

        // This captures the text between %{ and the first }, so "%{level}" yields "level"; "%{}"
        // has no characters to capture and is left as literal text.
        val regex = "%\\{([^}]+)\\}"
        val compiledPattern = Pattern.compile(regex)
        val matcher: Matcher = compiledPattern.matcher(pattern)
        val sb = StringBuffer()
        while (matcher.find()) {
            matcher.group(1)?.also { expression ->
                val replacement =
                    mutableMapOf[expression] ?: extras[expression] ?: when (expression) {
                        "rfc3164_timestamp" -> synchronized(rfc3164Format) { rfc3164Format.format(timeProvider.now()) }
                        "millis" -> synchronized(millisFormat) { millisFormat.format(timeProvider.now()) }
                        "user_id" -> userPropertiesService.userProperties.userId ?: ""
                        "session_id_short" -> sessionParamsRepository.getAppKey().substringBefore("-")
                        "session_id" -> sessionParamsRepository.getAppKey()
                        else -> null
                    } ?: UNKNOWN
                // quoteReplacement escapes $ and \, so a message containing "$1" is inserted
                // literally instead of being read as a group reference.
                matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement))
            }
        }
        // Copies whatever follows the last placeholder, or the whole pattern if none matched.
        matcher.appendTail(sb)
        return sb.toString()
    }

    companion object {
        const val UNKNOWN = "#"
    }
}
