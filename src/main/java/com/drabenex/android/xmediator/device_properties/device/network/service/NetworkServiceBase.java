/*
 * Empty abstract base type with no members, state or behavior of its own.
 */
package com.drabenex.android.xmediator.device_properties.device.network.service;

public abstract class NetworkServiceBase {
}
