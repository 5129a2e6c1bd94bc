/*
 * Tracks the host that requests should use and the list of hosts to rotate through. Each value
 * comes from an in-memory field set by this class, or else from a one-time lazy read of the store,
 * with defaultHosts as the fallback. Writes update memory first and then persist through
 * HostSwitchInterceptorUtils. switchHostIfRequired only rotates when the given host is still the
 * current one, so repeated reports for an older host do not skip past hosts.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class HostSwitchRoutingUtils(private val hostsRepository: HostSwitchInterceptorUtils) {
    private var hostsCache: ArrayList<String>? = null
    private var currentHost: String? = null

    /**
     * The store is read only on first access; later changes to the store are not seen here unless
     * they are made through this class.
     */
    private val hostsLazy: List<String> by lazy { loadHosts() }
    private val currentHostLazy: String by lazy { loadCurrentHost() }

    private fun loadHosts(): List<String> {
        return hostsRepository.getAll() ?: defaultHosts
    }

    private fun loadCurrentHost(): String {
        val firstHost = defaultHosts.first()
        return runBlocking {
            hostsRepository.dataStore.data.map { preferences -> preferences[HostSwitchInterceptorUtils.currentHostKey] }.first()
        } ?: firstHost
    }

    /**
     * Once updateHosts has run, its list replaces the stored one for the lifetime of this object.
     */
    fun getHosts(): List<String> = hostsCache ?: hostsLazy

    fun getCurrentHost(): String = currentHost ?: currentHostLazy

    // Rotates to the next known host, wrapping around, only if the given host is still the current one.
    suspend fun switchHostIfRequired(host: String) {
        val current = getCurrentHost()
        if (host != current) {
            XMediatorLogger.debug(Category.hostResolver) { mismatchMessage(host, current) }
            return
        }

        val allHosts = getHosts()
        // indexOf returns -1 for a host not in the list, giving index 0 and so the first host.
        // With two hosts and the second one current, index becomes 2, which wraps to the first
        // host.
        val index = allHosts.indexOf(host) + 1
        val nextHost = if (index >= allHosts.size) allHosts.first() else allHosts[index]

        XMediatorLogger.error(Category.hostResolver) { switchingMessage(host, nextHost) }

        currentHost = nextHost
        hostsRepository.saveCurrentHost(nextHost)

    }

    /**
     * Makes [host] the current host, in memory first and then in the store.
     */
    suspend fun setCurrentHost(host: String) {
        currentHost = host
        hostsRepository.saveCurrentHost(host)
    }

    suspend fun updateHosts(hosts: ArrayList<String>) {
        // The write is skipped only when an equal, non-empty list is already cached; an empty list
        // is saved again every time.
        if (hostsCache?.isNotEmpty() == true && hostsCache == hosts) return

        XMediatorLogger.info(Category.hostResolver) { savingHostsMessage(hosts) }
        hostsCache = hosts
        hostsRepository.saveHosts(hosts)
    }

    private fun switchingMessage(hostFrom: String, hostTo: String): String =
        "Switching from $hostFrom to $hostTo."

    private fun mismatchMessage(hostFrom: String, hostTo: String): String =
        "Attempted to switch with unmatching hosts to same host $hostFrom, $hostTo."

    private fun savingHostsMessage(newHosts: List<String>): String =
        "Saving new hosts $newHosts"



    companion object {
        val defaultHosts = listOf("https://api.primary.example", "https://api.secondary.example")
    }
}
