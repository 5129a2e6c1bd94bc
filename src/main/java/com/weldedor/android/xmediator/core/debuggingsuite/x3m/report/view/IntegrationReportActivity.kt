/*
 * An Android screen that reports which network adapters are integrated and which are missing, and
 * lets the user share that report as JSON. onCreate first checks the SDK, then creates a
 * main-thread coroutine scope and picks a contract implementation. It then starts two collectors
 * on that contract: one for share data and one for network info that fills the layout. The share
 * menu item forwards clicks to the contract. onDestroy cancels the scope and clears the contract,
 * and both the scope and the contract stay null when onCreate returns early.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.RemoteImageView
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setNetworkImageUrlByName
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.share
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toJsonString
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.action.GetNetworksInfo
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation.IntegrationReportContract
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation.X3MIntegrationReportNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation.X3MIntegrationReportViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class IntegrationReportActivity : Activity() {

    /**
     * Set only after the SDK check passes, so it stays null when the activity finishes early;
     * every later use goes through a safe call for that reason.
     */
    private var scope: CoroutineScope? = null

    /**
     * Either the real view model or the not-initialized fallback; null under the same early-return
     * condition as scope.
     */
    private var contract: IntegrationReportContract? = null

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips the scope, layout and contract setup, so onDestroy's safe calls
        // then do nothing.
        if (!checkSdkInitializedOrFinish(this)) return
        // The main dispatcher lets both collectors below call findViewById and change views
        // directly without switching threads.
        scope = CoroutineScope(
            CoroutineDispatchers().mainDispatcherLazy.value
        )
        // The layout must be set before the collectors run, because they look up views by id.
        setContentView(R.layout.com_weldedor_layout_activity_integration_report_x3m)
        // Without an initialized SDK the fallback contract is used, and its networkInfo presumably
        // yields the SdkNotInitialized branch below.
        contract = if (ServiceLocator.isSdkInitialized()) {
            X3MIntegrationReportViewModel(
                GetNetworksInfo(
                    ServiceLocator.debuggingSuiteRepository.value,
                    ServiceLocator.networkStatusService.value
                )
            )
        } else X3MIntegrationReportNotInitialized()

        configureActionBar(R.string.com_weldedor_string_integration_report_label)

        // Each emitted value is converted to a JSON string and handed to share under the fixed
        // title "Integration report"; nothing is emitted here until the contract pushes a value.
        scope?.launch {
            contract?.shareInfo?.collect {
                share(
                    this@IntegrationReportActivity,
                    "Integration report",
                    it.toJsonString()
                )
            }
        }

        scope?.launch {
            // For SdkNotInitialized, Failed and an adapter-less Success, the missing-integrations
            // section is hidden and the shared error TextView shows a case-specific message. Any
            // other Success renders both lists.
            contract?.networkInfo?.collect { info ->
                when (info) {
                    NetworkInfo.SdkNotInitialized -> {
                        findViewById<View>(R.id.x3m_missing_integrations_view).visibility = View.GONE
                        findViewById<TextView>(R.id.sdk_integrations_error_message).apply {
                            visibility = View.VISIBLE
                            text = getString(R.string.com_weldedor_string_sdk_integrations_missing_init)
                        }
                    }
                    NetworkInfo.Failed -> {
                        findViewById<View>(R.id.x3m_missing_integrations_view).visibility = View.GONE
                        findViewById<TextView>(R.id.sdk_integrations_error_message).apply {
                            visibility = View.VISIBLE
                            text = getString(R.string.com_weldedor_string_sdk_integrations_init_failed)
                        }
                    }
                    is NetworkInfo.Success -> if (info.hasNoAdapters()) {
                        findViewById<View>(R.id.x3m_missing_integrations_view).visibility = View.GONE
                        findViewById<TextView>(R.id.sdk_integrations_error_message).apply {
                            visibility = View.VISIBLE
                            text = getString(R.string.com_weldedor_string_sdk_integrations_empty)
                        }
                    } else {
                        // A Success with an empty successful list but some missing adapters still
                        // shows the "empty" message from showSuccessfulAdapters, and
                        // showMissingAdapters then makes the missing section visible.
                        showSuccessfulAdapters(info.successAdapters)
                        showMissingAdapters(info.missingAdapters)
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.com_weldedor_menu_share, menu)
        // Returning true makes the inflated share menu visible.
        return true
    }

    override fun onDestroy() {
        // The scope is cancelled before the contract is cleared, so no collector is still running
        // when the contract releases its resources.
        scope?.cancel()
        contract?.onCleared()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_share -> {
                // The click counts as handled even when contract is null.
                contract?.onShareClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * An empty list shows the "empty" text in the error TextView. Otherwise the error TextView is
     * hidden and one row per adapter is appended to the sdk_integrations container, filled with
     * the adapter's name, SDK version, adapter version and an image looked up by network name.
     */
    private fun showSuccessfulAdapters(successAdapters: List<NetworkStatus.Successful>) {
        val sdkIntegrationLayout = findViewById<LinearLayout>(R.id.sdk_integrations)

        if (successAdapters.isEmpty()) {
            findViewById<TextView>(R.id.sdk_integrations_error_message).apply {
                visibility = View.VISIBLE
                text = resources.getText(R.string.com_weldedor_string_sdk_integrations_empty)
            }
        } else {
            findViewById<TextView>(R.id.sdk_integrations_error_message).visibility = View.GONE
            successAdapters.forEach { status ->
                XMediatorLogger.debug(Category.debuggingSuite) {
                    "Found ${status.name} adapter version ${status.adapterVersion}"
                }
                // Inflating with attachToRoot false applies the parent's layout params without
                // adding the view, so addView below adds it exactly once.
                val child = LayoutInflater.from(this)
                    .inflate(R.layout.com_weldedor_layout_list_item_success_partner, sdkIntegrationLayout, false)
                child.findViewById<TextView>(R.id.tv_network_name).text = status.name
                child.findViewById<TextView>(R.id.tv_sdk_version).text = status.sdkVersion
                child.findViewById<TextView>(R.id.tv_adapter_version).text = status.adapterVersion
                child.findViewById<RemoteImageView>(R.id.iv_network_image).setNetworkImageUrlByName(status.name)
                sdkIntegrationLayout.addView(child)
            }
        }
    }

    /**
     * An empty list hides the whole missing section. Otherwise the section is shown and one row
     * per missing adapter, with its name, error text and image, is appended to the
     * adapter_missing_integrations container.
     */
    private fun showMissingAdapters(missingAdapters: List<NetworkStatus.MissingAdapter>) {
        val adapterMissingIntegrations = findViewById<LinearLayout>(R.id.adapter_missing_integrations)
        if (missingAdapters.isEmpty()) {
            findViewById<View>(R.id.x3m_missing_integrations_view).visibility = View.GONE
        } else {
            findViewById<View>(R.id.x3m_missing_integrations_view).visibility = View.VISIBLE
            missingAdapters.forEach { status ->
                XMediatorLogger.debug(Category.debuggingSuite) { "Missing adapter for ${status.name}" }
                val child = LayoutInflater.from(this)
                    .inflate(R.layout.com_weldedor_layout_list_item_missing_partner, adapterMissingIntegrations, false)
                child.findViewById<TextView>(R.id.tv_network_name).text = status.name
                child.findViewById<TextView>(R.id.tv_adapter_error).text = status.error
                child.findViewById<RemoteImageView>(R.id.iv_network_image).setNetworkImageUrlByName(status.name)
                adapterMissingIntegrations.addView(child)
            }
        }
    }

    companion object {

        /**
         * Starts the activity from any Context. The Intent carries no extras, because the screen
         * gets all of its data through ServiceLocator.
         */
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating IntegrationReportActivity..." }
            context.startActivity(Intent(context, IntegrationReportActivity::class.java))
        }
    }
}
