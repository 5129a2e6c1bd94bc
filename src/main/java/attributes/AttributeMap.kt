/*
 * Map from strings whose keys match regardless of letter case: every lookup, put and remove wraps
 * the string in CaseInsensitiveKey before reaching the inner map. The keys and entries views are
 * MappedSets over the inner map, built from one function that unwraps to the stored spelling and
 * one that wraps again.
 */
package attributes

import java.util.AbstractMap.SimpleEntry

private typealias CIC = CaseInsensitiveKey

internal class AttributeMap: MutableMap<String, Any> {
    private val map: MutableMap<CIC, Any> = mutableMapOf()

    override val size: Int
        get() = map.size

    override val keys: MutableSet<String>
        get() = MappedSet(
            map.keys,
            CIC::content,
            { CIC(it) }
        )

    override val values: MutableCollection<Any>
        get() = map.values

    override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
        get() = MappedSet(
            map.entries,
            { SimpleEntry(it.key.content, it.value) },
            { entry -> SimpleEntry(CIC(entry.key), entry.value) }
        )

    override fun isEmpty(): Boolean = map.isEmpty()

    override fun clear() = map.clear()

    override fun containsKey(key: String): Boolean = map.containsKey(CIC(key))

    override fun containsValue(value: Any): Boolean = map.containsValue(value)

    override fun get(key: String): Any? = map[key.caseInsensitive()]

    override fun put(key: String, value: Any): Any? {
        return setValue(key, value)
    }

    /**
     * The inner map keeps the first key object when an equal key arrives, so put("Foo", 1) then
     * put("FOO", 2) leaves one entry, spelled "Foo", with value 2.
     */
    fun setValue(key: String, value: Any): Any? = map.put(key.caseInsensitive(), value)

    override fun putAll(from: Map<out String, Any>) {
        for ((key, value) in from) {
            setValue(key, value)
        }
    }

    override fun remove(key: String): Any? = map.remove(key.caseInsensitive())

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is AttributeMap) return false
        return other.map == map
    }

    override fun hashCode(): Int = map.hashCode()
   }
