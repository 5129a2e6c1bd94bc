/*
 * Lists the networks that can be tested in-app and lets the user start or stop a test on one.
 * onCreate builds the view model, a main-thread scope and the adapter, attaches the adapter to the
 * ListView, then collects the view model's network list into the adapter and its navigation events
 * into finish. Taps open confirmation dialogs that call onNetworkSelected or stopTest. onDestroy
 * clears the click listener and cancels the scope, which stops both collectors.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.ClearSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetTestableNetworks
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.SaveSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.InAppNetworkTestingContract
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.InAppNetworkTestingViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.Navigation
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.NotInitializedInAppNetworkTestingViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter.NetworkItemView
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter.NetworksListAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class InAppNetworkTestingActivity : Activity() {

    /**
     * This stays null until initViewModel runs; if onCreate returns early, every ?. call on it is
     * skipped.
     */
    private var viewModel: InAppNetworkTestingContract? = null
    private var scope: CoroutineScope? = null

    private var adapter: NetworksListAdapter? = null
    /**
     * This is the index of the row under test, or -1 when there is none. It is refreshed on each
     * network emission and compared with tapped positions.
     */
    var selectedPosition = -1

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the check returns false, nothing else is set up, so scope, viewModel and adapter
        // are still null when onDestroy runs.
        if (!checkSdkInitializedOrFinish()) {
            return
        }
        setContentView(R.layout.com_weldedor_layout_activity_in_app_network_testing)
        configureActionBar(R.string.com_weldedor_string_in_app_testing)
        // initViewModel must come first because it creates the scope and adapter that the next two
        // calls read; through ?. they would otherwise do nothing.
        initViewModel()
        setupNetworkList()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Each flow gets its own coroutine because collect suspends until its flow ends, so one
        // coroutine could not collect both.
        scope?.launch {
            viewModel?.networks?.collect { networks ->
                selectedPosition = networks.indexOfFirst { it.isSelected }
                adapter?.submitList(networks)
            }
        }

        scope?.launch {
            viewModel?.navigation?.collect {
                when (it) {
                    is Navigation.Exit -> finish()
                }
            }
        }
    }

    override fun onDestroy() {
        adapter?.onItemClickListener = null
        scope?.cancel()
        super.onDestroy()
    }

    private fun initViewModel() {
        // The Main dispatcher lets the collectors update the adapter and call finish directly.
        scope = CoroutineScope(Dispatchers.Main)
        // Without an initialized ServiceLocator, the inert view model keeps the list empty instead
        // of reading services.
        viewModel = if (ServiceLocator.isInitialized()) {
            val networkStatusService = ServiceLocator.networkStatusService.value
            InAppNetworkTestingViewModel(
                GetTestableNetworks(ServiceLocator.debuggingSuiteRepository.value, networkStatusService),
                ServiceLocator.selectedNetworkUseCase.value,
                SaveSelectedNetwork(ServiceLocator.selectedNetworkRepository.value),
                ClearSelectedNetwork(ServiceLocator.selectedNetworkRepository.value)
            )
        } else {
            NotInitializedInAppNetworkTestingViewModel()
        }
        adapter = NetworksListAdapter()
        // Tapping the network under test offers to stop it, any other network offers to start a test.
        adapter?.onItemClickListener = { position ->
            when (position) {
                // While selectedPosition is -1, no row position matches, so every tap offers a
                // start.
                selectedPosition -> showStopTestDialog()
                else -> showStartTestDialog(position)
            }
        }
    }

    private fun setupNetworkList() {
        findViewById<ListView>(R.id.networksList).apply {
            this.adapter = this@InAppNetworkTestingActivity.adapter
            // Each row is told when the ListView recycles it, so its image view is notified too.
            setRecyclerListener { (it as NetworkItemView).onViewRecycled() }
        }
    }

    private fun showStartTestDialog(position: Int) {
        // position is captured when the dialog opens, so if the list changes before the user
        // confirms, onNetworkSelected still gets that earlier index.
        val dialogListener = DialogInterface.OnClickListener { _, _ ->
            viewModel?.onNetworkSelected(position)
        }

        AlertDialog.Builder(this).apply {
            setTitle(R.string.com_weldedor_string_in_app_testing_dialog_title)
            setMessage(R.string.com_weldedor_string_in_app_testing_dialog_start_message)
            setPositiveButton(R.string.com_weldedor_string_in_app_testing_dialog_start_test, dialogListener)
            // The empty handler only dismisses the dialog, without calling the view model.
            setNegativeButton(R.string.com_weldedor_string_cancel) { _, _ -> }
            show()
        }
    }

    private fun showStopTestDialog() {
        val dialogListener = DialogInterface.OnClickListener { _, _ ->
            viewModel?.stopTest()
        }

        AlertDialog.Builder(this).apply {
            setTitle(R.string.com_weldedor_string_in_app_testing_dialog_title)
            setMessage(R.string.com_weldedor_string_in_app_testing_dialog_stop_message)
            setPositiveButton(R.string.com_weldedor_string_in_app_testing_dialog_stop_test, dialogListener)
            setNegativeButton(R.string.com_weldedor_string_cancel) { _, _ -> }
            show()
        }
    }

    companion object {
        /**
         * Logs first, then starts this screen with an explicit intent that carries no extras.
         */
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating InAppNetworkTestingActivity..." }
            context.startActivity(Intent(context, InAppNetworkTestingActivity::class.java))
        }
    }
}
