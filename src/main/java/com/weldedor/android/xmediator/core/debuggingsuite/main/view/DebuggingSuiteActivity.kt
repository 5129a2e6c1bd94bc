/*
 * Shows the debugging suite's main menu and routes each button to a tool screen. onCreate first
 * checks that the SDK is initialized, then builds a view model and wires the fixed buttons in
 * setupViews. Two coroutines on a main-thread scope then collect the view model's flows to show or
 * hide the in-app testing and testing tools entries. onDestroy clears the view model and cancels
 * that scope. The companion's launch method starts the screen in a new task.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.ClearSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.view.InAppNetworkTestingActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.view.AppInfoActivity
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.MainMenuContract
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.MainMenuNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.MainMenuViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.view.PrivacySettingsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.RemoteImageView
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setNetworkImageUrlByName
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view.TestingToolsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view.IntegrationReportActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class DebuggingSuiteActivity : Activity() {

    internal lateinit var viewModel: MainMenuContract
    private lateinit var mainScope: CoroutineScope

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the check fails the method returns before any view or field is set, so viewModel and
        // mainScope can stay uninitialized; onDestroy guards for that case.
        if (!checkSdkInitializedOrFinish(this)) return
        setContentView(R.layout.com_weldedor_layout_activity_debugging_suite)
        actionBar?.hide()

        // Uses the main dispatcher because both collectors change views. The scope is cancelled in
        // onDestroy, which stops the collectors.
        mainScope = CoroutineScope(Dispatchers.Main)
        // The full view model is built only when the service locator can supply its use cases;
        // otherwise MainMenuNotInitialized is used so the collectors below still have flows to
        // read.
        viewModel = if (ServiceLocator.isInitialized()) {
            MainMenuViewModel(
                getSelectedNetwork = ServiceLocator.selectedNetworkUseCase.value,
                getAvailableTools = GetAvailableTools(ServiceLocator.testingToolsService.value),
                clearSelectedNetwork = ClearSelectedNetwork(ServiceLocator.selectedNetworkRepository.value)
            )
        } else {
            MainMenuNotInitialized()
        }

        // Runs before the collectors start, so a later emission can override the visibility that
        // setupViews sets.
        setupViews()

        mainScope.launch {
            // The live testing toggle is read again on every emission, so the in-app testing
            // button follows its current value, not only its value at creation.
            viewModel.selectedNetwork.collect { selectedNetwork ->

                if (XMediatorToggles.liveTestingEnabled) {
                    findViewById<View>(R.id.buttonInAppTesting).visibility = VISIBLE
                } else {
                    findViewById<View>(R.id.buttonInAppTesting).visibility = GONE
                }

                // The selected partner row needs both a non-null network name and live testing on.
                // A null name or a disabled toggle hides the row.
                if (selectedNetwork != null && XMediatorToggles.liveTestingEnabled) {
                    findViewById<TextView>(R.id.containerSelectedPartnerPartnerName).text = selectedNetwork
                    findViewById<View>(R.id.containerSelectedPartner).visibility = VISIBLE
                    findViewById<RemoteImageView>(R.id.networkImage).setNetworkImageUrlByName(selectedNetwork)
                } else {
                    findViewById<View>(R.id.containerSelectedPartner).visibility = GONE
                }
            }
        }

        mainScope.launch {
            viewModel.showTestingTools.collect { show ->
                val testingToolsContainer = findViewById<View>(R.id.buttonTestingTools)
                if (show) {
                    testingToolsContainer.visibility = VISIBLE
                    // The click listener is attached only when show is true. A later false only
                    // hides the view and leaves any earlier listener in place.
                    testingToolsContainer.setOnClickListener {
                        TestingToolsActivity.launch(this@DebuggingSuiteActivity)
                    }
                } else {
                    testingToolsContainer.visibility = GONE
                }
            }
        }
    }

    override fun onDestroy() {
        // Both checks cover the early return in onCreate, where neither field was assigned.
        if (::viewModel.isInitialized) viewModel.onCleared()
        if (::mainScope.isInitialized) mainScope.cancel()
        super.onDestroy()
    }

    private fun setupViews() {
        findViewById<View>(R.id.iconToolbarClose).setOnClickListener { finish() }
        findViewById<View>(R.id.buttonAppInfo).setOnClickListener { AppInfoActivity.launch(this, false) }
        findViewById<View>(R.id.buttonIntegrationReport).setOnClickListener { IntegrationReportActivity.launch(this) }
        findViewById<View>(R.id.buttonInAppTesting).setOnClickListener { InAppNetworkTestingActivity.launch(this) }

        findViewById<View>(R.id.buttonFinishTest).setOnClickListener { showStopTestDialog() }
        // Hides the live testing views at once, before the selected network flow emits.
        if (!XMediatorToggles.liveTestingEnabled) {
            findViewById<View>(R.id.buttonInAppTesting).visibility = GONE
            findViewById<View>(R.id.containerSelectedPartner).visibility = GONE
        }

        // The event viewer button is made visible and clickable only when its toggle is on;
        // otherwise it keeps its layout visibility and has no listener from here.
        if (XMediatorToggles.isDebuggingSuiteEventViewerEnabled) {
            val buttonEventViewer = findViewById<View>(R.id.buttonEventViewer)
            buttonEventViewer.visibility = VISIBLE
            buttonEventViewer.setOnClickListener { EventViewerActivity.launch(this, false) }
        }

        val buttonPrivacySettings = findViewById<View>(R.id.buttonPrivacySettings)
        buttonPrivacySettings.visibility = VISIBLE
        buttonPrivacySettings.setOnClickListener { PrivacySettingsActivity.launch(this, false) }

        addDeveloperSettingsButton()
    }

    private fun addDeveloperSettingsButton() {
        // The button is added only when the developer settings toggle is on.
        if (!XMediatorToggles.debuggingSuiteDeveloperSettings) return

        val developerSettingsButton = TextView(this).apply {
            text = "Developer settings"
            setTextColor(ContextCompat.getColor(this@DebuggingSuiteActivity, R.color.com_weldedor_color_on_background))
            setOnClickListener { DeveloperSettingsScreen.showIn(this@DebuggingSuiteActivity, false) }
        }
        // Converts 8 dp to pixels with the system display metrics. At a density of 2.0 this gives
        // 16 px.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
        // On API 35 and above the bottom padding is six times the base value, so at density 2.0 it
        // is 96 px instead of 16 px.
        val paddingBottom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            padding * 6
        } else {
            padding
        }
        developerSettingsButton.setPadding(padding, padding, padding, paddingBottom)
        // addContentView places the button above the existing layout, centered at the bottom,
        // without changing the inflated hierarchy.
        addContentView(
            developerSettingsButton,
            FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            }
        )
    }

    /**
     * Reached only from the finish test button, which is wired after viewModel is assigned. The
     * positive button hands the stop action to the view model. The negative button has an empty
     * handler, so it only closes the dialog.
     */
    fun showStopTestDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.com_weldedor_string_in_app_testing_dialog_title)
            .setMessage(R.string.com_weldedor_string_in_app_testing_dialog_stop_message)
            .setPositiveButton(R.string.com_weldedor_string_in_app_testing_dialog_stop_test) { _, _ ->
                viewModel.onFinishTestClicked()
            }
            .setNegativeButton(R.string.com_weldedor_string_cancel) { _, _ -> }
            .show()
    }

    internal companion object {

        /**
         * The new task flag lets a non-activity context, such as an application context, start
         * this screen.
         */
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating DebuggingSuiteActivity..." }

            val intent = Intent(context, DebuggingSuiteActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
