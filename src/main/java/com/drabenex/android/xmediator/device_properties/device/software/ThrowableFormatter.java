/*
 * Static helper that forwards an exception and a StringBuilder to u8_2.j and returns the string it
 * produces.
 */
package com.drabenex.android.xmediator.device_properties.device.software;

import com.applovin.impl.u8_2;

public abstract class ThrowableFormatter {
    public static String formatStackTrace(Exception exception, StringBuilder builder) {
        return u8_2.j(exception, builder);
    }
}
