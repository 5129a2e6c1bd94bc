/*
 * Two mutable global switches: logging starts enabled and debug starts disabled.
 */
package com.tappx.ads;

public abstract class FeatureFlags {
    public static boolean loggingEnabled = true;
    public static boolean debugEnabled = false;
}
