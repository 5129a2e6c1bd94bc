/*
 * Shows an integration report screen where each mediation becomes a tab; selecting a tab fills a
 * network list, SDK and adapter version labels, and a button that opens that mediation's debugger.
 * onCreate picks a view model (the full one when ServiceLocator is initialized, otherwise a
 * not-initialized contract), finds the views, and starts two collectors on a main-dispatcher
 * scope. The status collector switches between spinner, content and error views, while the
 * mediation-list collector rebuilds the tabs and clicks the first one. That click runs through
 * onTabSelected to the adapter, the labels and bindFab. onDestroy cancels the scope before
 * clearing the view model.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetInitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetMediationsInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.LoomitIntegrationReportContract
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.LoomitIntegrationReportNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.LoomitIntegrationReportViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.MediationInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.adapter.IntegrationReportAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorDebugger
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Every view and helper reference is nullable and set only in onCreate, so it stays null if
 * onCreate returns early; all uses go through safe calls for that reason.
 */
internal class IntegrationReportActivity : Activity() {

    /**
     * Created in onCreate on the main dispatcher and cancelled in onDestroy, which ends both flow
     * collectors.
     */
    private var coroutineScope: CoroutineScope? = null
    /**
     * Also read from the companion's onTabSelected through the activity reference, to look up a
     * mediation by name.
     */
    private var viewModel: LoomitIntegrationReportContract? = null
    /**
     * A single adapter instance; its data is replaced on each tab selection rather than a new
     * adapter being made.
     */
    private var adapter: IntegrationReportAdapter? = null

    /**
     * onInitializationStatusChanged, showInitializationError, onTabSelected and bindFab all toggle
     * the visibility of these views.
     */
    private var loadingSpinner: ProgressBar? = null
    private var mainContent: LinearLayout? = null
    private var fabDebugger: Button? = null
    private var errorInitializationText: TextView? = null
    private var sdkInfoContainer: RelativeLayout? = null
    private var missingAdapterText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the check returns false nothing below runs, so the scope and view model stay null
        // and onDestroy's safe calls do nothing.
        if (!checkSdkInitializedOrFinish(this)) return

        setContentView(R.layout.com_weldedor_layout_activity_integration_report_loomit)
        configureActionBar(R.string.com_weldedor_string_integration_report_label, true)
        // Collectors run on the main dispatcher, which lets their blocks change views directly.
        coroutineScope = CoroutineScope(CoroutineDispatchers().mainDispatcher)

        // The services' lazy values are read only on this branch; without an initialized
        // ServiceLocator, the not-initialized contract supplies the flows instead.
        viewModel = if (ServiceLocator.isInitialized()) {
            LoomitIntegrationReportViewModel(
                mediationsInfoAction = GetMediationsInfo(
                    mediationService = ServiceLocator.mediationService.value,
                    networkRepository = ServiceLocator.networkRepository.value
                ),
                initializationStatusAction = GetInitializationStatus(
                    debuggingSuiteRepository = ServiceLocator.debuggingSuiteRepository.value
                ),
            )
        } else {
            LoomitIntegrationReportNotInitialized()
        }

        // Views are looked up before the collectors launch, because the collect blocks touch them.
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        adapter = IntegrationReportAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        loadingSpinner = findViewById(R.id.loadingSpinner)
        mainContent = findViewById(R.id.mainContent)
        fabDebugger = findViewById(R.id.fabDebugger)
        errorInitializationText = findViewById(R.id.tvErrorInitialization)
        sdkInfoContainer = findViewById(R.id.sdkInfoContainer)
        missingAdapterText = findViewById(R.id.tvMissingAdapter)

        // Each flow gets its own coroutine; collect suspends until its flow ends, so collecting
        // both in one coroutine would hold the second back until the first finished.
        coroutineScope?.launch {
            viewModel?.initializationStatus?.collect { initializationStatus ->
                XMediatorLogger.debug(Category.debuggingSuite, message = { "loading initializationStatus" })
                onInitializationStatusChanged(initializationStatus)
            }
        }

        coroutineScope?.launch {
            viewModel?.mediationInfo?.collect { mediationList ->
                XMediatorLogger.debug(Category.debuggingSuite, message = { "loading viewmodel mediators" })
                populateTabs(mediationList)
            }
        }
    }

    override fun onDestroy() {
        // The scope is cancelled before onCleared, so no collector reacts to the view model after
        // its cleanup starts.
        coroutineScope?.cancel()
        viewModel?.onCleared()
        super.onDestroy()
    }

    /**
     * Called for each emitted list; removeAllViews discards the previous tabs and their listeners,
     * so repeated emissions replace the tabs rather than append to them.
     */
    private fun populateTabs(mediationList: List<MediationInfoUI>) {
        val tabLayout = findViewById<LinearLayout>(R.id.tabContainer)
        tabLayout.removeAllViews()

        tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_background_color))

        // ColorStateList takes the first matching state, so selected tabs get the selected tint
        // and all others the unselected tint.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(-android.R.attr.state_selected)
        )
        val colors = intArrayOf(
            ContextCompat.getColor(this, R.color.tab_selected_tint),
            ContextCompat.getColor(this, R.color.tab_unselected_tint)
        )
        val colorStateList = ColorStateList(states, colors)

        mediationList.forEachIndexed { index, mediation ->
            val tab = Button(this).apply {
                text = mediation.name
                // A width of zero with weight 1 splits the row evenly, so with three mediations
                // each tab gets a third of it.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                background = ContextCompat.getDrawable(context, R.drawable.com_weldedor_tab_selector)
                setTextColor(colorStateList)
                textSize = 12f
                isAllCaps = false
                gravity = Gravity.CENTER
                setPadding(0, 0, 0, 0)
                stateListAnimator = null
                elevation = 0f

                // A tab whose mediation has no icon or no resourceName gets a null drawable and
                // shows only text.
                val iconDrawable = mediation.icon?.resourceName?.let { ContextCompat.getDrawable(context, it) }
                val iconSize = resources.getDimensionPixelSize(R.dimen.tab_icon_size)
                val iconTopMargin = resources.getDimensionPixelSize(R.dimen.tab_icon_top_margin)
                // setCompoundDrawables uses these explicit bounds; with a size of 24 and a margin
                // of 4, the bounds are 0,4,24,28, which shifts the icon down by the margin.
                val mutableDrawable = iconDrawable?.let {
                    DrawableCompat.wrap(it).mutate().apply {
                        setBounds(0, iconTopMargin, iconSize, iconSize + iconTopMargin)
                    }
                }
                setCompoundDrawables(null, mutableDrawable, null, null)
                compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.tab_icon_padding)

                // Marks the first tab before the simulated click below, which selects it again
                // through onTabSelected.
                isSelected = index == 0
                // Inside apply, this is the Button, so the activity is passed explicitly to the
                // companion handler.
                setOnClickListener {
                    onTabSelected(tabLayout, this, this@IntegrationReportActivity, mediation, it)
                }
            }
            tabLayout.addView(tab)
        }

        // Simulate first tab click
        if (tabLayout.childCount > 0) {
            val firstTab = tabLayout.getChildAt(0) as Button
            firstTab.performClick()
        } else {
            showInitializationError()
        }
    }

    /**
     * Shared error state for a Failed status, an empty mediation list and a failed name lookup in
     * onTabSelected.
     */
    private fun showInitializationError() {
        loadingSpinner?.visibility = View.GONE
        mainContent?.visibility = View.GONE
        fabDebugger?.visibility = View.GONE
        errorInitializationText?.visibility = View.VISIBLE
    }

    private fun bindFab(mediation: MediationInfoUI) {
        // A missing adapter disables the button, but whether it is shown is decided separately
        // below from the debugger.
        fabDebugger?.isEnabled = !mediation.missingAdapter
        fabDebugger?.isAllCaps = false
        fabDebugger?.setTextColor(ContextCompat.getColor(this, R.color.fab_text_color_new))

        val fabIconDrawable = mediation.icon?.resourceName?.let { ContextCompat.getDrawable(this, it) }
        val fabIconSize = resources.getDimensionPixelSize(R.dimen.fab_drawable_icon_size)
        val mutableDrawable = fabIconDrawable?.let {
            DrawableCompat.wrap(it).mutate().apply {
                setBounds(0, 0, fabIconSize, fabIconSize)
            }
        }
        fabDebugger?.setCompoundDrawables(mutableDrawable, null, null, null)
        fabDebugger?.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.fab_drawable_padding)

        // A listener is attached only when a debugger exists, so onFabClicked is reached from here
        // only with a non-null debugger.
        if (mediation.debugger == null) {
            fabDebugger?.visibility = View.GONE
        } else {
            fabDebugger?.visibility = View.VISIBLE
            fabDebugger?.setOnClickListener {
                onFabClicked(mediation, this, it)
            }
        }
    }

    /**
     * Succeeded shows the content, Failed shows the error, and any other status shows the spinner.
     */
    private fun onInitializationStatusChanged(status: InitializationStatus) {
        XMediatorLogger.debug(Category.debuggingSuite, message = { logLoadStatus(status) })

        if (status == InitializationStatus.Succeeded) {
            mainContent?.visibility = View.VISIBLE
            fabDebugger?.visibility = View.VISIBLE
            loadingSpinner?.visibility = View.GONE
            errorInitializationText?.visibility = View.GONE

        } else if (status == InitializationStatus.Failed) {
            showInitializationError()

        } else {
            loadingSpinner?.visibility = View.VISIBLE
            mainContent?.visibility = View.GONE
            fabDebugger?.visibility = View.GONE
            errorInitializationText?.visibility = View.GONE
        }
    }

    companion object {

        /**
         * Entry point used from elsewhere; it only logs and starts the activity with the given
         * context.
         */
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite, message = { creatingMessage() })
            val intent = Intent(context, IntegrationReportActivity::class.java)
            context.startActivity(intent)
        }

        private fun creatingMessage(): String = "Creating IntegrationReportActivity..."

        private fun logLoadStatus(status: InitializationStatus) =
            "loading initializationStatus: $status"

        /**
         * Deselects every child of tabLayout and then selects the clicked one, so exactly one tab
         * is marked selected. It can reach the activity's private fields because it sits in the
         * companion of the same class.
         */
        private fun onTabSelected(
            tabLayout: LinearLayout,
            selectedTab: Button,
            activity: IntegrationReportActivity,
            mediation: MediationInfoUI,
            view: View
        ) {
            for (i in 0 until tabLayout.childCount) {
                val child = tabLayout.getChildAt(i) as Button
                child.isSelected = false
            }
            selectedTab.isSelected = true

            // Uses the view model's record for the tab's name rather than the captured object; a
            // null result shows the error and returns before the list is touched.
            val selectedMediation = activity.viewModel?.getMediationInfo(mediation.name) ?: run {
                activity.showInitializationError()
                return
            }

            activity.adapter?.updateData(selectedMediation.networks)
            activity.sdkInfoContainer?.visibility = View.VISIBLE

            // A missing adapter hides the SDK info block and shows a message such as "Missing Foo
            // adapter"; otherwise the message is hidden and the version labels are filled.
            if (selectedMediation.missingAdapter) {
                activity.sdkInfoContainer?.visibility = View.GONE
                activity.missingAdapterText?.visibility = View.VISIBLE
                activity.missingAdapterText?.text = "Missing ${selectedMediation.name} adapter"
            } else {
                activity.sdkInfoContainer?.visibility = View.VISIBLE
                activity.missingAdapterText?.visibility = View.GONE
                val sdkTextView = activity.findViewById<TextView>(R.id.tvMediationSdkVersion)
                // A null or empty SDK version hides its label instead of showing blank text.
                if (selectedMediation.sdkVersion.isNullOrEmpty()) {
                    sdkTextView.visibility = View.GONE
                } else {
                    sdkTextView.visibility = View.VISIBLE
                    sdkTextView.text = selectedMediation.sdkVersion
                }

                val adapterTextView = activity.findViewById<TextView>(R.id.tvMediationAdapterVersion)
                // For X3M the adapter version is always hidden, even when present; for other
                // debuggers it is hidden only when null or empty.
                if (selectedMediation.debugger == MediatorDebugger.X3M) {
                    adapterTextView.visibility = View.GONE
                } else if (selectedMediation.adapterVersion.isNullOrEmpty()) {
                    adapterTextView.visibility = View.GONE
                } else {
                    adapterTextView.visibility = View.VISIBLE
                    adapterTextView.text = selectedMediation.adapterVersion
                }
            }

            // The button is bound last, from the same looked-up record as the list and labels.
            activity.bindFab(selectedMediation)
        }

        private fun onFabClicked(selectedMediation: MediationInfoUI, activity: IntegrationReportActivity, view: View) {
            // X3M opens this library's own DebuggingSuiteActivity, while the other debuggers go
            // through DeveloperSettingsHelper; a null debugger throws.
            when (selectedMediation.debugger) {
                MediatorDebugger.MAX -> DeveloperSettingsHelper.openMaxMediationDebugger(activity)
                MediatorDebugger.X3M -> DebuggingSuiteActivity.launch(activity)
                MediatorDebugger.LEVELPLAY -> DeveloperSettingsHelper.openLevelPlayTestSuite(activity)
                MediatorDebugger.ADMOB -> DeveloperSettingsHelper.openGoogleAdInspector(activity)
                MediatorDebugger.FAIRBID -> DeveloperSettingsHelper.openFairbidTestSuite(activity)
                null -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
