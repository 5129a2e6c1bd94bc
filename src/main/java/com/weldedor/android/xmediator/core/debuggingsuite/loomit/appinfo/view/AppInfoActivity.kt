/*
 * Shows a debug screen listing the host app's identifiers and SDK details, and lets the user share
 * them. The static launch method starts the activity with an "isLoomit" flag. onCreate reads that
 * flag, picks a contract (a view model backed by ServiceLocator services, or a placeholder), then
 * starts two coroutines: one copies each appInfoUI emission into the layout's TextViews, the other
 * turns each shareAppInfo emission into a JSON share. onDestroy cancels those coroutines before
 * clearing the contract.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoContract
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetAppInfo
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.share
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toJsonString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class AppInfoActivity : Activity() {

    /**
     * Stays null if the onCreate guard fails, so the safe calls in onDestroy and
     * onOptionsItemSelected then do nothing.
     */
    private var contract: AppInfoContract? = null

    /**
     * Runs on the main dispatcher so collectors can write to views directly; cancelled in
     * onDestroy.
     */
    private var scope: CoroutineScope? = null
    private var isLoomit: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All setup below runs only when this returns true; otherwise scope and contract stay null
        // and isLoomit stays false.
        if (checkSdkInitializedOrFinish()) {

            scope = CoroutineScope(CoroutineDispatchers().mainDispatcherLazy.value)
            // The key must match the one written in launch; a missing extra reads as false.
            isLoomit = intent.getBooleanExtra("isLoomit", false)

            setContentView(R.layout.com_weldedor_layout_activity_app_info)
            configureActionBar(R.string.com_weldedor_string_app_info_label, isLoomit)

            // Without an initialized SDK there is no app info to show
            contract = if (ServiceLocator.isInitialized()) {
                AppInfoViewModel(
                    getAppInfo = GetAppInfo(
                        context = ServiceLocator.getContext().applicationContext,
                        debuggingSuiteRepository = ServiceLocator.debuggingSuiteRepositoryLazy.value,
                        xIfaProvider = ServiceLocator.statRestorerLazy.value,
                        consentRepository = ServiceLocator.consentRepositoryLazy.value,
                        testDeviceSettingsRepository = ServiceLocator.testDeviceSettingsStoreLazy.value,
                        sessionParamsRepositoryDefault = InitializationRepository,
                    )
                )
            } else {
                // Placeholder contract used when ServiceLocator is not initialized.
                AppInfoNotInitialized()
            }

            // Each emission rewrites every field, so the screen always shows the latest app info.
            scope?.launch {
                contract?.appInfoUI?.collect {
                    XMediatorLogger.debug(Category.debuggingSuite) {
                        "App info -> appKey: ${it.appKey}, SDK Version: ${it.sdkVersion}, " +
                            "App Version: ${it.appVersion}, Bundle ID: ${it.bundleId}"
                    }

                    findViewById<TextView>(R.id.app_key).text = it.appKey
                    findViewById<TextView>(R.id.sdk_version).text = it.sdkVersion
                    findViewById<TextView>(R.id.app_version).text = it.appVersion

                    // Both branches set visibility explicitly, so a later emission without a Unity
                    // package version hides rows that an earlier emission showed.
                    if (it.unityPackageVersion != null) {
                        findViewById<TextView>(R.id.title_unity_package_version).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.unity_package_version).apply {
                            visibility = View.VISIBLE
                            text = it.unityPackageVersion
                        }
                    } else {
                        findViewById<TextView>(R.id.title_unity_package_version).visibility = View.GONE
                        findViewById<TextView>(R.id.unity_package_version).visibility = View.GONE
                    }

                    findViewById<TextView>(R.id.bundle_id).text = it.bundleId
                    findViewById<TextView>(R.id.user_id).text = it.userId
                    findViewById<TextView>(R.id.ifa_id).text = it.ifa
                    findViewById<TextView>(R.id.xifa_id).text = it.xIfa
                    findViewById<TextView>(R.id.debug_settings).text = it.debugSetting
                }
            }
            // Uses its own coroutine because collect suspends until its flow completes. In the
            // same coroutine as the first collector, share events would wait until appInfoUI
            // finished.
            scope?.launch {
                contract?.shareAppInfo?.collect {
                    share("Integration report", it.toJsonString())
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.com_weldedor_menu_share, menu)
        return true
    }

    /**
     * Cancelling the scope first stops both collectors before the contract is cleared.
     */
    override fun onDestroy() {
        scope?.cancel()
        contract?.onCleared()
        super.onDestroy()
    }

    /**
     * Only forwards the click; the shared payload arrives later through the shareAppInfo collector
     * in onCreate.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_share) {
            contract?.onShareClicked()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    internal companion object {

        /**
         * Entry point for opening this screen. The "isLoomit" extra is read back in onCreate and
         * passed to configureActionBar.
         */
        fun launch(context: Context, isLoomit: Boolean) {
            XMediatorLogger.info(Category.debuggingSuite) {
                createLogMessage(isLoomit)
            }
            val intent = Intent(context, AppInfoActivity::class.java)
            intent.putExtra("isLoomit", isLoomit)
            context.startActivity(intent)
        }

        private fun createLogMessage(isLoomit: Boolean): String {
            return "Creating AppInfoActivity... isLoomit: $isLoomit"
        }
    }
}
