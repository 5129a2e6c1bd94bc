/*
 * Shows the ad quality debug screen. When the SDK check in onCreate passes, the activity reads the
 * isLoomit flag, inflates the layout and picks a view model: the real one when ServiceLocator is
 * initialized, otherwise AdQualityNotInitialized. It then collects the view model's UI states on a
 * main-dispatcher scope. Each state shows one of three containers, and Enabled also fills in the
 * texts and rebuilds one button per integration tool. onDestroy clears the view model and cancels
 * the scope, and the companion launch starts the screen with the flag.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation.AdQualityContract
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation.AdQualityNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation.AdQualityUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation.AdQualityViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation.IntegrationTool
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AdQualityActivity : Activity() {

    /**
     * Read from the "isLoomit" intent extra that launch writes, and passed to configureActionBar;
     * it is false when the extra is missing.
     */
    private var isLoomit: Boolean = false
    /**
     * Chosen once in onCreate. It stays null if the SDK check fails, and then the null-safe calls
     * in onDestroy skip it.
     */
    private var viewModel: AdQualityContract? = null
    /**
     * Runs on the main dispatcher so that collected states update views on the UI thread;
     * cancelling it in onDestroy ends the collection.
     */
    private var coroutineScope: CoroutineScope? = null

    /**
     * These view fields are filled from the layout in onCreate after setContentView. They stay
     * null when onCreate skips setup, so every use goes through a safe call.
     */
    private var enabledContainer: LinearLayout? = null
    private var disabledContainer: View? = null
    private var notInitializedContainer: View? = null
    private var nameView: TextView? = null
    private var sdkVersionView: TextView? = null
    private var adapterVersionView: TextView? = null
    private var integrationToolsContainer: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All setup runs only when this check returns true; otherwise every field keeps its
        // initial value.
        if (checkSdkInitializedOrFinish()) {
            isLoomit = intent.getBooleanExtra("isLoomit", false)

            setContentView(R.layout.com_weldedor_layout_activity_ad_quality)
            configureActionBar(
                R.string.com_weldedor_string_button_ad_quality,
                isLoomit
            )

            coroutineScope = CoroutineScope(CoroutineDispatchers().mainDispatcher)
            // Without an initialized ServiceLocator, neither the service nor the repository is
            // read, and the not-initialized variant is used instead.
            viewModel = if (ServiceLocator.isInitialized()) {
                AdQualityViewModel(
                    AdQualityServiceProvider.service,
                    ServiceLocator.debuggingSuiteRepository.value
                )
            } else {
                AdQualityNotInitialized()
            }

            // These lookups must come after setContentView, because findViewById searches the
            // inflated layout.
            enabledContainer = findViewById(R.id.adQualityEnabledContainer)
            disabledContainer = findViewById(R.id.adQualityDisabledContainer)
            notInitializedContainer = findViewById(R.id.adQualityNotInitializedContainer)
            nameView = findViewById(R.id.adQualityName)
            sdkVersionView = findViewById(R.id.adQualitySdkVersion)
            adapterVersionView = findViewById(R.id.adQualityAdapterVersion)
            integrationToolsContainer = findViewById(R.id.integrationToolsContainer)

            coroutineScope?.launch {
                // The collection stays suspended until the scope is cancelled. Each emitted state
                // makes exactly one of the three containers visible and hides the other two.
                viewModel?.adQualityUI?.collect { ui ->
                    when (ui) {
                        is AdQualityUI.Enabled -> {
                            enabledContainer?.visibility = View.VISIBLE
                            disabledContainer?.visibility = View.GONE
                            notInitializedContainer?.visibility = View.GONE
                            nameView?.text = ui.name
                            sdkVersionView?.text = ui.sdkVersion
                            adapterVersionView?.text = ui.adapterVersion
                            // The tool buttons are rebuilt from scratch on every Enabled state
                            // rather than appended.
                            renderIntegrationTools(ui.integrationTools)
                        }
                        is AdQualityUI.Disabled -> {
                            enabledContainer?.visibility = View.GONE
                            disabledContainer?.visibility = View.VISIBLE
                            notInitializedContainer?.visibility = View.GONE
                        }
                        is AdQualityUI.NotInitialized -> {
                            enabledContainer?.visibility = View.GONE
                            disabledContainer?.visibility = View.GONE
                            notInitializedContainer?.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * The view model is cleared before the scope is cancelled, and super.onDestroy runs last.
     */
    override fun onDestroy() {
        viewModel?.onCleared()
        coroutineScope?.cancel()
        super.onDestroy()
    }

    private fun renderIntegrationTools(tools: List<IntegrationTool>) {
        // Removing the old views first keeps repeated Enabled states from stacking duplicate
        // buttons.
        integrationToolsContainer?.removeAllViews()
        if (tools.isEmpty()) {
            integrationToolsContainer?.visibility = View.GONE
        } else {
            integrationToolsContainer?.visibility = View.VISIBLE
            // 16dp top margin between buttons
            val marginPx = (16 * resources.displayMetrics.density).toInt()
            // Creates one full-width button per tool, in list order, styled by wrapping this
            // activity in a ContextThemeWrapper with the debugging suite button theme.
            tools.forEach { tool ->
                val button = Button(
                    ContextThemeWrapper(this, R.style.DebuggingSuiteLoomitTheme_Button)
                ).apply {
                    text = tool.title
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Only the top margin is set, so even the first button sits marginPx below
                        // what precedes it. At density 2.0 this is 32px; at density 1.33 it is
                        // 21px, because toInt truncates 21.28.
                        setMargins(0, marginPx, 0, 0)
                    }
                    // A click hands the tool to runToolAction, which invokes the tool's action.
                    setOnClickListener { runToolAction(tool, it) }
                }
                integrationToolsContainer?.addView(button)
            }
        }
    }

    private fun runToolAction(tool: IntegrationTool, view: View) {
        tool.action.invoke()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar's home item closes this screen and reports the event as handled; any
        // other item goes to the default handling.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * Logs under the debugging suite category, then starts the activity with the flag stored
         * under the same key that onCreate reads back.
         */
        fun launch(context: Context, isLoomit: Boolean) {
            XMediatorLogger.info(Category.debuggingSuite) {
                "Creating AdQualityActivity... isLoomit: $isLoomit"
            }

            val intent = Intent(context, AdQualityActivity::class.java).apply {
                putExtra("isLoomit", isLoomit)
            }
            context.startActivity(intent)
        }
    }
}
