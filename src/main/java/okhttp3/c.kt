/*
 * Holds one shared KoinLogger, built with argument 20, as d9.
 */
package okhttp3

import v8.KoinLogger

interface c {

  companion object {
    @JvmField
    val d9: KoinLogger = KoinLogger(20)
  }
}
