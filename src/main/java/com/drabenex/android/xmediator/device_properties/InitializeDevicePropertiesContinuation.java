/*
 * Runs the body of a coroutine that initializes every DevicePropertyProvider held in
 * DevicePropertyRegistry.collectedProperties with the same Application, then completes with Unit.
 * create and invoke each build a fresh instance that carries the captured application. invoke runs
 * the body at once, so the providers are set up synchronously on the caller's thread without
 * suspending.
 */
package com.drabenex.android.xmediator.device_properties;

import android.app.Application;

import com.drabenex.android.xmediator.device_properties.domain.DevicePropertyProvider;

import ij.b0_2;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import qi.e_2;
import qi.i_2;

@e_2(c = "com.drabenex.android.xmediator.device_properties.DeviceProperties$initialize$2", f = "DeviceProperties.kt", l = {}, m = "invokeSuspend")
public final class InitializeDevicePropertiesContinuation extends i_2 implements Function2<b0_2, oi.a_2<? super Unit>, Object> {

    public final Application application;

    public InitializeDevicePropertiesContinuation(Application application, oi.a_2 completion) {
        super(2, completion);
        this.application = application;
    }

    @Override
    public final oi.a_2 create(Object value, oi.a_2 completion) {
        return new InitializeDevicePropertiesContinuation(this.application, completion);
    }

    @Override
    public final Object invoke(b0_2 coroutineScope, oi.a_2<? super Unit> continuation) {
        return new InitializeDevicePropertiesContinuation(this.application, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        pi.a_2 initialState = pi.a_2.COROUTINE_SUSPENDED;
        pm.b.Q(result);
        // Providers are initialized one at a time in the registry's iteration order. If one
        // throws, the rest are skipped and the exception propagates out of invokeSuspend.
        Iterator iterator = DevicePropertyRegistry.collectedProperties.iterator();
        while (iterator.hasNext()) {
            ((DevicePropertyProvider) iterator.next()).initialize(this.application);
        }
        return Unit.INSTANCE;
    }
}
