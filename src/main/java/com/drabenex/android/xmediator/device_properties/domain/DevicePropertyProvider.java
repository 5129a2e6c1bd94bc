/*
 * Contract for device-property sources: each is initialized with the Application, then reports its
 * values as a String-keyed map.
 */
package com.drabenex.android.xmediator.device_properties.domain;

import android.app.Application;

import java.util.Map;

public interface DevicePropertyProvider {
    Map<String, Object> getProperties();

    void initialize(Application application);
}
