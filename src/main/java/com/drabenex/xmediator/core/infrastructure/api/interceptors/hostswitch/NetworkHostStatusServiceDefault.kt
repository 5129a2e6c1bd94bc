/*
 * Watches request outcomes for the current API host and decides when to ping it or move to another
 * host. Both public entry points act only on URLs whose host matches the host service's current
 * host. Failures, and responses without an x3m-hosts header (unless the code is 801), launch a
 * background ping that asks the host service to switch when the ping fails or throws. Responses
 * carrying x3m-hosts replace the host list, and an x3m-host-strategy of check-main triggers a
 * single ping of the first listed host. The pingInProgress flag is shared by both ping paths, so a
 * new ping is launched only while no earlier one is flagged as running.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Response
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean

internal class NetworkHostStatusServiceDefault(
    internal val hostService: HostSwitchRoutingUtils,
    private val pingVerifier: PingVerifier,
    coroutineDispatchers: CoroutineDispatchers
) {

    /**
     * The SupervisorJob keeps one failed coroutine from cancelling the others launched in this
     * scope, and all of them run on the IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineDispatchers.ioDispatcher)
    /**
     * Cleared on the first check-main request and never set back here, so the main host is
     * re-checked at most once per instance.
     */
    private var canCheckMain = true
    private val pingInProgress = AtomicBoolean(false)

    fun onRequestFailure(error: IOException, url: HttpUrl) {
        // Only hosts are compared, so a failure on any path of the current host counts, while late
        // failures from a host already switched away from are ignored.
        if (url.host != hostService.getCurrentHost().toHttpUrl().host) {
            XMediatorLogger.debug(TAG) { ignoredPreviousHostMessage() }
        } else if (XMediatorToggles.excludeUnknownHostExceptionEnabled && error is UnknownHostException) {
            XMediatorLogger.debug(TAG) { excludedErrorMessage(error) }
        } else {
            XMediatorLogger.warning(TAG) { hostProblemMessage(error, url) }
            val host = ensureHttps(url.host)
            if (pingInProgress.get().not()) {
                scope.launch { switchHostIfRequired(host) }
            }
        }
    }

    fun handleResponse(response: Response, url: HttpUrl) {
        if (url.host == hostService.getCurrentHost().toHttpUrl().host) {
            val host = ensureHttps(url.host)
            if (shouldUpdateHosts(response)) {
                val xHostsHeader: String? = response.header("x3m-hosts")
                // With code 801 the header may be absent; the host list is then left unchanged,
                // but the main-host check still runs.
                if (xHostsHeader.isNullOrEmpty().not()) {
                    scope.launch {
                        xHostsHeader?.split(",")?.map { ensureHttps(it) }?.let { hosts ->
                            hostService.updateHosts(ArrayList(hosts))
                        }
                    }
                }
                checkMainIfRequired(response)
            } else {
                XMediatorLogger.warning(TAG) { noHostsHeaderMessage(url, response) }
                if (pingInProgress.get().not()) {
                    scope.launch { switchHostIfRequired(host) }
                }
            }
        }
    }

    // Once, when the server asks for it, pings the main host and switches back to it if it answers.
    private fun checkMainIfRequired(response: Response) {
        val strategy = response.header("x3m-host-strategy")
        // The match is case-sensitive, so only the exact value check-main triggers it.
        if (strategy.equals("check-main", ignoreCase = false) && canCheckMain) {
            canCheckMain = false
            // The first host in the list is taken as the main host, which requires the list to be
            // non-empty.
            val mainHost = hostService.getHosts().first().toHttpUrl()
            val host = ensureHttps(mainHost.host)
            XMediatorLogger.warning(TAG) { switchingToMainHostMessage(host) }
            if (!pingInProgress.get()) {
                scope.launch {
                    try {
                        pingInProgress.set(true)
                        val result = pingVerifier.pingHost(host)
                        pingInProgress.set(false)
                        if (result.not()) {
                            XMediatorLogger.warning(TAG) { "Bad ping, couldn't switch to main host $mainHost." }
                        } else {
                            XMediatorLogger.debug(TAG) { "Successful ping, switching to main host $mainHost." }
                            // The list is read again after the ping, so if it was updated
                            // meanwhile, its new first entry becomes current.
                            val newHost = hostService.getHosts().first()
                            hostService.setCurrentHost(newHost)
                        }
                    } catch (e: IOException) {
                        pingInProgress.set(false)
                        XMediatorLogger.warning(TAG) {
                            "Bad ping, error ${e::class.java}. Couldn't switch to main host $mainHost."
                        }
                    } finally {
                        // Clears the flag for any exit, including cancellation or exceptions other
                        // than IOException.
                        pingInProgress.set(false)
                    }
                }
            }
        }
    }

    private fun ensureHttps(host: String) = if (host.startsWith("https://")) host else "https://$host"

    private suspend fun switchHostIfRequired(host: String) {
        try {
            pingInProgress.set(true)
            // A false result and a thrown IOException both lead to the same switch request on the
            // host service.
            val canKeepUsingHost = pingVerifier.pingHost(host)
            pingInProgress.set(false)
            if (canKeepUsingHost.not()) {
                XMediatorLogger.warning(TAG) { "Bad ping, switching to next current host" }
                hostService.switchHostIfRequired(host)
            } else {
                XMediatorLogger.debug(TAG) { "Successful ping, keeping current host $host." }
            }
        } catch (e: IOException) {
            XMediatorLogger.warning(TAG) { "Exception ${e::class.java} when ping, switching to next current host" }
            pingInProgress.set(false)
            hostService.switchHostIfRequired(host)
        } finally {
            pingInProgress.set(false)
        }
    }

    private fun shouldUpdateHosts(response: Response): Boolean = (
            if (response.code == 801) {
                XMediatorLogger.debug(TAG) { "HTTP Code Pacing detected. Ignoring headers." }
                true
            } else {
                response.header("x3m-hosts").isNullOrEmpty().not()
            })

    companion object {
        private val TAG = Category.hostResolver

        private fun hostProblemMessage(e: IOException, url: HttpUrl) =
            "Potential host problem, error ${e::class.java} for $url. Will ping."

        private fun noHostsHeaderMessage(url: HttpUrl, response: Response) =
            "Potential host problem, no x3m-hosts header found for $url - code: ${response.code}. Will ping."

        private fun ignoredPreviousHostMessage() =
            "Potential problem, but of a previous host, so ignoring."

        private fun excludedErrorMessage(e: IOException): String =
            "Error ${e::class.java} is Excluded, so ignoring."

        private fun switchingToMainHostMessage(host: String) =
            "Trying to switch to main host $host."
    }
}
