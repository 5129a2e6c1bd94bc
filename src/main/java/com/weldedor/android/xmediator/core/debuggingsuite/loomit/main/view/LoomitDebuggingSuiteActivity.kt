/*
 * Runs the main menu of the debugging suite: it links to the sub-screens and shows a panel for any
 * forced A/B test group. onCreate makes a main-thread coroutine scope and a menu contract, binds
 * the views, then collects three flows: the forced test, the restart banner state and the loading
 * flag. Each of these flows re-renders the panel through showForcedABTestGroup. That method
 * combines the last cached test with the current RestartBannerStateStore value. The panel's reset
 * button goes through showResetABTestDialog, which updates the banner store and asks the contract
 * to reset the test.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ResetABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestDialogHelper
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.view.AdQualityActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.view.AppInfoActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.domain.GetABTestWithForcedGroupsAction
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.LoomitMainMenuContract
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.LoomitMainMenuNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.LoomitMainMenuViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.RestartBannerState
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.RestartBannerStateStore
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view.IntegrationReportActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.TestModeConfigActivity
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.view.PrivacySettingsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Main screen
 */
class LoomitDebuggingSuiteActivity : Activity() {
    /**
     * Created in initializeViewModel and cancelled in onDestroy. It stays null when the SDK check
     * fails, so every later launch through the safe call is skipped.
     */
    private var scope: CoroutineScope? = null
    /**
     * The view model when ServiceLocator is ready, otherwise LoomitMainMenuNotInitialized.
     * Lifecycle calls reach it only through safe calls.
     */
    private var menuContract: LoomitMainMenuContract? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this check is false, no setup runs. scope and menuContract then stay null, which
        // makes onStart and onDestroy do nothing beyond super.
        if (checkSdkInitializedOrFinish()) {
            setContentView(R.layout.com_weldedor_layout_activity_debugging_suite_loomit)
            configureActionBar(R.string.com_weldedor_string_title_debugging_suite, true, true)
            // The order matters here. The scope exists only after initializeViewModel, and
            // bindViews must run before any collector fires. Until then showForcedABTestGroup
            // returns early because its view fields are still null.
            initializeViewModel()
            bindViews()
            scope?.launch {
                // Each emission is cached in forcedAbTestUi before rendering, so renders started
                // by the other flows reuse the latest test.
                menuContract?.forcedAbTest?.collect { abTest ->
                    forcedAbTestUi = abTest
                    showForcedABTestGroup()
                }
            }
            scope?.launch {
                // A banner state change re-renders with the same cached test. This switches the
                // panel between its yellow restart message and the layout defaults.
                RestartBannerStateStore.state.collect {
                    showForcedABTestGroup()
                }
            }
            scope?.launch {
                // Loading first hides or restores the panel's visibility. Once loading ends, the
                // panel is rendered again so its content matches the newest test and banner state.
                menuContract?.isLoading?.collect { isLoading ->
                    showLoadingIndicator(isLoading)
                    if (!isLoading) {
                        showForcedABTestGroup()
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.com_weldedor_menu_close, menu)
        return true
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // The contract's onResume is called from onStart. It therefore runs each time the activity
        // becomes visible again, including on return from the screens launched below.
        menuContract?.onResume()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.action_close) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onDestroy() {
        // The contract is cleared before the scope is cancelled, and both happen before
        // super.onDestroy.
        menuContract?.onCleared()
        scope?.cancel()
        super.onDestroy()
    }

    private fun initializeViewModel() {
        // Main dispatcher, so the collectors above may touch views directly.
        scope = CoroutineScope(Dispatchers.Main)

        menuContract =
            if (ServiceLocator.isInitialized()) {
                LoomitMainMenuViewModel(
                    GetABTestWithForcedGroupsAction(ServiceLocator.abTestService.value),
                    ResetABTestGroup(ServiceLocator.abTestService.value),
                )
            } else {
                LoomitMainMenuNotInitialized()
            }
    }

    private fun bindViews() {
        selectedPartnerContainer = findViewById(R.id.containerSelectedPartner)
        forceMessageText = selectedPartnerContainer?.findViewById(R.id.ab_test_force_message)
        forcedGroupText = findViewById(R.id.forcedGroup)
        resetButton = findViewById(R.id.buttonResetABTest)
        mediatorIconsContainer = findViewById(R.id.mediatorIconsContainer)
        // These layout defaults are captured before any render changes them.
        // renderForcedABTestGroup restores them whenever the banner is not in AFTER_FORCE_SET.
        defaultForceMessage = forceMessageText?.text
        defaultPartnerBackground = selectedPartnerContainer?.background
        defaultResetText = resetButton?.text

        findViewById<View>(R.id.buttonAppInfo).setOnClickListener { AppInfoActivity.launch(this, true) }
        findViewById<View>(R.id.buttonIntegrationReport)
            .setOnClickListener { IntegrationReportActivity.launch(this) }
        findViewById<View>(R.id.buttonABTesting)
            .setOnClickListener { ABTestActivity.launch(this) }

        // The event viewer button is shown only when the toggle is on. Otherwise its visibility is
        // left as the layout sets it.
        if (XMediatorToggles.isDebuggingSuiteEventViewerEnabled) {
            findViewById<View>(R.id.buttonEventViewer).apply {
                visibility = VISIBLE
                setOnClickListener { EventViewerActivity.launch(this@LoomitDebuggingSuiteActivity, true) }
            }
        }

        findViewById<View>(R.id.buttonPrivacySettings).apply {
            visibility = VISIBLE
            setOnClickListener { PrivacySettingsActivity.launch(this@LoomitDebuggingSuiteActivity, true) }
        }

        findViewById<View>(R.id.buttonAdQuality).apply {
            visibility = VISIBLE
            setOnClickListener { AdQualityActivity.launch(this@LoomitDebuggingSuiteActivity, true) }
        }

        // Unlike the event viewer button, the test mode button is explicitly set to GONE when its
        // toggle is off.
        findViewById<View>(R.id.buttonTestModeConfig).apply {
            if (XMediatorToggles.debuggingSuiteTestModeEnabled) {
                visibility = VISIBLE
                setOnClickListener { TestModeConfigActivity.launch(this@LoomitDebuggingSuiteActivity) }
            } else {
                visibility = GONE
            }
        }

        showDeveloperSettingsLabel()
    }

    /**
     * When the toggle is on, the label becomes visible and opens the developer settings screen on
     * tap. If a custom country code is set, the code is put into the text and the label uses the
     * accent color.
     */
    private fun showDeveloperSettingsLabel() {
        if (!XMediatorToggles.debuggingSuiteDeveloperSettings) {
            return
        }
        val developerSettingsLabelTextView = findViewById<TextView>(R.id.developerSettingsText)

        developerSettingsLabelTextView.visibility = VISIBLE
        if (DeveloperSettingsHelper.customCountryCode != null) {
            developerSettingsLabelTextView.text =
                getString(R.string.developer_settings_label_country, DeveloperSettingsHelper.customCountryCode)

            developerSettingsLabelTextView.setTextColor(resources.getColor(R.color.com_weldedor_color_accent))
        }

        developerSettingsLabelTextView.setOnClickListener {
            DeveloperSettingsScreen.showIn(this, true)
        }
    }

    private fun renderForcedABTestGroup(
        selectedPartnerContainer: LinearLayout,
        forceMessageText: TextView,
        forcedGroupText: TextView,
        resetButton: Button,
        mediatorIconsContainer: LinearLayout,
        root: View,
        abTest: ForcedABTestUI,
        restartBannerState: RestartBannerState,
    ) {
        // The uppercased group is used both for the group text and for the undo label in the
        // AFTER_FORCE_SET case.
        val group = abTest.group.uppercase()
        // Only a force set that is still waiting for a restart changes the message, background and
        // reset label. In every other state the layout's defaults are restored.
        if (restartBannerState == RestartBannerState.AFTER_FORCE_SET) {
            forceMessageText.setText(R.string.com_weldedor_string_ab_testing_banner_restart_to_force)
            selectedPartnerContainer.setBackgroundResource(R.drawable.com_weldedor_drawable_container_selected_partner_yellow)

            resetButton.text = getString(R.string.com_weldedor_string_ab_testing_undo_force_group, group)
        } else {
            forceMessageText.text = defaultForceMessage
            selectedPartnerContainer.background = defaultPartnerBackground
            resetButton.text = defaultResetText
        }
        forcedGroupText.visibility = VISIBLE
        // The group text and reset button are made visible again because the AFTER_RESET branch of
        // showForcedABTestGroup hides them.
        resetButton.visibility = VISIBLE

        resetButton.setOnClickListener {
            showResetABTestDialog(abTest)
        }

        forcedGroupText.text = group
        val mediatorIcons: List<Int> = abTest.mediators.map { mediator -> mediator.resourceName }

        // Icons are sized in dp and converted to pixels. For example, at density 2.0 a portrait
        // icon is 40 × 2 = 80 px and a landscape icon is 24 × 2 = 48 px, with spacing of 8 × 2 =
        // 16 px.
        val density = resources.displayMetrics.density
        val iconSize = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 24 else 40
        val desiredIconPx = (iconSize * density).toInt()
        val spacingPx = (8 * density).toInt()

        // Old icons are removed first, so that repeated renders from the three collectors don't
        // stack duplicate icons.
        mediatorIconsContainer.removeAllViews()

        mediatorIcons.forEachIndexed { index, iconRes ->
            val imageView =
                ImageView(this).apply {
                    setImageResource(iconRes)
                    val layoutParams = LinearLayout.LayoutParams(desiredIconPx, desiredIconPx)
                    // Only the icons after the first one get a start margin, so spacing appears
                    // between icons and not before the first.
                    if (index > 0) {
                        layoutParams.marginStart = spacingPx
                    }
                    setLayoutParams(layoutParams)
                }
            mediatorIconsContainer.addView(imageView)
        }

        // root is the same container passed in as selectedPartnerContainer, so this makes the
        // whole panel visible.
        root.visibility = VISIBLE
        // The visibility is recorded so that showLoadingIndicator can restore it after a loading
        // phase.
        forcedGroupVisible = VISIBLE
    }

    private fun showLoadingIndicator(isLoading: Boolean) {
        // While loading, the panel is hidden. Afterwards it returns to the visibility the last
        // render chose, which is GONE before any render.
        findViewById<ProgressBar>(R.id.progressBarLoading).visibility = if (isLoading) VISIBLE else GONE
        if (isLoading) {
            selectedPartnerContainer?.visibility = GONE
        } else {
            selectedPartnerContainer?.visibility = forcedGroupVisible
        }
    }

    private fun showForcedABTestGroup() {
        // The store's current value is read rather than an emitted one, so every collector renders
        // from the same snapshot.
        val restartBannerState = RestartBannerStateStore.state.value
        val abTest = forcedAbTestUi
        // Rendering is skipped until bindViews has filled every view field. The cast is needed
        // because the field is typed as View.
        val selectedPartnerContainer: LinearLayout = (selectedPartnerContainer ?: return) as LinearLayout
        val forceMessageText: TextView = forceMessageText ?: return
        val forcedGroupText: TextView = forcedGroupText ?: return
        val resetButton: Button = resetButton ?: return
        val mediatorIconsContainer: LinearLayout = mediatorIconsContainer ?: return

        // With no forced test, the AFTER_RESET state shows a yellow banner asking for a restart to
        // return to the original group, with no group text, icons or button. Every other state
        // hides the panel.
        if (abTest == null) {
            if (restartBannerState == RestartBannerState.AFTER_RESET) {
                selectedPartnerContainer.setBackgroundResource(R.drawable.com_weldedor_drawable_container_selected_partner_yellow)
                forceMessageText.setText(R.string.com_weldedor_string_ab_testing_banner_restart_to_original)
                forcedGroupText.visibility = GONE
                mediatorIconsContainer.removeAllViews()
                resetButton.visibility = GONE
                selectedPartnerContainer.visibility = VISIBLE
                forcedGroupVisible = VISIBLE
            } else {
                selectedPartnerContainer.visibility = GONE
                forcedGroupVisible = GONE
            }
        } else {
            renderForcedABTestGroup(
                selectedPartnerContainer = selectedPartnerContainer,
                forceMessageText = forceMessageText,
                forcedGroupText = forcedGroupText,
                resetButton = resetButton,
                mediatorIconsContainer = mediatorIconsContainer,
                selectedPartnerContainer,
                abTest,
                restartBannerState,
            )
        }
    }

    /**
     * The last forced test emitted by the contract, or null when no group is forced. It is read by
     * every render.
     */
    private var forcedAbTestUi: ForcedABTestUI? = null
    private var selectedPartnerContainer: android.view.View? = null
    private var forceMessageText: TextView? = null
    private var forcedGroupText: TextView? = null
    private var resetButton: android.widget.Button? = null
    private var mediatorIconsContainer: LinearLayout? = null
    /**
     * It starts as GONE, so a loading phase that ends before the first render leaves the panel
     * hidden.
     */
    private var forcedGroupVisible: Int = GONE
    private var defaultForceMessage: CharSequence? = null
    private var defaultPartnerBackground: android.graphics.drawable.Drawable? = null
    private var defaultResetText: CharSequence? = null

    private fun showResetABTestDialog(abTest: ForcedABTestUI) {
        // When a force set is still waiting for a restart, the button undoes it at once: the store
        // is cleared and the test is reset without a dialog. Otherwise the user first confirms in
        // a dialog. The state is then set to AFTER_RESET before the reset is launched.
        if (RestartBannerStateStore.state.value == RestartBannerState.AFTER_FORCE_SET) {
            RestartBannerStateStore.clear()
            scope?.launch {
                menuContract?.resetABTest(abTest.abTestId)
            }
        } else {
            ABTestDialogHelper.showResetGroupDialog(this) {
                RestartBannerStateStore.setState(RestartBannerState.AFTER_RESET)
                scope?.launch {
                    menuContract?.resetABTest(abTest.abTestId)
                }
            }
        }
    }

    companion object {
        private const val CREATION_MESSAGE = "Creating DebuggingSuiteActivity..."

        /**
         * Launch Debugging suite screen.
         */
        fun launch(context: Context) {
            // The message is built inside the lambda passed to the logger.
            XMediatorLogger.info(Category.debuggingSuite) { CREATION_MESSAGE }

            val intent =
                Intent(context, LoomitDebuggingSuiteActivity::class.java).apply {
                    // FLAG_ACTIVITY_NEW_TASK allows this call to start the screen from a context
                    // that is not an Activity.
                    flags = FLAG_ACTIVITY_NEW_TASK
                }
            context.startActivity(intent)
        }
    }
}
