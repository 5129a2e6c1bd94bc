/*
 * Shows the latest debugging events in a list and refreshes it whenever the view model's
 * latestEvents flow emits. onCreate must call setupFields before bindEventsList, because binding
 * hands the list the adapter built there. Two scopes are used: scope holds the event and
 * app-visibility collectors, while visibilityScope holds the per-row view actions. Those actions
 * repeat on each tick of a 500 ms ticker while the app is in the foreground and are cancelled when
 * it goes to the background. Tapping an event opens its detail screen, and onDestroy clears the
 * view model and cancels both scopes.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.GetLatestEvents
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.EventViewerAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.ViewerEventView
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventViewerDetailActivity
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.ViewerEventMapper
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.tickerFlow
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class EventViewerActivity : Activity() {
    /**
     * Read from EXTRA_IS_LOOMIT and passed on to the action bar and to the detail screen.
     */
    private var isLoomit = false
    private var viewModel: EventViewerViewModel? = null
    private var scope: CoroutineScope? = null
    private var visibilityScope: CoroutineScope? = null
    private var adapter: EventViewerAdapter? = null
    private var binding: EventViewerActivityBinding? = null
    private var bannerState: AppVisibilityState? = null
    /**
     * Stays null until the first Foreground emission, so actions launched before then do nothing,
     * because launchViewAction collects with a null-safe call.
     */
    private var tickerFlow: Flow<Unit>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the check fails, this returns with every field still null, and the null-safe calls
        // in onDestroy then do nothing.
        if (!checkSdkInitializedOrFinish()) return
        isLoomit = intent.getBooleanExtra(EXTRA_IS_LOOMIT, false)
        setContentView(R.layout.com_weldedor_layout_activity_event_viewer)
        configureActionBar(R.string.com_weldedor_string_event_viewer, isLoomit = isLoomit)
        setupFields()
        bindEventsList()

        // The events are pushed into the adapter, so the list reflects each new snapshot.
        scope?.launch {
            viewModel?.latestEvents?.collect { events ->
                adapter?.updateData(events)
            }
        }
    }

    override fun onDestroy() {
        // Cancelling visibilityScope here also stops any ticker-driven row actions still running.
        viewModel?.onCleared()
        scope?.cancel()
        visibilityScope?.cancel()
        super.onDestroy()
    }

    private fun setupFields() {
        viewModel =
            EventViewerViewModel(
                GetLatestEvents(
                    ServiceLocator.eventViewerRepository.value,
                    ServiceLocator.placementRepository.value
                ),
                eventMapper = ViewerEventMapper(ServiceLocator.mediationNetworkMappingService.value)
            )
        scope = CoroutineScope(CoroutineDispatchers().mainDispatcherLazy.value)
        // A separate scope so that cancelling its children on Background stops only the running
        // view actions, not the event and visibility collectors in scope.
        val visibilityScope =
            CoroutineScope(CoroutineDispatchers().mainDispatcherLazy.value)
        this.visibilityScope = visibilityScope
        bannerState = AppVisibilityState()
        // The collector lives in scope, not visibilityScope, so a Background cancel cannot stop
        // the collector that reacts to the next Foreground.
        scope?.launch {
            bannerState?.appVisibilityFlow?.collect { state ->
                when (state) {
                    AppVisibility.Foreground -> {
                        // A fresh ticker each time the app comes to the foreground; actions
                        // launched afterwards collect this flow.
                        tickerFlow = tickerFlow(500.milliseconds)
                        // Redraws the list's rows after the app returns to the foreground.
                        adapter?.notifyDataSetChanged()
                    }
                    // Stops the running view actions but keeps the scope usable
                    AppVisibility.Background -> visibilityScope.coroutineContext.cancelChildren()
                }
            }
        }
        // The first callback runs row actions in visibilityScope, and the second opens the detail
        // screen for a tapped event.
        adapter = EventViewerAdapter(
            { viewAction ->
                launchViewAction(visibilityScope, this@EventViewerActivity, viewAction)
            },
            { event -> openDetail(this, event) })
    }

    private fun bindEventsList() {
        binding = EventViewerActivityBinding.bind(this)
        binding?.eventsList?.adapter = adapter
        // When the ListView moves a row into its recycle bin, the row is told so if it is a
        // ViewerEventView; the safe cast lets other views pass untouched.
        binding?.eventsList?.setRecyclerListener { view -> recycleEventView(view) }
    }

    /**
     * bind must run after setContentView, since eventsList is looked up by id in the inflated
     * layout.
     */
    private class EventViewerActivityBinding private constructor(val eventsList: ListView) {
        companion object {
            fun bind(activity: EventViewerActivity) =
                EventViewerActivityBinding(
                    activity.findViewById(R.id.eventsList)
                )
        }
    }

    companion object {
        const val EXTRA_IS_LOOMIT = "isLoomit"
        private fun describeCreation(isLoomit: Boolean) = "Creating EventViewerActivity... isLoomit: $isLoomit"
        /**
         * Logs the request, then starts the screen with the flag carried as an intent extra.
         */
        fun launch(context: Context, isLoomit: Boolean) {
            XMediatorLogger.info(Category.debuggingSuite) { describeCreation(isLoomit) }
            context.startActivity(Intent(context, EventViewerActivity::class.java).putExtra(EXTRA_IS_LOOMIT, isLoomit))
        }

        private fun openDetail(activity: EventViewerActivity, event: ViewerEventUI) {
            // Only the placement id and the isLoomit flag are passed to the detail screen.
            EventViewerDetailActivity.launch(activity, event.placementId, activity.isLoomit)
        }

        private fun recycleEventView(view: View) {
            (view as? ViewerEventView)?.onViewRecycled()
        }

        private fun launchViewAction(
            scope: CoroutineScope,
            activity: EventViewerActivity,
            viewAction: () -> Unit
        ) = scope.launch {
            // Uses the ticker that is current at launch time, and each tick runs the action once.
            // At 500 ms an action runs about twice a second until Background or onDestroy cancels
            // it.
            activity.tickerFlow?.collect {
                viewAction()
            }
        }
    }
}
