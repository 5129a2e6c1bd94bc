/*
 * Wire form of one error's details, with the JSON names set by SerializedName. Unlike ErrorReport,
 * stacktrace is a list of strings and toggles can't be null, so builders must supply empty values.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure

import com.google.gson.annotations.SerializedName

class ErrorReportDto(
    @SerializedName("event_timestamp") private val timestamp: Long,
    @SerializedName("type") private val type: String,
    @SerializedName("component") private val component: String?,
    @SerializedName("thread_count") private val threadCount: Int?,
    @SerializedName("message") private val message: String?,
    @SerializedName("stacktrace") private val stacktrace: List<String>,
    @SerializedName("toggles") private val toggles: Set<String>,
)
