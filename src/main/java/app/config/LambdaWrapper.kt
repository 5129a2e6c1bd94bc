package app.config

import android.widget.TextView

import app.binding.ProfileCardBinding

/**
 * A [Function1] that runs one of several callbacks on [delegate], chosen by [delegateType].
 */
class LambdaWrapper(
  @JvmField val delegate: Any?,
  @JvmField val delegateType: Int
) : Function1<Any?, Any?> {
  /**
   * Each delegateType expects its own pair of delegate and argument types; a mismatched pair fails
   * with ClassCastException at the cast. Every branch returns Unit. Type 13 (a card's time text) is
   * the one the app makes; the others were Ktor, Okio, kotlinx-serialization, Moloco and InMobi
   * lambdas that nothing here makes (the Ktor client copy in this package stays out of the build).
   */
  override fun invoke(p1: Any?): Any? {
    return when (delegateType) {
      13 -> {
          delegate as ProfileCardBinding
          p1 as String
          (delegate.timeText as TextView).text = p1
          Unit
        }
      else -> Unit
    }
  }
}
