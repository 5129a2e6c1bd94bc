package com.drabenex.xmediator.core.infrastructure.providers;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the device's advertising ID and user agent as strings, neither of which may be null.
 */
public interface DeviceIdentifiers {
  @NotNull
  String getAdvertisingId();
  
  @NotNull
  String getUserAgent();
}
