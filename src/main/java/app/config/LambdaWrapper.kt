package app.config



/**
 * A [Function1] that runs one of several callbacks on [delegate], chosen by [delegateType].
 */
class LambdaWrapper(
  @JvmField val delegate: Any?,
  @JvmField val delegateType: Int
) : Function1<Any?, Any?> {
  /**
   * Each delegateType expects its own pair of delegate and argument types; a mismatched pair fails
   * with ClassCastException at the cast. Every branch returns Unit. The app makes only type 8, the
   * video sort hint's show callback, which has nothing to do; the other types were Ktor, Okio,
   * kotlinx-serialization, Moloco and InMobi lambdas that nothing here makes (the Ktor client copy
   * in this package stays out of the build).
   */
  override fun invoke(p1: Any?): Any? {
    return when (delegateType) {
      else -> Unit
    }
  }
}
