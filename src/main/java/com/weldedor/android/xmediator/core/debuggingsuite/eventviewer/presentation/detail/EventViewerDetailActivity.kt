/*
 * Shows the recorded events for one placement in a list and lets the user share them. onCreate
 * builds a view model from ServiceLocator repositories and a mapper, and binds the ListView to an
 * adapter. It then launches three coroutines on a main-dispatcher scope: one reacts to app
 * visibility changes, one pushes view-model events into the adapter, and one hands share info to
 * the share helper. The share menu item calls the view model, whose shareInfo emission reaches
 * that last collector. onDestroy clears the view model and cancels both scopes.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ListView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.infrastructure.repositories.MediationNetworkMappingService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.GetPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository.InMemoryEventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.ViewerEventView
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.adapter.EventViewerDetailAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.share
import com.weldedor.android.xmediator.core.debuggingsuite.utils.tickerFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

internal class EventViewerDetailActivity : Activity() {

    /**
     * All of these fields stay null unless the SDK check in onCreate passes, so every later use
     * goes through safe calls and becomes a no-op on a screen that was not set up.
     */
    private var viewModel: EventViewerDetailViewModel? = null
    private var scope: CoroutineScope? = null
    private var binding: EventViewerDetailActivityBinding? = null
    private var adapter: EventViewerDetailAdapter? = null
    private var shareScope: CoroutineScope? = null
    private var isLoomit = false
    private var appVisibility: AppVisibilityState? = null

    companion object {
        const val EXTRA_IS_LOOMIT = "isLoomit"
        const val EXTRA_PLACEMENT_ID = "weldedor-param-placement-id"

        /**
         * The extras written here are read back in onCreate under the same keys, so a caller must
         * always supply a placement id.
         */
        fun launch(context: Context, placementId: String, isLoomit: Boolean) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating EventViewerDetailActivity... isLoomit: $isLoomit" }
            val intent = Intent(context, EventViewerDetailActivity::class.java)
            intent.putExtra(EXTRA_PLACEMENT_ID, placementId)
            intent.putExtra(EXTRA_IS_LOOMIT, isLoomit)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this check returns false, none of the setup below runs, and every field keeps its
        // initial value.
        if (checkSdkInitializedOrFinish(this@EventViewerDetailActivity)) {
            // A missing extra falls back to false, and the flag is also passed to the action bar
            // setup.
            isLoomit = intent.getBooleanExtra(EXTRA_IS_LOOMIT, false)
            setContentView(R.layout.com_weldedor_layout_activity_event_viewer_detail)
            configureActionBar(R.string.com_weldedor_string_event_viewer, isLoomit = isLoomit)
            scope = CoroutineScope(CoroutineDispatchers().mainDispatcher)
            shareScope = CoroutineScope(CoroutineDispatchers().mainDispatcher)
            appVisibility = AppVisibilityState()

            val serviceLocator = ServiceLocator
            // The `!!` throws a NullPointerException if the activity is started without this
            // extra, for example through an intent not built by launch.
            val placementId = intent.getStringExtra(EXTRA_PLACEMENT_ID)!!
            viewModel = EventViewerDetailViewModel(
                placementId = placementId,
                getPlacementDetails = GetPlacementDetails(
                    eventViewerRepository = serviceLocator.eventViewerRepository.value,
                    placementRepository = serviceLocator.placementRepository.value
                ),
                viewerEventMapper = ViewerEventMapper(
                    serviceLocator.mediationNetworkMappingService.value
                )
            )
            // The adapter is created before setupEventsList so that the ListView receives a
            // non-null adapter when it is bound.
            adapter = EventViewerDetailAdapter()
            scope?.launch {
                appVisibility?.appVisibilityFlow?.collect { visibility ->
                    onAppVisibilityChanged(visibility)
                }
            }
            setupEventsList()
            // Observe viewModel ui and update your UI accordingly
            scope?.launch {
                // Each emission replaces the adapter's whole data set with the latest detailEvents
                // list.
                viewModel?.events?.collect { ui ->
                    adapter?.updateData(ui.detailEvents)
                }
            }
            scope?.launch {
                // Each shareInfo emission opens a share with its toString text, titled "Event
                // Viewer".
                viewModel?.shareInfo?.collect { shareInfo ->
                    share(
                        this@EventViewerDetailActivity,
                        "Event Viewer",
                        shareInfo.toString()
                    )
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning true makes the inflated share menu visible.
        menuInflater.inflate(R.menu.com_weldedor_menu_share, menu)
        return true
    }

    override fun onDestroy() {
        // The view model is cleared before the scopes are cancelled, and the scope cancellation
        // stops all three collectors launched in onCreate.
        viewModel?.onCleared()
        scope?.cancel()
        shareScope?.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_share -> {
                // Nothing is shared here directly; the result arrives through the shareInfo
                // collector started in onCreate.
                viewModel?.onShareClicked()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupEventsList() {
        // This must run after setContentView, because the binding looks the ListView up by id in
        // the inflated layout.
        binding = EventViewerDetailActivityBinding.bind(this)
        binding?.eventsList?.adapter = adapter
        // When the ListView recycles a row, rows that are ViewerEventView get onViewRecycled, and
        // any other view type is skipped by the safe cast.
        binding?.eventsList?.setRecyclerListener { view ->
            (view as? ViewerEventView)?.onViewRecycled()
        }
    }

    private fun onAppVisibilityChanged(visibility: AppVisibility) {
        when (visibility) {
            AppVisibility.Background -> {
                tickerFlow(500.milliseconds)
                // On Background, the adapter is told its data changed so that the ListView redraws
                // its rows.
                adapter?.notifyDataSetChanged()
            }

            AppVisibility.Foreground -> {
                shareScope?.coroutineContext?.cancel()
            }
        }
    }

    /**
     * The private constructor means instances come only from bind, which takes the ListView from
     * the activity's current layout.
     */
    class EventViewerDetailActivityBinding private constructor(val eventsList: ListView) {

        companion object {
            fun bind(activity: EventViewerDetailActivity): EventViewerDetailActivityBinding {
                val eventsList = activity.findViewById<ListView>(R.id.eventsList)
                return EventViewerDetailActivityBinding(eventsList)
            }
        }
    }
}
