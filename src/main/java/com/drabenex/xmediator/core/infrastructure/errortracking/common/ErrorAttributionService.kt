package com.drabenex.xmediator.core.infrastructure.errortracking.common

import com.drabenex.xmediator.core.infrastructure.errortracking.common.repository.KnownSdkSignatures

/**
 * Tells which ad network's code an error came from: the first signature, in the known order, one
 * of whose packages a stack frame's class lies in. Null when no frame matches a known network.
 */
class ErrorAttributionService(
    private val signatures: Set<AdNetworkSignature> = KnownSdkSignatures.signatures,
) {
    fun incomingError(stackTrace: Array<StackTraceElement>): AdNetworkSignature? =
        signatures.firstOrNull { signature ->
            stackTrace.any { frame ->
                signature.packages.any { pkg -> frame.className.startsWith("$pkg.") || frame.className == pkg }
            }
        }
}
