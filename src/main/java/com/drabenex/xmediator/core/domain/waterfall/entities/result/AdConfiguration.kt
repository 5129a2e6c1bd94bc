/*
 * Holds an ad's auto-refresh interval and optional impression timeout, with value equality,
 * hashing and a text form over both fields.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.domain.banner.RefreshInterval

class AdConfiguration(
    val autoRefresh: RefreshInterval,
    val impressionTimeout: Long?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdConfiguration) return false

        if (autoRefresh != other.autoRefresh) return false
        if (impressionTimeout != other.impressionTimeout) return false

        return true
    }

    override fun hashCode(): Int {
        var result = autoRefresh.hashCode()
        // A null impressionTimeout adds 0, so two configurations without a timeout and the same
        // interval hash alike.
        result = 31 * result + (impressionTimeout?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdConfiguration(autoRefresh=$autoRefresh, impressionTimeout=$impressionTimeout)"
    }
}
