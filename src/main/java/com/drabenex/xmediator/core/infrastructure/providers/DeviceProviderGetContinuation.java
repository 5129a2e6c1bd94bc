/*
 * Saved state for the suspended get call on DeviceInfoReporter. Its public fields have room for
 * device and app attributes, such as screen size, orientation, locale, versions and a parameter
 * map. Resuming stores the result, flags the label and re-enters build with this object.
 */
package com.drabenex.xmediator.core.infrastructure.providers;

import java.util.LinkedHashMap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
    c = "com.drabenex.xmediator.core.infrastructure.providers.DeviceProviderDefault",
    f = "DeviceProviderDefault.kt",
    l = {57, 67},
    m = "get"
)
public final class DeviceProviderGetContinuation extends ContinuationImpl {
    public String appVersion;

    public String bundleId;

    public String country;

    public String density;

    public DeviceInfoReporter deviceProvider;

    public int height;

    public String language;

    public String manufacturer;

    public String model;

    public Object result;

    public String osVersion;

    public final DeviceInfoReporter owner;

    // Insertion-ordered map, so any parameters put into it keep the order in which they were
    // added.
    public LinkedHashMap params;

    public String sdkVersion;

    public String timezone;

    public int width;

    public int orientation;

    public int label;

    public DeviceProviderGetContinuation(DeviceInfoReporter paramDeviceInfoReporter, ContinuationImpl paramContinuation) {
        super(paramContinuation);
        this.owner = paramDeviceInfoReporter;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object param1Object) {
        this.result = param1Object;
        // OR with Integer.MIN_VALUE sets only the sign bit; label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.owner.build(this);
    }
}
