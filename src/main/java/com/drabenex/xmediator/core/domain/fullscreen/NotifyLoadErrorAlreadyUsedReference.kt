/*
 * Adapts a FullscreenAd2's notifyLoadErrorAlreadyUsed call into a plain () -> Unit function.
 */
package com.drabenex.xmediator.core.domain.fullscreen

class NotifyLoadErrorAlreadyUsedReference(
  private val receiver: FullscreenAd2
) : () -> Unit {

  override fun invoke() = receiver.notifyLoadErrorAlreadyUsed()

}
