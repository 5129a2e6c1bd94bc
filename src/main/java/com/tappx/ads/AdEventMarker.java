/*
 * Empty marker interface: implementers gain only the type, since it declares no methods.
 */
package com.tappx.ads;

public interface AdEventMarker {
}
