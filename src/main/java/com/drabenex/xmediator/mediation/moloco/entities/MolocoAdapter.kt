package com.drabenex.xmediator.mediation.moloco.entities

import com.moloco.sdk.publisher.MediationInfo

/**
 * The mediation that the Moloco ad factories are told they run under.
 */
internal object MolocoAdapter {
    val mediationInfo = MediationInfo("XMediator")
}
