/*
 * Tracks whether the device screen is on and notifies listeners when that changes. Listeners are
 * held through weak references. Adding one registers a broadcast receiver for screen-off and
 * user-present intents if it is not already registered, and removing the last one unregisters it.
 * New states arrive through updateScreenState, which ignores repeats and notifies each live
 * listener, pruning collected ones as it goes.
 */
package com.tappx.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.activity.GenericReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScreenStateMonitor {

    public interface ScreenStateListener {
        void onDeviceScreenStateChanged(boolean isScreenOn);
    }

    // -1: not known yet, 0: off, 1: on
    private int screenState = -1;

    private final List listeners = new ArrayList();
    private final Context context;
    private final BroadcastReceiver screenReceiver;

    private boolean registered = false;

    public ScreenStateMonitor(Context context) {
        // The application context is used for registering and unregistering the receiver, so that
        // is not tied to the lifetime of the caller's own context.
        this.context = context.getApplicationContext();
        this.screenReceiver = new GenericReceiver(this, 2);
    }

    private void unregister() {
        // The flag prevents a second unregisterReceiver call, which Android rejects with
        // IllegalArgumentException for a receiver that is not registered.
        if (!registered) return;

        registered = false;
        this.context.unregisterReceiver(this.screenReceiver);
    }


    private void notifyListeners() {

        synchronized (this) {

            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {

                WeakReference ref = (WeakReference) iterator.next();
                ScreenStateListener store = (ScreenStateListener) ref.get();

                // A cleared reference means the listener was garbage collected, so its entry is
                // removed during the same pass.
                if (store == null) {

                    iterator.remove();
                } else {

                    // Callbacks run inside the synchronized block, after screenState already holds
                    // the new value.
                    store.onDeviceScreenStateChanged(isScreenOn());
                }
            }
        }
    }

    private void setScreenOn(boolean newState) {
        // Example: with state 1 and an incoming true, 1 equals 1, so nothing fires. From the
        // initial -1, both true and false count as a change and notify.
        if ((newState ? 1 : 0) == screenState) {
            return;
        }
        screenState = newState ? 1 : 0;
        notifyListeners();
    }

    public boolean isScreenOn() {
        // The unknown state -1 reads as on; only a confirmed 0 returns false.
        return screenState != 0;
    }

    public void addListener(ScreenStateListener listener) {

        synchronized (this) {
            listeners.add(new WeakReference(listener));
            register();
        }
    }

    public void removeListener(ScreenStateListener listener) {
        synchronized (this) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {

                WeakReference ref = (WeakReference) iterator.next();
                ScreenStateListener store = (ScreenStateListener) ref.get();
                // Collected entries are pruned here too. Every entry equal to the listener is
                // removed, so a listener added twice goes in one call.
                if (store == null || store.equals(listener)) {
                    iterator.remove();
                }
            }
            if (listeners.isEmpty()) {

                unregister();
            }
        }
    }

    private void register() {
        // addListener calls this on every add, and the flag ensures the receiver is registered
        // only once.
        if (registered) return;

        registered = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // On API 33 and above, registration goes through com.bykv.vk.openvk.hnj.hnj.hn.qor.a_2.n
        // with the same context, receiver and filter, instead of the direct registerReceiver call.
        if (Build.VERSION.SDK_INT >= 33) {
            com.bykv.vk.openvk.hnj.hnj.hn.qor.a_2.n(this.context, this.screenReceiver, filter);
        } else {
            this.context.registerReceiver(this.screenReceiver, filter);
        }
    }

    /**
     * Static entry that forwards to the private setScreenOn, so code holding only a monitor
     * reference can report a new state.
     */
    public static void updateScreenState(ScreenStateMonitor monitorRef, boolean newState) {
        monitorRef.setScreenOn(newState);
    }
}
