/*
 * Keeps typed attribute values in a concurrent map keyed by AttributeKey, and each getter casts
 * the stored value back to the key's type without a check.
 */
package attributes

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

internal class AttributeStore {
    private val attributes: ConcurrentMap<AttributeKey<out Any>, Any> =
        ConcurrentHashMap()

    /**
     * Under concurrent calls, block may run more than once, yet all callers get the single value
     * that stays stored.
     */
    fun <T : Any> computeIfAbsent(key: AttributeKey<T>, block: () -> T): T {
        @Suppress("UNCHECKED_CAST")
        return attributes.getOrPut(key) { block() } as T
    }

    fun <T : Any> getOrFail(key: AttributeKey<T>): T {
        return getOrNull(key) ?: throw IllegalStateException("No instance for key $key")
    }

    val storage: MutableMap<AttributeKey<out Any>, Any>
        get() = attributes

    fun <T : Any> getOrNull(key: AttributeKey<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return storage[key] as T?
    }

    fun <T : Any> put(key: AttributeKey<T>, value: T) {
        storage[key] = value
    }
}
