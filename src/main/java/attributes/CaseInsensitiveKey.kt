/*
 * Wraps a string so equality ignores letter case; the hash lowercases each char, so "Ab" and "aB"
 * match.
 */
package attributes

internal class CaseInsensitiveKey(
    val content: String
) {
    private val hash: Int = content.fold(0) { acc, c -> 31 * acc + c.lowercaseChar().code }

    override fun equals(other: Any?): Boolean {
        return (other as? CaseInsensitiveKey)?.content.equals(content, ignoreCase = true)
    }

    override fun hashCode() = hash

    override fun toString(): String = content
}
