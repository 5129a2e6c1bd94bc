/*
 * Shows a plain black full-screen activity that swallows taps and back presses and stays open
 * until told to close, and coordinates its lifecycle through shared companion state. Callers use
 * LaunchGate: prepareForLaunch resets the state before a launch, and awaitActivityFinished
 * suspends until the first onPostCreate completes readySignal. markReady sets readyState, which
 * makes the activity's watcher call finish and set finishedState, and awaitReady suspends until
 * that happens.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class IAFBackgroundActivity : ComponentActivity() {

    private var collectJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RuleSelectorLogger.logInfo("IAFBackgroundActivity") { "onCreate" }
        // The callback is enabled and only logs, so back presses never close the activity.
        onBackPressedDispatcher.addCallback(BackPressCallback())
        // The clickable, focusable root takes every tap, and its listener only logs.
        setContentView(FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
            isClickable = true
            isFocusable = true
            setOnClickListener { onButtonClick(it) }
        })
    }

    override fun onDestroy() {
        // Cancelling stops a watcher still waiting on readyState, so a destroyed instance does not
        // go on to call finish or set finishedState.
        collectJob?.cancel()
        collectJob = null
        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Note that this function is executed every time the Activity is recreated
        if (null === savedInstanceState) {
            // Although is has been saved before, signal "ready" happens only
            // on the first case, when the Activity is created for the first time.
            RuleSelectorLogger.logInfo("IAFBackgroundActivity") { "first time created, signal ready" }
            // If prepareForLaunch never ran, readySignal is null and nothing is signalled.
            readySignal?.complete(Unit)
        }
        // This runs on every creation, recreation included, so each live instance watches
        // readyState. The scope is not bound to the lifecycle, so only the cancel in onDestroy
        // stops it.
        collectJob = CoroutineScope(Dispatchers.Default).launch { watchSequence() }
    }

    private suspend fun watchSequence() {
        RuleSelectorLogger.logDebug("IAFBackgroundActivity") { "#onPostCreate() collectJob started" }
        // If markReady already ran, the StateFlow's current value satisfies this at once.
        readyState.first { it }
        RuleSelectorLogger.logInfo("IAFBackgroundActivity") { "received sequence finished, finishing activity..." }
        // If Activity is still open, close it.
        withContext(Dispatchers.Main) {
            // finishedState is set on the main thread right after finish, so awaitReady resumes
            // only once finish has been requested.
            finish()
            finishedState.value = true
        }
    }

    class BackPressCallback() : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            RuleSelectorLogger.logWarning("IAFBackgroundActivity") { "#onBackPressed()" }
        }
    }

    /**
     * Shared state that sequences the launches of [IAFBackgroundActivity].
     */
    object LaunchGate {
        suspend fun awaitActivityFinished() {
            RuleSelectorLogger.logDebug("IAFBackgroundActivity") { "#awaitActivityFinished()" }
            // Returns immediately when readySignal is null.
            readySignal?.await()
        }

        suspend fun awaitReady() {
            RuleSelectorLogger.logDebug("IAFBackgroundActivity") { "#awaitReady()" }
            finishedState.first { it == true }
        }

        fun markReady() {
            RuleSelectorLogger.logDebug("IAFBackgroundActivity") { "#onSequenceFinished()" }
            readyState.value = true
        }

        /**
         * Call before each launch: clearing both flags keeps an earlier run from satisfying the
         * waits, and a fresh readySignal replaces one already completed.
         */
        fun prepareForLaunch() {
            RuleSelectorLogger.logDebug("IAFBackgroundActivity") { "#prepareForLaunch()" }
            readyState.value = false
            finishedState.value = false
            readySignal = CompletableDeferred()
        }
    }


    internal companion object {
        private val readyState = MutableStateFlow(false)
        private val finishedState = MutableStateFlow(false)
        private var readySignal: CompletableDeferred<Unit>? = null

        private fun onButtonClick(view: View) {
            RuleSelectorLogger.logWarning("IAFBackgroundActivity") { "#onClick()" }
        }
    }
}
