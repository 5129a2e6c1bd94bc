/*
 * Holds process-wide mutable static switches. Logging, debug and test mode start off; auto retry,
 * consent and initialized start on.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

public abstract class AppLovinFlags {

    public static boolean loggingEnabled = false;
    public static boolean debugEnabled = false;
    public static boolean autoRetryEnabled = true;
    public static boolean testMode = false;
    public static boolean consentGiven = true;
    public static boolean initialized = true;
    public AppLovinFlags() {}
}
