/*
 * Holds process-wide switches for the SDK and for logging, both on by default.
 */
package com.tappx.ads;

public abstract class AdFlags {

    public static boolean sdkEnabled = true;
    public static boolean loggingEnabled = true;

}
