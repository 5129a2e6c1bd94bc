package com.drabenex.xmediator.core.api.entities

/**
 * The outcome of a load: the waterfall that ran and what each of its instances did.
 */
data class LoadResult @JvmOverloads constructor(
    val waterfallId: String,
    val instances: List<InstanceResult>,
    val lifecycleId: String,
    val extras: Map<String, Any?> = emptyMap(),
) {
    /**
     * The instance that filled the ad, or null on no fill.
     */
    fun successResultOrNull(): InstanceResult.Success? =
        instances.firstOrNull { it is InstanceResult.Success } as InstanceResult.Success?
}
