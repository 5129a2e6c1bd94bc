package com.talnevia.elysiumsdk.forceupdate

/**
 * Config bag cho force update.
 *
 * @property minimumAppVersion version tối thiểu bắt buộc (vd: "2.0").
 * @property forceUpdateDate date-time ISO 8601 mốc bắt đầu force (vd: "2026-05-01T00:00:00+07:00").
 * @property storePage URL store để mở khi user bấm update.
 */
data class ForceUpdateConfig(
    val minimumAppVersion: String?,
    val forceUpdateDate: String?,
    val storePage: String?,
)
