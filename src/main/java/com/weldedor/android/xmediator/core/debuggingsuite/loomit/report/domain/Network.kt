package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain

/**
 * A network as the debugging suite's init answer describes it: its logo and its IAB TCF and
 * Google AC vendor ids (null when it has none).
 */
data class Network(
    val id: String,
    val name: String,
    val imageUrl: String,
    val tcfVendorId: Int?,
    val acVendorId: Int?,
)

/**
 * The networks of the debugging suite's init answer.
 */
interface NetworkRepository {
    fun save(networks: List<Network>)

    fun getAll(): List<Network>

    fun findById(id: String): Network?

    fun findByName(name: String): Network?
}
