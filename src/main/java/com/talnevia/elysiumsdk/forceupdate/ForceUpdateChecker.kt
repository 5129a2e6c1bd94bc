package com.talnevia.elysiumsdk.forceupdate

import android.content.Context
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * So sánh version + force-update date để quyết định có bắt user update hay không.
 *
 * - Trim khoảng trắng đầu/cuối.
 * - [sanitizeVersion]: bỏ tiền tố `v`/`V`, tách thành [Int] theo `.`, `-`, `_` và lấy phần số đầu của mỗi chunk (`1.2.3-beta` → [1,2,3,0]).
 * - [parseDate]: parse target bằng [SUPPORTED_DATE_FORMATS]; nếu parse fail → return false và log.
 * - Nếu current < minimum **và** now >= forceUpdateDate → force update required.
 */
internal object ForceUpdateChecker {
    private const val TAG = "ForceUpdateChecker"

    /**
     * Order matters: DateFormat.parse(String) need not consume the whole input. If "yyyy-MM-dd"
     * came first, it would accept "2026-05-01T10:00:00Z" and drop the time and offset. The most
     * specific patterns go first.
     */
    private val SUPPORTED_DATE_FORMATS: List<String> = listOf(
        // ISO 8601 with millis + offset: "2026-05-01T00:00:00.000+07:00"
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        // ISO 8601 with seconds + offset: "2026-05-01T00:00:00+07:00"
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        // ISO 8601 Zulu: "2026-05-01T00:00:00Z"
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        // ISO 8601 local (no offset): "2026-05-01T00:00:00" — interpreted as local time
        "yyyy-MM-dd'T'HH:mm:ss",
        // Common date-time: "2026-05-01 00:00:00"
        "yyyy-MM-dd HH:mm:ss",
        // Date only
        "yyyy-MM-dd",
    )

    private fun parseDate(raw: String): Date? {
        val normalized = raw.trim()
        for (pattern in SUPPORTED_DATE_FORMATS) {
            try {
                SimpleDateFormat(pattern, Locale.US).apply {
                    isLenient = false
                    // Nếu pattern không có offset thì dùng local timezone làm default,
                    // còn pattern có offset sẽ tự dùng offset build vào.
                    if (!pattern.contains("XXX") && !pattern.contains("'Z'")) {
                        timeZone = TimeZone.getDefault()
                    }
                }.parse(normalized)?.let { return it }
            } catch (e: Exception) {
                // Thử format tiếp theo.
            }
        }
        return null
    }

    /**
     * For example, "v2.10-rc1" gives [2, 10, 0]. A chunk with no leading digits counts as 0, so ""
     * gives [0].
     */
    private fun sanitizeVersion(value: String): List<Int> {
        return value
            .trim()
            .removePrefix("v")
            .removePrefix("V")
            .split('.', '-', '_')
            .map { part ->
                // Lấy phần digit đầu của mỗi chunk (vd "2beta" -> 2).
                val digits = part.takeWhile { it.isDigit() }
                // toIntOrNull also yields null on Int overflow, so a huge chunk becomes 0.
                digits.toIntOrNull() ?: 0
            }
    }

    /**
     * Returns null when versionName is null or the lookup throws.
     */
    internal fun getCurrentVersionName(context: Context): String? {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName
        } catch (e: Exception) {
            Log.d(TAG, "getCurrentVersionName failed: ${e.message}")
            null
        }
    }

    internal fun isCurrentVersionLowerThan(current: String, minimum: String): Boolean {
        val currentParts = sanitizeVersion(current)
        val minimumParts = sanitizeVersion(minimum)
        // The shorter list is padded with 0s, so "1.2" equals "1.2.0" and "1.2" is lower than
        // "1.10".
        val size = maxOf(currentParts.size, minimumParts.size)
        for (i in 0 until size) {
            val cur = currentParts.getOrElse(i) { 0 }
            val min = minimumParts.getOrElse(i) { 0 }
            // The first differing part decides; equal versions are not lower.
            if (cur != min) return cur < min
        }
        return false
    }

    /**
     * Entry-point: trả về true nếu app bắt buộc phải update.
     *
     * @param context Dùng để đọc [android.content.pm.PackageInfo.versionName] hiện tại.
     * @param minimumAppVersion version tối thiểu. Null/blank → false.
     * @param forceUpdateDate date-time (ISO 8601) mốc bắt đầu force. Null/blank → false.
     * @param now Default = [Date] thời điểm gọi.
     */
    fun isForcedUpdateRequired(
        context: Context,
        minimumAppVersion: String?,
        forceUpdateDate: String?,
        now: Date = Date(),
    ): Boolean {
        val currentVersionName = getCurrentVersionName(context)
        if (currentVersionName == null) {
            Log.d(TAG, "No force update: cannot read current versionName")
            return false
        }
        return isForcedUpdateRequired(minimumAppVersion, forceUpdateDate, currentVersionName, now)
    }

    /** Overload không cần Context. */
    fun isForcedUpdateRequired(
        minimumAppVersion: String?,
        forceUpdateDate: String?,
        currentVersionName: String,
        now: Date = Date(),
    ): Boolean {
        if (minimumAppVersion.isNullOrBlank() || forceUpdateDate.isNullOrBlank()) {
            Log.d(TAG, "No force update: missing minimumAppVersion or forceUpdateDate")
            return false
        }
        // The version check runs before the date is parsed, so an up-to-date app never depends on
        // a valid date string.
        if (!isCurrentVersionLowerThan(currentVersionName, minimumAppVersion)) {
            Log.d(TAG, "No force update: current=$currentVersionName >= minimum=$minimumAppVersion")
            return false
        }
        // An unparseable date disables forcing rather than enforcing it.
        val target = parseDate(forceUpdateDate)
        if (target == null) {
            Log.d(TAG, "No force update: cannot parse forceUpdateDate=$forceUpdateDate")
            return false
        }
        // When now equals the target exactly, the date counts as reached.
        val dateReached = !now.before(target)
        Log.d(
            TAG,
            "checkForcedUpdate: current=$currentVersionName, minimum=$minimumAppVersion, " +
                "now=$now, target=$target, dateReached=$dateReached",
        )
        return dateReached
    }
}
