package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

/**
 * Whether an adapter is in the app and, if so, its versions.
 */
sealed interface AdapterStatus {
    val id: String

    data class Successful(
        override val id: String,
        val version: String,
        val adapterVersion: String,
    ) : AdapterStatus

    data class MissingAdapter(
        override val id: String,
    ) : AdapterStatus
}
