/*
 * Shows one button per available testing tool and opens that tool when its button is tapped.
 * onCreate does its setup only when checkSdkInitializedOrFinish returns true. It then creates the
 * view model, a main-dispatcher coroutine scope and the view binding, and collects the view
 * model's tool list into the container layout. Each emission clears the container and rebuilds
 * every button. onDestroy clears the view model and cancels the scope, which ends the collection.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toPx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class TestingToolsActivity : Activity() {

    /**
     * These are nullable because they are set only when the SDK check passes. Every later use goes
     * through safe calls.
     */
    private var viewModel: TestingToolsViewModel? = null
    private var scope: CoroutineScope? = null
    private var binding: TestingToolsActivityBinding? = null

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (checkSdkInitializedOrFinish()) {
            setContentView(R.layout.com_weldedor_layout_activity_testing_tools)
            viewModel =
                TestingToolsViewModel(
                    GetAvailableTools(ServiceLocator.testingToolsService.value)
                )
            // The scope runs on the main dispatcher, so view changes inside collect happen on the
            // UI thread.
            scope = CoroutineScope(CoroutineDispatchers().mainDispatcherLazy.value)
            binding = TestingToolsActivityBinding.bind(this)
            scope?.launch {
                // StateFlow hands its current value to a new collector, so the first render shows
                // the list set in the view model's constructor. Removing all views first keeps
                // later emissions from stacking buttons.
                viewModel?.testingTools
                    ?.collect { testingTools ->
                        binding?.toolsContainer?.removeAllViews()
                        testingTools.forEach { tool ->
                            val button = Button(
                                ContextThemeWrapper(
                                    this@TestingToolsActivity,
                                    R.style.DebuggingSuiteTheme_Button
                                ), null, 0
                            ).apply {
                                // Buttons span the full width and are separated by a bottom margin
                                // of 16 converted through toPx.
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                ).apply { bottomMargin = 16.toPx() }
                                textAlignment = View.TEXT_ALIGNMENT_CENTER
                                isAllCaps = true
                                setText(tool.displayNameResource)
                                // Passes the activity rather than the clicked view, and the view
                                // argument is unused.
                                setOnClickListener { view -> tool.open(activity = this@TestingToolsActivity) }
                            }
                            binding?.toolsContainer?.addView(button)
                        }
                    }
            }
        }
    }

    /**
     * Both calls are skipped when onCreate stopped before setup.
     */
    override fun onDestroy() {
        viewModel?.onCleared()
        scope?.cancel()
        super.onDestroy()
    }

    /**
     * Sets the action bar title again each time the activity returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        configureActionBar(
            titleResId = R.string.com_weldedor_string_testing_tools
        )
    }

    /**
     * bind must run after setContentView, because it looks the container up in the inflated
     * layout.
     */
    private class TestingToolsActivityBinding private constructor(
        val toolsContainer: LinearLayout
    ) {

        companion object {
            fun bind(activity: TestingToolsActivity) = TestingToolsActivityBinding(
                toolsContainer = activity.findViewById(R.id.toolsContainer)
            )
        }
    }

    companion object {

        // region Logs
        fun creationLogMessage() = "Creating TestingToolsActivity..."
        // endregion

        fun launch(context: Context) {
            // Logs before starting the activity with an explicit intent.
            XMediatorLogger.info(Category.debuggingSuite) { creationLogMessage() }
            Intent(context, TestingToolsActivity::class.java)
                .let { intent -> context.startActivity(intent) }
        }
    }
}
