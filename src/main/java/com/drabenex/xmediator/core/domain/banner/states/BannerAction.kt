package com.drabenex.xmediator.core.domain.banner.states

/**
 * What a banner asks of its state machine: the load and show requests, the load's steps and
 * outcomes (Fill, NoFill, RequestFailed), and Destroy.
 */
internal sealed class BannerAction {
    object Load : BannerAction()
    object Show : BannerAction()
    object Destroy : BannerAction()
    object LoadStart : BannerAction()
    object LoadSucceed : BannerAction()
    object Fill : BannerAction()
    object NoFill : BannerAction()
    object RequestFailed : BannerAction()
}
