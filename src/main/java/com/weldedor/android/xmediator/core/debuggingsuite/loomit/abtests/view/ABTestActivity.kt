/*
 * Shows the A/B tests in a list and lets the user force a group or reset a forced one, asking for
 * confirmation through ABTestDialogHelper. onCreate creates the coroutine scope, contract, adapter
 * and spinner in setupViews, then collects contract.abTests on the main dispatcher to refill the
 * adapter, switch the subtitle and hide the spinner. A tap on a group goes through onGroupSelected
 * to onForceConfirmed or onResetConfirmed. Those methods record a RestartBannerState in the shared
 * RestartBannerStateStore before they launch the contract call. onDestroy cancels the scope and
 * then clears the contract.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ForceABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.GetABTests
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ResetABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestContract
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.RestartBannerState
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.RestartBannerStateStore
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetInitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class ABTestActivity : Activity() {

    /**
     * These four fields are set only in setupViews and stay null if onCreate skips setup, which is
     * why every use goes through a safe call.
     */
    private var contract: ABTestContract? = null
    /**
     * This main-dispatcher scope runs the flow collection and every force or reset call, so
     * cancelling it stops all of them together.
     */
    private var scope: CoroutineScope? = null
    private var adapter: ABTestAdapter? = null
    private var progressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views and collection are set up only when this check returns true; otherwise the fields
        // stay null and onDestroy's safe calls do nothing.
        if (checkSdkInitializedOrFinish()) {
            setContentView(R.layout.com_weldedor_layout_activity_ab_test)
            configureActionBar(
                titleResId = R.string.com_weldedor_string_ab_testing_label,
                showBackButton = true,
            )
            // setupViews must run before the launch below, because it creates scope and contract;
            // if the order were swapped, scope would be null and nothing would be collected.
            setupViews()
            scope?.launch {
                // Each emitted list replaces the adapter data, and the spinner shown in setupViews
                // is hidden after the first emission even when that list is empty.
                contract?.abTests?.collect { data ->
                    adapter?.updateData(data)
                    showSubtitle(data)
                    progressBar?.isVisible = false
                }
            }
        }
    }

    override fun onDestroy() {
        // The scope is cancelled first, so the collection and any pending force or reset stop
        // before the contract is cleared.
        scope?.cancel()
        contract?.onCleared()
        super.onDestroy()
    }

    private fun setupViews() {
        val coroutineDispatchers = CoroutineDispatchers()
        scope = CoroutineScope(coroutineDispatchers.mainDispatcher)

        // The initialization state is checked again here; when it is false, ABTestNotInitialized
        // is used as the contract instead of the view model.
        contract = if (ServiceLocator.isSdkInitialized()) {
            ABTestViewModel(
                getInitializationStatus = GetInitializationStatus(ServiceLocator.debuggingSuiteRepository.value),
                getABTestsAction = GetABTests(ServiceLocator.abTestService.value),
                forceABTestGroupAction = ForceABTestGroup(ServiceLocator.abTestService.value),
                resetABTestGroupAction = ResetABTestGroup(ServiceLocator.abTestService.value)
            )
        } else ABTestNotInitialized()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // The click callback forwards the test's index and the tapped group, and onGroupSelected
        // uses them to pick the dialog.
        adapter = ABTestAdapter().apply {
            onGroupClickListener = { index, abGroup -> onGroupSelected(index, abGroup) }
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        progressBar = findViewById(R.id.loadingSpinner)
        progressBar?.isVisible = true
    }

    /**
     * A forced group leads to a reset and an unforced one to a force. Example: the user confirms a
     * force, which stores AFTER_FORCE_SET, then taps that forced group again; the store is cleared
     * and the reset runs with no dialog. With any other state, the reset dialog asks first.
     */
    private fun onGroupSelected(abTestIndex: Int, abGroup: ABGroupUI) {
        if (abGroup.isForced) {
            // A group forced right before is reset without asking again
            if (RestartBannerStateStore.state.value == RestartBannerState.AFTER_FORCE_SET) {
                // Unlike onResetConfirmed, this path records no AFTER_RESET state and only clears
                // the store.
                RestartBannerStateStore.clear()
                scope?.launch { contract?.resetABTest(abTestIndex) }
            } else {
                ABTestDialogHelper.showResetGroupDialog(context = this) {
                    onResetConfirmed(abTestIndex)
                }
            }
        } else {
            ABTestDialogHelper.showForceGroupDialog(context = this) {
                onForceConfirmed(abTestIndex, abGroup)
            }
        }
    }

    private fun onForceConfirmed(abTestIndex: Int, abGroup: ABGroupUI) {
        // The state is set when the dialog is confirmed, before the force call is launched, so a
        // later tap on the forced group takes the no-dialog reset path.
        RestartBannerStateStore.setState(RestartBannerState.AFTER_FORCE_SET)
        scope?.launch { contract?.forceGroup(abTestIndex, abGroup.name) }
    }

    private fun onResetConfirmed(abTestIndex: Int) {
        // AFTER_RESET is stored before the reset is launched, mirroring onForceConfirmed.
        RestartBannerStateStore.setState(RestartBannerState.AFTER_RESET)
        scope?.launch { contract?.resetABTest(abTestIndex) }
    }

    /**
     * An empty list shows the default subtitle and any non-empty list shows the success one; the
     * two views are always toggled in opposite directions.
     */
    private fun showSubtitle(data: List<ABTestUI>) {
        if (data.isEmpty()) {
            findViewById<View>(R.id.subtitleDefault).isVisible = true
            findViewById<View>(R.id.subtitleSuccess).isVisible = false
        } else {
            findViewById<View>(R.id.subtitleDefault).isVisible = false
            findViewById<View>(R.id.subtitleSuccess).isVisible = true
        }
    }

    companion object {
        /**
         * The method logs first, then starts this activity with an explicit intent that carries no
         * extras.
         */
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating ABTestActivity..." }
            context.startActivity(Intent(context, ABTestActivity::class.java))
        }
    }
}
