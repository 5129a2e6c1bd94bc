/*
 * Turns process lifecycle resume and pause callbacks into a cold flow of AppVisibility values.
 * Each collector registers its own observer, first gets the current state, then gets events until
 * it cancels, when the observer is removed.
 */
package com.drabenex.xmediator.core.domain.banner

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

class AppVisibilityState(processLifecycle: LifecycleOwner = ProcessLifecycleOwner.get()) {

    val appVisibilityFlow = callbackFlow {
        val callback = object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                trySend(AppVisibility.Foreground)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                trySend(AppVisibility.Background)
            }
        }
        processLifecycle.lifecycle.addObserver(callback)
        // RESUMED maps to Foreground, and any lower state to Background. Adding an observer to a
        // resumed lifecycle can also replay ON_RESUME, and distinctUntilChanged drops the repeated
        // Foreground.
        trySend(
            if (processLifecycle.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) AppVisibility.Foreground
            else AppVisibility.Background
        )
        awaitClose { processLifecycle.lifecycle.removeObserver(callback) }
        // The lifecycle takes observers on the main thread only, whatever thread collects.
    }.flowOn(Dispatchers.Main).distinctUntilChanged()
}
