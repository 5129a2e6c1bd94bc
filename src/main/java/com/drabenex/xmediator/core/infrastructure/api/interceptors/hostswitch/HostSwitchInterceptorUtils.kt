/*
 * Persists the host list and the current host in a Preferences DataStore under two string keys.
 * The list is stored as a JSON array through Gson and read back with a blocking call; the read
 * returns null when nothing is stored or parsing fails. The writes are suspend functions that log
 * and swallow any exception, so callers never see a failed save.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import com.drabenex.xmediator.core.utils.logging.Category
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class HostSwitchInterceptorUtils(
    val dataStore: DataStore<Preferences>
) {
    private val gson = Gson()

    fun getAll(): List<String>? {
        return runBlocking {
            // first() takes only the current snapshot of the preferences flow; a missing key
            // yields null without reaching Gson.
            dataStore.data.map { preferences -> preferences[hostsKey] }.first()?.let { savedHosts ->
                try {
                    // The TypeToken keeps the List<String> element type available to Gson despite
                    // erasure.
                    val type = object : TypeToken<List<String>>() {}.type
                    gson.fromJson<List<String>>(savedHosts, type)
                } catch (e: Exception) {
                    // A parse failure becomes null, which HostSwitchRoutingUtils handles the same
                    // as having no saved hosts and replaces with its defaults.
                    XMediatorLogger.error(Category.remoteConfig) { retrieveHostsErrorMessage() }
                    null
                }
            }
        }
    }

    suspend fun saveHosts(hosts: ArrayList<String>) {
        try {
            // The whole list is rewritten as one JSON string each time, replacing whatever was
            // stored before.
            dataStore.edit { it[hostsKey] = gson.toJson(hosts) }
        } catch (e: Exception) {
            XMediatorLogger.error(Category.hostResolver) { saveHostsErrorMessage() }
            XMediatorLogger.debug(Category.hostResolver) { saveExceptionMessage(e) }
        }
    }

    suspend fun saveCurrentHost(host: String) {
        try {
            dataStore.edit { it[currentHostKey] = host }
        } catch (e: Exception) {
            XMediatorLogger.error(Category.hostResolver) { saveCurrentHostErrorMessage() }
            XMediatorLogger.debug(Category.hostResolver) { getExceptionMessage(e) }
        }
    }

    private fun retrieveHostsErrorMessage(): String = "An error occurred while retreiving hosts"
    private fun saveHostsErrorMessage(): String = "An error occurred while saving hosts in repository"
    private fun saveCurrentHostErrorMessage(): String =
        "An error occurred while saving current host in repository"

    private fun getExceptionMessage(exception: Exception): String = "exception: $exception"
    private fun saveExceptionMessage(exception: Exception): String = "exception: $exception"

    companion object {
        /**
         * These keys are public so HostSwitchRoutingUtils can read the current host directly from
         * the same store.
         */
        val hostsKey = stringPreferencesKey("x3m_saved_hosts")
        val currentHostKey = stringPreferencesKey("x3m_current_host")
    }

}
