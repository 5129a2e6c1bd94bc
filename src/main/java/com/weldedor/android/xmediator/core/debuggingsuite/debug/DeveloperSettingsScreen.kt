/*
 * Builds the developer settings dialog as a list of label and action pairs, plus a second dialog
 * where a fake country code is typed in. The labels are read from DeveloperSettingsHelper each
 * time showIn runs, and AlertDialog closes a list dialog when an item is tapped, so a changed
 * setting shows up the next time the screen opens.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug

import android.app.Activity
import android.app.AlertDialog

/**
 * The debugging suite's developer settings: test mode, a fake country, and the networks' own
 * debugging tools, as a list the developer picks from.
 */
internal object DeveloperSettingsScreen {

    /**
     * Shows the settings over [activity]; the Loomit suite also offers its test-mode reset.
     */
    fun showIn(activity: Activity, isLoomit: Boolean) {
        // Row order is the order of this list, and the index AlertDialog passes back as which runs
        // the action at the same position, so each label must stay paired with its own action. The
        // test mode action reads the current value again when tapped and stores its opposite.
        val actions = mutableListOf<Pair<String, () -> Unit>>(
            testModeLabel() to { DeveloperSettingsHelper.setTestModeEnabled(!DeveloperSettingsHelper.getTestModeEnabled()) },
            countryLabel() to { askCountry(activity) },
            "Google Ad Inspector" to { DeveloperSettingsHelper.openGoogleAdInspector(activity) },
            "AppLovin MAX Mediation Debugger" to { DeveloperSettingsHelper.openMaxMediationDebugger(activity) },
            "LevelPlay Test Suite" to { DeveloperSettingsHelper.openLevelPlayTestSuite(activity) },
            "FairBid Test Suite" to { DeveloperSettingsHelper.openFairbidTestSuite(activity) },
        )
        if (isLoomit) {
            // Appended last, so the fixed rows keep their indexes.
            actions += "Clear test mode creatives" to { DeveloperSettingsHelper.clearTestLoadParams() }
        }
        AlertDialog.Builder(activity)
            .setTitle("Developer settings")
            .setItems(actions.map { it.first }.toTypedArray()) { _, which -> actions[which].second() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * The value is read when the dialog is built, not when the row is tapped.
     */
    private fun testModeLabel() = "Test mode: ${if (DeveloperSettingsHelper.getTestModeEnabled()) "on" else "off"}"

    /**
     * When no code is set, the row shows "none".
     */
    private fun countryLabel() = "Fake country: ${DeveloperSettingsHelper.customCountryCode ?: "none"}"

    /**
     * A blank answer clears the fake country.
     */
    private fun askCountry(activity: Activity) {
        val input = android.widget.EditText(activity).apply {
            hint = "ISO country code, e.g. US"
            // A null code prefills the field as empty text.
            setText(DeveloperSettingsHelper.customCountryCode.orEmpty())
        }
        // The answer is trimmed before it is stored, so " us " is saved as "us" with its case
        // unchanged, and a blank or whitespace-only answer is saved as null.
        AlertDialog.Builder(activity)
            .setTitle("Fake country")
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                DeveloperSettingsHelper.setFakeCountryCode(input.text.toString().trim().ifEmpty { null })
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
