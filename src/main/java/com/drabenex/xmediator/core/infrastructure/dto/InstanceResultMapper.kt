/*
 * Turns a waterfall instance result into its report DTO and turns instance errors into short
 * names. Success and failure data are picked out by safe casts, so fields that belong to only one
 * of them stay null for the other.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult2

internal fun InstanceResult2.LatencyResult.toInstanceResultDto(): InstanceResultDto {
    // A result that is neither Success nor Failure leaves both casts null, so only the shared
    // information and the latency are filled.
    val success = this as? InstanceResult2.Success
    val failure = this as? InstanceResult2.Failure
    val information = this.information

    // With no success, adNetwork falls back to the instance name and ecpm to the configured ecpm;
    // a latency of 1.5 s is sent as 1500.
    return InstanceResultDto(
        id = information.id,
        partner = information.name,
        subPartner = success?.subNetwork,
        medKey = information.mediationKey.value,
        adNetwork = if (success != null) success.getNetworkName() else information.name,
        ecpm = success?.ecpm ?: information.ecpm,
        creativeId = success?.creativeId,
        latency = latency.inWholeMilliseconds,
        responseLatency = failure?.responseLatency?.inWholeMilliseconds,
        error = failure?.error?.toErrorName(),
        notifyParams = information.notifyParams,
        origin = information.origin?.run {
            // The origin type's enum name is lowercased, e.g. FOO becomes "foo"; with no origin
            // the field is null.
            OriginDto(
                type = type.name.lowercase(),
                lifecycleId = lifecycleId,
                waterfallId = waterfallId,
                placementId = placementId,
            )
        }
    )
}

/**
 * Only LoadFailed can yield null, when both adapterCode and errorName are null, and that case ends
 * up as "network". For example, code 3 with name "foo" gives "3_foo", code 3 alone gives "3", and
 * name "foo" alone gives "foo".
 */
fun InstanceError.toErrorName(): String = when (val e = this) {
    is InstanceError.LoadFailed -> e.adapterCode?.let {
        e.errorName?.let { name -> "${it}_${name}" } ?: it.toString()
    } ?: e.errorName
    InstanceError.InitTimeout -> "init_timeout"
    InstanceError.Timeout -> "timeout"
    InstanceError.InitializationFailed -> "init"
    is InstanceError.InvalidConfiguration -> "config"
    InstanceError.InvalidClassname -> "classname"
    InstanceError.UnsupportedType -> "unsupported"
    is InstanceError.Skipped -> e.reason.takeIf { it == "low_memory" } ?: "skipped"
    InstanceError.ReinitializationUnsupported -> "reinit"
    InstanceError.Unexpected -> "unexpected"
} ?: "network"
