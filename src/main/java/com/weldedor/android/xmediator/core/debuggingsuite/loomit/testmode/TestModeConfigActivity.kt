/*
 * Lets a developer turn test mode on or off and choose simulated load and present errors. When the
 * developer-settings toggle is on, it also sets event delays. onCreate binds the views and fills
 * them from DeveloperSettingsHelper. The listeners keep the controls consistent while the screen
 * is open, and onPause writes the current state back. testModeEnabled holds the value read at
 * load, so the screen can tell whether test mode was changed and a restart is needed.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar

/**
 * Activity that allows developers to configure test mode parameters.
 *
 * This activity provides a UI to configure simulated load and present errors
 * and, when developer settings are enabled, the delays for load, open,
 * impression, click, close, reward and exception events.
 */
class TestModeConfigActivity : Activity() {

    private lateinit var switchTestMode: Switch
    private lateinit var containerParameters: LinearLayout
    private lateinit var textRestartRequired: TextView

    // Input fields for configuration parameters
    private lateinit var editLoadTime: EditText
    private lateinit var editOpenTime: EditText
    private lateinit var editImpressionTime: EditText
    private lateinit var editClickTime: EditText
    private lateinit var editCloseTime: EditText
    private lateinit var editRewardTime: EditText
    private lateinit var editExceptionTime: EditText

    // Switches for error simulation
    private lateinit var switchLoadError: Switch
    private lateinit var switchPresentError: Switch
    private lateinit var checkDevelopMode: CheckBox
    private lateinit var containerAdFormat: LinearLayout
    private lateinit var checkInterstitial: CheckBox
    private lateinit var checkRewarded: CheckBox
    private lateinit var checkAppOpen: CheckBox

    /**
     * Value of test mode when the screen was loaded. It is compared against the switch to decide
     * whether a restart message is needed.
     */
    private var testModeEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.com_weldedor_layout_activity_test_mode_config)

        // Configure ActionBar
        configureActionBar(R.string.com_weldedor_string_title_test_mode_config, true, false)

        bindViews()
        loadSavedConfiguration()
    }

    override fun onDestroy() {
        super.onDestroy()
        // No cleanup needed
    }

    /**
     * Binds UI views and sets up listeners.
     */
    private fun bindViews() {
        switchTestMode = findViewById(R.id.switchTestMode)
        containerParameters = findViewById(R.id.containerParameters)
        textRestartRequired = findViewById(R.id.textRestartRequired)

        editLoadTime = findViewById(R.id.editLoadTime)
        editOpenTime = findViewById(R.id.editOpenTime)
        editImpressionTime = findViewById(R.id.editImpressionTime)
        editClickTime = findViewById(R.id.editClickTime)
        editCloseTime = findViewById(R.id.editCloseTime)
        editRewardTime = findViewById(R.id.editRewardTime)
        editExceptionTime = findViewById(R.id.editExceptionTime)

        switchLoadError = findViewById(R.id.switchLoadError)
        switchPresentError = findViewById(R.id.switchPresentError)
        checkDevelopMode = findViewById(R.id.checkDevelopMode)
        containerAdFormat = findViewById(R.id.containerAdFormat)
        checkInterstitial = findViewById(R.id.checkInterstitial)
        checkRewarded = findViewById(R.id.checkRewarded)
        checkAppOpen = findViewById(R.id.checkAppOpen)

        // The message compares with the value loaded in onCreate, not the previous switch state.
        // Toggling off and back on therefore hides it again.
        switchTestMode.setOnCheckedChangeListener { _, isChecked ->
            updateParameterVisibility(isChecked)
            // Show restart required message
            if (isChecked != testModeEnabled) {
                textRestartRequired.visibility = View.VISIBLE
            } else {
                textRestartRequired.visibility = View.GONE
            }
        }

        checkDevelopMode.setOnCheckedChangeListener { _, isChecked ->
            containerParameters.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        // Turning one error switch on turns the other off, so at most one error type is on.
        // Setting the other switch to false fires its listener with false, which changes nothing,
        // so the two do not loop.
        switchLoadError.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                switchPresentError.isChecked = false
            }
        }

        switchPresentError.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                switchLoadError.isChecked = false
            }
            // Ad format choices apply only to present errors, so they show only while that switch
            // is on.
            containerAdFormat.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
    }

    /**
     * Loads saved configuration from DeveloperSettingsHelper.
     */
    private fun loadSavedConfiguration() {
        val savedParams = DeveloperSettingsHelper.getTestLoadParams()
        // This is assigned before the switch is set on the next line. When the switch listener
        // fires, both values then match and the restart message stays hidden.
        testModeEnabled = DeveloperSettingsHelper.testModeEnabled

        // Set test mode switch state
        switchTestMode.isChecked = testModeEnabled
        updateParameterVisibility(testModeEnabled)

        // Hide restart required message initially
        textRestartRequired.visibility = View.GONE

        // Load configuration values
        editLoadTime.setText(savedParams["load_time"] ?: "")
        editOpenTime.setText(savedParams["open_time"] ?: "")
        editImpressionTime.setText(savedParams["impression_time"] ?: "")
        editClickTime.setText(savedParams["click_time"] ?: "")
        editCloseTime.setText(savedParams["close_time"] ?: "")
        editRewardTime.setText(savedParams["reward_time"] ?: "")
        editExceptionTime.setText(savedParams["exception_time"] ?: "")

        // Set error switches
        switchLoadError.isChecked =
            savedParams["load_error_code"] != null || savedParams["load_error_name"] != null
        switchPresentError.isChecked =
            savedParams["present_error_code"] != null || savedParams["present_error_name"] != null

        // Load present error ad formats
        if (switchPresentError.isChecked) {
            // The present switch listener has already shown this container when the switch was set
            // above.
            containerAdFormat.visibility = View.VISIBLE
            val adFormats = savedParams["present_error_ad_format"]?.split(",") ?: emptyList()
            checkInterstitial.isChecked = adFormats.contains(AdType.INTERSTITIAL.value)
            checkRewarded.isChecked = adFormats.contains(AdType.REWARDED.value)
            checkAppOpen.isChecked = adFormats.contains(AdType.APP_OPEN.value)
        }

        // Load development mode
        checkDevelopMode.isChecked = savedParams["develop_mode"]?.toBoolean() ?: false
    }

    /**
     * Saves the current configuration to DeveloperSettingsHelper.
     */
    private fun saveConfiguration() {
        // Compared with the value loaded in onCreate, so the toast appears whenever the saved
        // state differs from that value.
        val currentTestModeState = switchTestMode.isChecked
        val testModeChanged = currentTestModeState != testModeEnabled

        // Save test mode state
        DeveloperSettingsHelper.testModeEnabled = currentTestModeState

        // Show restart required message if test mode changed
        if (testModeChanged) {
            Toast.makeText(
                this,
                R.string.com_weldedor_string_test_mode_restart_required,
                Toast.LENGTH_LONG
            ).show()
        }

        // Test parameters are saved only when test mode is on. Otherwise they are cleared.
        if (currentTestModeState) {
            // Save test load params if test mode is enabled
            val errorCode = 9999
            val errorName = "This is a test mode error"

            val presentErrorCode = if (switchPresentError.isChecked) errorCode else null
            val presentErrorName = if (switchPresentError.isChecked) errorName else null
            // Formats are added in a fixed order: interstitial, rewarded, then app open. For
            // example, checking interstitial and app open gives their two values joined by a
            // comma. With none checked the result is null, not an empty string.
            val presentErrorAdFormat = if (switchPresentError.isChecked) {
                val adFormats = mutableListOf<String>()
                if (checkInterstitial.isChecked) adFormats.add(AdType.INTERSTITIAL.value)
                if (checkRewarded.isChecked) adFormats.add(AdType.REWARDED.value)
                if (checkAppOpen.isChecked) adFormats.add(AdType.APP_OPEN.value)
                adFormats.takeIf { it.isNotEmpty() }?.joinToString(",")
            } else null

            // toLongOrNull turns blank or non-numeric input into null. For example, "1500" gives
            // 1500 and "" or "1.5" gives null.
            if (XMediatorToggles.debuggingSuiteDeveloperSettings) {
                val loadTime = editLoadTime.text.toString().toLongOrNull()
                val openTime = editOpenTime.text.toString().toLongOrNull()
                val impressionTime = editImpressionTime.text.toString().toLongOrNull()
                val clickTime = editClickTime.text.toString().toLongOrNull()
                val closeTime = editCloseTime.text.toString().toLongOrNull()
                val rewardTime = editRewardTime.text.toString().toLongOrNull()
                val exceptionTime = editExceptionTime.text.toString().toLongOrNull()

                val developMode = checkDevelopMode.isChecked
                val loadErrorCode = if (switchLoadError.isChecked) errorCode else null
                val loadErrorName = if (switchLoadError.isChecked) errorName else null

                DeveloperSettingsHelper.saveTestLoadParams(
                    loadTime,
                    openTime,
                    impressionTime,
                    clickTime,
                    closeTime,
                    rewardTime,
                    exceptionTime,
                    loadErrorCode,
                    loadErrorName,
                    presentErrorCode,
                    presentErrorName,
                    developMode,
                    presentErrorAdFormat
                )
            } else {
                // Without developer settings, only the present error is kept. Delays and the load
                // error are passed as null and develop mode as false, even if these controls held
                // values.
                DeveloperSettingsHelper.saveTestLoadParams(
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    presentErrorCode,
                    presentErrorName,
                    false,
                    presentErrorAdFormat
                )
            }
        } else {
            // Clear all test parameters if test mode is disabled
            DeveloperSettingsHelper.clearTestLoadParams()
        }
    }

    /**
     * Every time the activity leaves the foreground, its state is saved; there is no separate save
     * action.
     */
    override fun onPause() {
        super.onPause()
        // Auto-save when activity is paused/closed
        saveConfiguration()
    }

    /**
     * Updates the visibility of parameter containers based on test mode state.
     * @param enabled Whether test mode is enabled
     */
    private fun updateParameterVisibility(enabled: Boolean) {
        // The develop-mode checkbox appears only when both the toggle and test mode are on. The
        // parameters also need that checkbox checked. In every other case both are hidden.
        if (XMediatorToggles.debuggingSuiteDeveloperSettings && enabled) {
            checkDevelopMode.visibility = View.VISIBLE

            val visibility = if (checkDevelopMode.isChecked) {
                View.VISIBLE
            } else {
                View.GONE
            }
            containerParameters.visibility = visibility
        } else {
            checkDevelopMode.visibility = View.GONE
            containerParameters.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Launches the TestModeConfigActivity.
         * @param context The context to start the activity from
         */
        fun launch(context: Context) {
            val intent = Intent(context, TestModeConfigActivity::class.java).apply {
                // NEW_TASK allows launching from a Context that is not an Activity, such as an
                // application context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

}
