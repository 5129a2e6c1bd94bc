/*
 * Shows a screen that lists ad networks grouped by consent state. Once the SDK check passes,
 * onCreate builds a view model over GetNetworksConsent and a NetworksConsentService fed by
 * ServiceLocator repositories. It then collects networksConsent in a coroutine scope and appends a
 * subtitle and vendor rows for each non-empty group to a LinearLayout. onDestroy clears the view
 * model and cancels the scope, so collection ends with the activity. Other screens start it
 * through launch, which passes the isLoomit flag that onCreate reads back.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.cmp.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworkConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsentService
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetNetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CMPVendorsActivity : Activity() {

    /**
     * These stay null when the SDK check fails, which is why onDestroy and the collector use safe
     * calls throughout.
     */
    private var viewModel: CMPVendorsViewModel? = null
    private var coroutineScope: CoroutineScope? = null
    private var binding: CMPVendorsActivityBinding? = null
    private var loomitMode: Boolean = false

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (checkSdkInitializedOrFinish(this)) {
            // The key must match the one written in launch; a missing extra gives false.
            loomitMode = intent.getBooleanExtra("isLoomit", false)
            setContentView(R.layout.com_weldedor_layout_activity_cmp_vendors)
            configureActionBar(
                R.string.com_weldedor_string_vendors_list,
                loomitMode
            )

            viewModel = CMPVendorsViewModel(
                GetNetworksConsent(
                    NetworksConsentService(
                        ServiceLocator.debuggingSuiteRepository.value,
                        ServiceLocator.x3mNetworkRepository.value,
                        ServiceLocator.networkRepository.value,
                        ServiceLocator.consentResolver.value
                    )
                )
            )
            // This scope belongs to this activity instance and is cancelled in onDestroy.
            coroutineScope = CoroutineScope(CoroutineDispatchers().mainDispatcherLazy.value)
            // Binding must follow setContentView, because bind resolves the list through
            // findViewById.
            binding = CMPVendorsActivityBinding.bind(this)
            coroutineScope?.launch {
                viewModel?.networksConsent?.collect {
                    // Groups are appended in a fixed order: unavailable, TCF not granted and AC
                    // not granted in red, then TCF granted and AC granted in the normal colour. An
                    // empty group adds no subtitle. For example, a Success with 2 unavailable and
                    // 1 TCF-granted network yields subtitle, 2 red rows, subtitle, 1 normal row.
                    when (it) {
                        is NetworksConsent.Success -> {
                            if (it.unavailableNetworks.isNotEmpty()) {
                                binding?.networksConsentList?.addSubtitle(R.string.com_weldedor_string_unsupported)
                                it.unavailableNetworks.forEach { networkConsent ->
                                    binding?.networksConsentList?.addVendorItem(networkConsent, true)
                                }
                            }
                            if (it.tcfNotGrantedNetworks.isNotEmpty()) {
                                binding?.networksConsentList?.addSubtitle(R.string.com_weldedor_string_tcf_not_granted)
                                it.tcfNotGrantedNetworks.forEach { networkConsent ->
                                    binding?.networksConsentList?.addVendorItem(networkConsent, true)
                                }
                            }
                            if (it.acNotGrantedNetworks.isNotEmpty()) {
                                binding?.networksConsentList?.addSubtitle(R.string.com_weldedor_string_ac_not_granted)
                                it.acNotGrantedNetworks.forEach { networkConsent ->
                                    binding?.networksConsentList?.addVendorItem(networkConsent, true)
                                }
                            }
                            if (it.tcfGrantedNetworks.isNotEmpty()) {
                                binding?.networksConsentList?.addSubtitle(R.string.com_weldedor_string_tcf_granted)
                                it.tcfGrantedNetworks.forEach { networkConsent ->
                                    binding?.networksConsentList?.addVendorItem(networkConsent, false)
                                }
                            }
                            if (it.acGrantedNetworks.isNotEmpty()) {
                                binding?.networksConsentList?.addSubtitle(R.string.com_weldedor_string_ac_granted)
                                it.acGrantedNetworks.forEach { networkConsent ->
                                    binding?.networksConsentList?.addVendorItem(networkConsent, false)
                                }
                            }
                        }

                        // Nothing is added, so the list stays as it was.
                        NetworksConsent.NotAvailable -> {}
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Clearing the view model and cancelling the scope come before super.onDestroy.
        viewModel?.onCleared()
        coroutineScope?.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The action bar's home item closes this screen; every other item goes to the default
            // handling.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun LinearLayout.addSubtitle(@StringRes textRes: Int) {
        // Inflated against this layout for its layout params, then appended at the end, so rows
        // appear in call order.
        val subtitle = LayoutInflater.from(this@CMPVendorsActivity).inflate(
            R.layout.com_weldedor_list_item_cpm_list_subtitle,
            this,
            false
        ) as TextView
        subtitle.text = getString(textRes)
        this.addView(subtitle)
    }

    /**
     * isRedColor chooses between the red and on-background colours for the name. The vendor id row
     * is hidden when vendorId is null and otherwise shows it formatted through a string resource.
     */
    private fun LinearLayout.addVendorItem(consent: NetworkConsent, isRedColor: Boolean) {
        val vendorItem = LayoutInflater.from(this@CMPVendorsActivity).inflate(
            R.layout.com_weldedor_list_item_cmp_vendor,
            this,
            false
        )
        vendorItem.findViewById<TextView>(R.id.name).also { name ->
            name.text = consent.name
            name.setTextColor(
                ContextCompat.getColor(
                    vendorItem.context,
                    if (isRedColor) R.color.com_weldedor_color_x3m_red else R.color.com_weldedor_color_on_background
                )
            )
        }
        vendorItem.findViewById<TextView>(R.id.vendorId).also {
            val vendorId = consent.vendorId
            if (vendorId == null) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                it.text = this.context.getString(
                    R.string.com_weldedor_string_vendor_id,
                    vendorId.toString()
                )
            }
        }
        this.addView(vendorItem)
    }

    /**
     * Holds the one view the activity writes rows into; the private constructor leaves bind as the
     * only way to create it.
     */
    class CMPVendorsActivityBinding private constructor(
        val networksConsentList: LinearLayout
    ) {
        companion object {
            fun bind(activity: CMPVendorsActivity) =
                CMPVendorsActivityBinding(
                    networksConsentList =
                        activity.findViewById(R.id.networks_consent_list)
                )
        }
    }

    companion object {
        /**
         * Logs, then starts the activity with isLoomit stored as an intent extra under the key
         * onCreate reads.
         */
        fun launch(context: Context, isLoomit: Boolean) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating CMPVendorsActivity..." }
            context.startActivity(
                Intent(context, CMPVendorsActivity::class.java).apply {
                    putExtra("isLoomit", isLoomit)
                }
            )
        }
    }
}
