/*
 * Shows a debug screen with the current privacy consent state and the vendor consent summary.
 * onCreate does all setup only when checkSdkInitializedOrFinish returns true. It then sets the
 * layout, builds the view model from ServiceLocator dependencies, binds the views and wires the
 * copy buttons, and starts two collectors on a main-dispatcher scope. One collector fills the
 * consent and CMP fields, and the other fills the vendor counts. If the guard fails, binding, view
 * model and scope stay null, so every later null-safe access does nothing. onDestroy clears the
 * view model and cancels the scope.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.cmp.view.CMPVendorsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.Consent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsentService
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetNetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

// Dispatches clicks: 0 opens the vendors list, 1 copies the TC string, any other id copies the AC string.
private class PrivacySettingsClickListener(
  private val activity: PrivacySettingsActivity,
  private val itemId: Int,
) : View.OnClickListener {
  /**
   * The clicked view is passed through unchanged, and the action is fixed when the listener is
   * built. The ids handed out elsewhere in this file (0 for the vendors button, 1 and 2 for the
   * copy buttons) must stay in step with this mapping.
   */
  override fun onClick(view: View?) {
    when (itemId) {
      0 -> activity.openVendorsList(view)
      1 -> activity.copyTcStringToClipboard(view)
      else -> activity.copyAcStringToClipboard(view)
    }
  }

}

class PrivacySettingsActivity: Activity() {

  /**
   * Holds direct references to the screen's views so that they are looked up once. The constructor
   * is private, so bind is the only way to create one.
   */
  class PrivacySettingsActivityBinding private constructor(
    val buttonCopyTcString: View,
    val buttonCopyAcString: View,
    val tcStringTextView: TextView,
    val acStringTextView: TextView,
    val consentInformationContainer: View,
    val gdprAppliesTextView: TextView,
    val usPrivacyTextView: TextView,
    val hasUserConsentFlagTitle: TextView,
    val hasUserConsentFlag: TextView,
    val usPrivacyFlag: TextView,
    val childDirectedFlag: TextView,
    val cmpIntegrationTitle: View,
    val cmpAutomationRow: View,
    val cmpAutomationValue: TextView,
    val cmpAdapterRow: View,
    val cmpAdapterProvider: TextView,
    val cmpAdapterVersion: TextView,
    val vendorsListButton: View,
    val unsupportedVendors: TextView,
    val notGrantedVendors: TextView
  ) {
    companion object {
      /**
       * Looks up every view in the activity's current content, so this must run after
       * setContentView has inflated the privacy settings layout.
       */
      fun bind(activity: PrivacySettingsActivity): PrivacySettingsActivityBinding {
        return PrivacySettingsActivityBinding(
          activity.findViewById(R.id.button_copy_tcstring),
          activity.findViewById(R.id.button_copy_ac_string),
          activity.findViewById(R.id.x3m_tcstring),
          activity.findViewById(R.id.x3m_additional_consent),
          activity.findViewById(R.id.x3m_consent_information_container),
          activity.findViewById(R.id.x3m_gdpr_applies),
          activity.findViewById(R.id.x3m_us_privacy),
          activity.findViewById(R.id.x3m_title_has_user_consent_id),
          activity.findViewById(R.id.x3m_has_user_consent_flag),
          activity.findViewById(R.id.x3m_us_privacy_flag),
          activity.findViewById(R.id.x3m_child_directed_flag),
          activity.findViewById(R.id.cmpIntegrationTitle),
          activity.findViewById(R.id.cmpAutomationRow),
          activity.findViewById(R.id.cmpAutomationValue),
          activity.findViewById(R.id.cmpAdapterRow),
          activity.findViewById(R.id.cmpAdapterProvider),
          activity.findViewById(R.id.cmpAdapterVersion),
          activity.findViewById(R.id.vendorsListButton),
          activity.findViewById(R.id.unsupportedVendors),
          activity.findViewById(R.id.notGrantedVendors)
        )
      }
    }
  }

  companion object {
    /**
     * Intent extra key, written by launch and read in onCreate with false as the default.
     */
    const val EXTRA_IS_LOOMIT = "isLoomit"

    fun createLogMessage(isLoomit: Boolean): String {
      return "Creating PrivacySettingsActivity... isLoomit: $isLoomit"
    }
    /**
     * Logs the flag before starting the activity, so the debugging suite log shows each launch
     * attempt.
     */
    fun launch(context: Context, isLoomit: Boolean) {
      XMediatorLogger.info(Category.debuggingSuite) { createLogMessage(isLoomit) }
      val intent = Intent(context, PrivacySettingsActivity::class.java)
      intent.putExtra(EXTRA_IS_LOOMIT, isLoomit)
      context.startActivity(intent)
    }
  }

  /**
   * Stays null until setupCopyButtons runs, which is why every view access goes through a safe
   * call.
   */
  private var binding: PrivacySettingsActivityBinding? = null

  private var isLoomit: Boolean = false

  private var viewModel: PrivacySettingsViewModel? = null
  /**
   * Created in onCreate and cancelled in onDestroy, which bounds both collectors to the activity's
   * lifetime.
   */
  private var coroutineScope: CoroutineScope? = null


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (checkSdkInitializedOrFinish()) {
      isLoomit = intent.getBooleanExtra(EXTRA_IS_LOOMIT, false)
      configureActionBar(R.string.com_weldedor_string_privacy_settings, isLoomit = isLoomit)
      // Must come before setupCopyButtons, because bind finds the views in this layout.
      setContentView(R.layout.com_weldedor_layout_activity_privacy_settings)
      // Wires the use cases by hand from ServiceLocator's lazy values. GetConsent and
      // NetworksConsentService share the same debugging suite repository and consent resolver.
      viewModel = PrivacySettingsViewModel(
        getConsent = GetConsent(
          debuggingSuiteRepository = ServiceLocator.debuggingSuiteRepository.value,
          consentRepository = ServiceLocator.consentInformationRepository.value,
          consentResolver = ServiceLocator.consentResolver.value
        ),
        getNetworksConsent = GetNetworksConsent(
          networksConsentService = NetworksConsentService(
            debuggingSuiteRepository = ServiceLocator.debuggingSuiteRepository.value,
            x3mNetworkRepository = ServiceLocator.x3mNetworkRepository.value,
            networkRepository = ServiceLocator.networkRepository.value,
            consentResolver = ServiceLocator.consentResolver.value
          )
        )
      )
      // Uses the main dispatcher, so the collectors below can update views directly.
      coroutineScope = CoroutineScope(CoroutineDispatchers().mainDispatcherLazy.value)
      setupCopyButtons()
      coroutineScope?.launch {
        // Each emission rewrites every consent field, so the screen always reflects the latest
        // Consent and never a mix of old and new values.
        viewModel?.consent?.collect {
          with(binding) {
            this?.consentInformationContainer?.visibility = View.VISIBLE
            this?.gdprAppliesTextView?.text = it.gdprApplies?.toString() ?: "N/D"
            // A null or blank string shows "N/D" and hides its copy button. INVISIBLE keeps the
            // button's layout space, so the row does not shift. For example, "  " hides the
            // button, and "CPX..." shows it.
            this?.tcStringTextView?.text = if (it.tcString.isNullOrBlank()) {
              this?.buttonCopyTcString?.visibility = View.INVISIBLE
              "N/D"
            } else {
              this?.buttonCopyTcString?.visibility = View.VISIBLE
              it.tcString
            }
            this?.acStringTextView?.text = if (it.acString.isNullOrBlank()) {
              this?.buttonCopyAcString?.visibility = View.INVISIBLE
              "N/D"
            } else {
              this?.buttonCopyAcString?.visibility = View.VISIBLE
              it.acString
            }
            this?.usPrivacyTextView?.text = it.usPrivacyString ?: "N/D"
            // The flag row depends only on tcString being null. An empty tcString therefore shows
            // "N/D" above, yet still hides this row.
            if (shouldShowUserConsentFlag(it)) {
              this?.hasUserConsentFlagTitle?.visibility = View.VISIBLE
              this?.hasUserConsentFlag?.visibility = View.VISIBLE
              this?.hasUserConsentFlag?.text = it.consentInformation.hasUserConsent?.toString() ?: "N/D"
            } else {
              this?.hasUserConsentFlagTitle?.visibility = View.GONE
              this?.hasUserConsentFlag?.visibility = View.GONE
            }
            this?.usPrivacyFlag?.text = it.consentInformation.doNotSell?.toString() ?: "N/D"
            this?.childDirectedFlag?.text = it.consentInformation.isChildDirected?.toString() ?: "N/D"

            updateCmpIntegrationSection(it)
          }
        }
      }
      coroutineScope?.launch {
        // Only Success updates the vendors area. NotAvailable leaves the vendors button without a
        // listener and leaves both count labels as they were.
        viewModel?.networksConsent?.collect {
          when (it) {
            is NetworksConsent.Success -> {
              binding?.vendorsListButton?.setOnClickListener(PrivacySettingsClickListener(this@PrivacySettingsActivity, 0))
              val unavailableVendors = it.unavailableNetworks
              if (unavailableVendors.isEmpty()) {
                binding?.unsupportedVendors?.visibility = View.GONE
              } else {
                // Each count label is shown only when its count is non-zero, so an all-clear state
                // takes no space.
                binding?.unsupportedVendors?.text = getString(R.string.com_weldedor_string_count_unsupported_vendors, unavailableVendors.size)
                binding?.unsupportedVendors?.visibility = View.VISIBLE
              }
              // Adds the two list sizes, so 2 TCF plus 1 AC gives 3. A network present in both
              // lists is counted twice.
              val notGrantedVendors = it.tcfNotGrantedNetworks.size + it.acNotGrantedNetworks.size
              if (notGrantedVendors == 0) {
                binding?.notGrantedVendors?.visibility = View.GONE
              } else {
                binding?.notGrantedVendors?.text = getString(R.string.com_weldedor_string_count_not_granted_vendors, notGrantedVendors)
                binding?.notGrantedVendors?.visibility = View.VISIBLE
              }
            }
            is NetworksConsent.NotAvailable -> { }
          }
        }
      }
    }
  }

  /**
   * Also creates the binding, so it must run before any collector emission is rendered.
   */
  private fun setupCopyButtons() {
    binding = PrivacySettingsActivityBinding.bind(this)

    with(binding) {
      this?.buttonCopyTcString?.setOnClickListener(PrivacySettingsClickListener(this@PrivacySettingsActivity, 1))
      this?.buttonCopyAcString?.setOnClickListener(PrivacySettingsClickListener(this@PrivacySettingsActivity, 2))
    }
  }

  fun openVendorsList(view: View?) {
    CMPVendorsActivity.launch(this, isLoomit)
  }

  fun copyTcStringToClipboard(view: View?) {
    // Copies whatever the label shows rather than the raw consent value. The button is visible
    // only when that label holds a real string.
    val copiedText = binding?.tcStringTextView?.text.toString()
    val toastText = getString(R.string.com_weldedor_string_iab_tcstring_copied)
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The label names the IAB TCF key for the TC string, which the clipboard entry carries along
    // with the text.
    val clip = ClipData.newPlainText("IABTCF_TCString", copiedText)
    clipboard.setPrimaryClip(clip)
    Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show()
  }

  fun copyAcStringToClipboard(view: View?) {
    val copiedText = binding?.acStringTextView?.text.toString()
    val toastText = getString(R.string.com_weldedor_string_iab_addtl_copied)
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Same flow as the TC copy, with the additional consent key as the clip label.
    val clip = ClipData.newPlainText("IABTCF_AddtlConsent", copiedText)
    clipboard.setPrimaryClip(clip)
    Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show()
  }

  // The user consent flag is only shown when there is no TC string
  private fun shouldShowUserConsentFlag(consent: Consent): Boolean {
    return consent.tcString == null
  }

  private fun updateCmpIntegrationSection(consent: Consent) {
    // The automation text always updates, while the adapter row is shown only when automation is
    // enabled.
    val cmpEnabled = consent.consentInformation.isCMPAutomationEnabled
    binding?.cmpAutomationValue?.text = if (cmpEnabled) {
      getString(R.string.com_weldedor_string_cmp_automation_enabled)
    } else {
      getString(R.string.com_weldedor_string_cmp_automation_disabled)
    }
    if (cmpEnabled) {
      binding?.cmpAdapterRow?.visibility = View.VISIBLE
      val cmpAutomationResult = consent.cmpAutomationResult
      // An adapter counts as missing when its class name was invalid or no provider name was
      // reported. A null result also lands here. For example, a status of InvalidClassName with
      // the name "X" still shows the red missing text and hides the version.
      if (cmpAutomationResult?.status == CMPAutomationResult.Status.InvalidClassName || cmpAutomationResult?.cmpProviderName == null) {
        binding?.cmpAdapterProvider?.text = getString(R.string.com_weldedor_string_cmp_adapter_missing)
        binding?.cmpAdapterProvider?.setTextColor(getColor(R.color.com_weldedor_color_x3m_red))
        binding?.cmpAdapterVersion?.visibility = View.GONE
      } else {
        binding?.cmpAdapterProvider?.text = cmpAutomationResult.cmpProviderName
        binding?.cmpAdapterProvider?.setTextColor(getColor(R.color.com_weldedor_color_on_background))
        binding?.cmpAdapterVersion?.text = cmpAutomationResult.cmpProviderVersion
        binding?.cmpAdapterVersion?.visibility = View.VISIBLE
      }
    } else {
      binding?.cmpAdapterRow?.visibility = View.GONE
    }
    val tcfString = consent.tcString
    val addtlString = consent.acString
    // The vendors button is hidden only when both strings are null or empty. A whitespace-only
    // string keeps it visible, unlike the blank check used for the copy buttons.
    if (tcfString.isNullOrEmpty() && addtlString.isNullOrEmpty()) {
      binding?.vendorsListButton?.visibility = View.GONE
    } else {
      binding?.vendorsListButton?.visibility = View.VISIBLE
    }


  }

  override fun onDestroy() {
    // Clears the view model before cancelling the scope, and both happen before super.onDestroy.
    viewModel?.onCleared()
    coroutineScope?.cancel()
    super.onDestroy()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      // The action bar's up arrow closes this screen. Other items fall through to the default
      // handling.
      android.R.id.home -> {
        finish()
        return true
      }
      else -> return super.onOptionsItemSelected(item)
    }
  }

}
