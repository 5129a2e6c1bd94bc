/*
 * Holds the class name, parent class name and content description of a view that obstructs a
 * banner, with value equality and a string form for logs.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

class ObstructingViewInfo {
    var className: String? = null
    var parentClassName: String? = null
    var contentDescription: String? = null

    /**
     * Null fields print as null, as in ObstructingViewInfo(className=null, parentClassname=null,
     * contentDescription=null).
     */
    override fun toString(): String {
        return buildString {
            append("ObstructingViewInfo(")
            append("className=$className, ")
            append("parentClassname=$parentClassName, ")
            append("contentDescription=")

            append(contentDescription)
            append(')')
        }
    }

    /**
     * Equal when all three fields match, with null matching only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObstructingViewInfo) return false

        if (className != other.className) return false
        if (parentClassName != other.parentClassName) return false
        if (contentDescription != other.contentDescription) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, so all three null give 0; because the fields are mutable,
        // changing one changes the hash.
        var result = className?.hashCode() ?: 0
        result = 31 * result + (parentClassName?.hashCode() ?: 0)
        result = 31 * result + (contentDescription?.hashCode() ?: 0)
        return result
    }
}
