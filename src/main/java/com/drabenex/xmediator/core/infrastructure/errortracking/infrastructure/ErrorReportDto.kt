package com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure

import da.c

/**
 * Unlike ErrorReport, stacktrace is a list and toggles is non-null, so values need converting.
 */
internal class ErrorReportDto(
    @c("event_timestamp") private val timestamp: Long,
    @c("type") private val type: String,
    @c("component") private val component: String?,
    @c("thread_count") private val threadCount: Int?,
    @c("message") private val message: String?,
    @c("stacktrace") private val stacktrace: List<String>,
    @c("toggles") private val toggles: Set<String>,
)
