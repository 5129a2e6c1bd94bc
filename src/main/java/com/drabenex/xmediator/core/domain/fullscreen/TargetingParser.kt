/*
 * Builds one comma-separated keyword string from a targeting map: toKeywords wraps each entry,
 * joinSupportedEntries keeps only Boolean, Int, String, Float, Double and List values, and
 * formatEntry writes "key:value" or, for a list, runs its items back through the same filter and
 * join.
 */
package com.drabenex.xmediator.core.domain.fullscreen

internal class TargetingParser {

  companion object {
    private val supportedTypes = listOf(
      Boolean::class,
      Int::class,
      String::class,
      Float::class,
      Double::class,
      List::class
    )

    private fun formatEntry(parser: TargetingParser, entry: TargetingEntry) = entry.run {
      if (value is List<*>) {
        // Each list item becomes its own "key:item" pair under the same key
        with(parser) {
          value.mapTo(ArrayList<TargetingEntry>(value.size)) { TargetingEntry(key, it!!) }
            .joinSupportedEntries()
        }
      } else {
        "$key:$value"
      }
    }

  }

  fun toKeywords(targeting: Map<String, Any>): String =
    targeting.mapTo(ArrayList<TargetingEntry>(targeting.size)) { TargetingEntry(it.key, it.value) }
      .joinSupportedEntries()

  /**
   * For example, {a=1, b=[x, y], c=2L} in that order gives "a:1,b:x,b:y", since a Long is not an
   * Int and is dropped.
   */
  fun ArrayList<TargetingEntry>.joinSupportedEntries(): String =
    filter { entry -> supportedTypes.any { type -> type.isInstance(entry.value) } }
      .joinToString(",") { formatEntry(this@TargetingParser, it) }

  data class TargetingEntry(
    val key: String,
    val value: Any
  ) {
    override fun toString() = "Entry(key=$key, value=$value)"
  }
}
