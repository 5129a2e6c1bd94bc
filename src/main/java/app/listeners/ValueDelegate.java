/*
 * Wraps one fixed value and exposes it through three roles. It answers a boolean check against a
 * qp2 source, serves as a read-only property delegate, and acts as a listener action. Both the
 * check and the property read pass the stored value to library calls.
 */
package app.listeners;

import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt;

import app.property.PropertyDelegate;

import events.ListenerAction;

import kotlin.reflect.KProperty;

import yads.cq2;
import yads.qp2;
import yads.yp2;

public final class ValueDelegate implements ListenerAction, PropertyDelegate, cq2 {
    public final Object value;

    public ValueDelegate(PlaybackState state, Object value, long timeMs) {
        this.value = value;
    }

    @Override
    public boolean a(qp2 source) {
        return yp2.a(value, source);
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        return SavedStateHandleSaverKt.c(value, thisRef, property);
    }

    /**
     * Casts the target to AdCallback and calls getClass, so a null or mistyped target throws;
     * nothing else happens.
     */
    @Override
    public void invoke(Object target) {
        ((AdCallback) target).getClass();
    }

    public ValueDelegate(Object value) {
        this.value = value;
    }
}
