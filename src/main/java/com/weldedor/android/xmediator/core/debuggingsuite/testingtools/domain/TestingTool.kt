/*
 * Models a fixed set of debugging tools, each tied to the fully qualified class name of a
 * mediation adapter and to a string resource for its button label. isAvailable checks whether that
 * adapter class can be loaded, and open calls a top-level function in the adapter by reflection,
 * so core code holds no compile-time reference to any adapter. Every open path catches exceptions
 * and logs a warning instead of throwing. The Google Ads tool also has a second attempt that calls
 * MobileAds directly with a dynamic proxy listener.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnAdInspectorClosedListener
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * TestingToolsService compares classname with partner class names by exact string equality, so it
 * must match the adapter's network class name character for character.
 */
sealed class TestingTool(
    val classname: String,
    val displayNameResource: Int,
) {

    abstract fun open(activity: Activity)

    /**
     * Class.forName loads and initializes the adapter class. The result is true when that works
     * and false only for ClassNotFoundException.
     */
    fun isAvailable() = try {
        Class.forName(classname)
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    object FairBidTestingTool : TestingTool(
        classname = "com.drabenex.xmediator.mediation.fairbid.XMediatorFairBidPostbidMediationNetwork",
        displayNameResource = R.string.com_weldedor_string_button_testing_tools_fairbid
    ) {

        override fun open(activity: Activity) {
            // Open Test Suite, by calling the adapter's openTestSuite(Activity)
            try {
                // A Kt class is the file facade that holds top-level functions, so invoke gets
                // null as its receiver. getMethod matches declared parameter types exactly, which
                // is why Activity is used here.
                Class.forName("com.drabenex.xmediator.mediation.fairbid.utils.TestSuiteUtilsKt")
                    .getMethod("openTestSuite", Activity::class.java)
                    .invoke(null, activity)
            } catch (e: Exception) {
                // This catch covers class or method lookup failures and InvocationTargetException,
                // which wraps anything the adapter function throws.
                XMediatorLogger.warning(Category.debuggingSuite) { fairBidErrorMessage(e) }
            }
        }

        private fun fairBidErrorMessage(e: Exception) =
            "Couldn't open FairBid Test Suite through adapter: ${e.message}, stacktrace: ${getStackTraceString(e)}"
    }

    object MaxTestingTool : TestingTool(
        classname = "com.drabenex.xmediator.mediation.applovin.XMediatorMaxPostbidMediationNetwork",
        displayNameResource = R.string.com_weldedor_string_button_testing_tools_max
    ) {

        override fun open(activity: Activity) {
            // Open Max Mediation Debugger, by calling the adapter's openMediationDebugger(Context)
            try {
                // This function declares a Context parameter, so the lookup must use Context. The
                // Activity is still accepted by invoke because it is a Context.
                Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
                    .getMethod("openMediationDebugger", Context::class.java)
                    .invoke(null, activity)
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { maxErrorMessage(e) }
            }
        }

        private fun maxErrorMessage(e: Exception) =
            "Couldn't open Max's Mediation Debugger through adapter: ${e.message}, stacktrace: ${getStackTraceString(e)}"
    }

    object LevelPlayTestingTool : TestingTool(
        classname = "com.drabenex.xmediator.mediation.levelplay.XMediatorLevelPlayMediation",
        displayNameResource = R.string.com_weldedor_string_button_testing_tools_levelplay
    ) {

        override fun open(activity: Activity) {
            // Open Test Suite, by calling the adapter's openIntegrationTestSuite(Context)
            try {
                Class.forName("com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt")
                    .getMethod("openIntegrationTestSuite", Context::class.java)
                    .invoke(null, activity)
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { levelPlayErrorMessage(e) }
            }
        }

        private fun levelPlayErrorMessage(e: Exception) =
            "Couldn't open LevelPlay's Test Suite through adapter: ${e.message}, stacktrace: ${getStackTraceString(e)}"
    }

    object GoogleTestingTool : TestingTool(
        classname = "com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdsMediationNetwork",
        displayNameResource = R.string.com_weldedor_string_button_testing_tools_google
    ) {

        /**
         * Tries the adapter's openAdInspector(Context, Runnable) first. If any step of that
         * reflective call throws, it logs a warning and retries straight through the SDK.
         */
        override fun open(activity: Activity) {
            try {
                // Keeps the parameter type used for lookup and the argument passed to invoke
                // together, so both stay Runnable.
                val onClosedListener =
                    Runnable::class.java to createInspectorCallback()
                Class.forName("com.drabenex.xmediator.mediation.google_ads.utils.AdInspectorUtilsKt")
                    .getMethod(
                        "openAdInspector",
                        Context::class.java,
                        onClosedListener.first
                    )
                    .invoke(null, activity, onClosedListener.second)
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { adInspectorErrorMessage(e) }
                openAdInspectorWithFallback(activity)
            }
        }

        private fun openAdInspectorWithFallback(activity: Activity) {
            try {
                XMediatorLogger.debug(Category.debuggingSuite) { fallbackAttemptMessage() }
                // Reflection on MobileAds means a signature mismatch at runtime shows up as a
                // NoSuchMethodException, which the catch below handles.
                MobileAds::class.java.getMethod(
                    "openAdInspector",
                    Context::class.java,
                    OnAdInspectorClosedListener::class.java
                )
                    .invoke(
                        null,
                        activity,
                        // The listener is built as a proxy so it is resolved at runtime
                        Proxy.newProxyInstance(
                            OnAdInspectorClosedListener::class.java.classLoader,
                            arrayOf(OnAdInspectorClosedListener::class.java),
                            AdInspectorInvocationHandler()
                        )
                    )
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { fallbackErrorMessage(e) }
            }
        }

        /**
         * Builds a new Runnable on each call. The adapter path and the proxy path both use it, so
         * a close is logged the same way on either path.
         */
        private fun createInspectorCallback(): Runnable = Runnable {
            XMediatorLogger.debug(Category.debuggingSuite) { adInspectorClosedMessage() }
        }

        /**
         * Receives every call made on the proxy. Only onAdInspectorClosed logs, its error argument
         * is ignored, and every call returns null.
         */
        private class AdInspectorInvocationHandler : java.lang.reflect.InvocationHandler {
            override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
                if (method.name == "onAdInspectorClosed") {
                    createInspectorCallback().run()
                }
                return null
            }
        }

        private fun adInspectorErrorMessage(e: Exception) =
            "Couldn't open Google's AdInspector through adapter: ${e.message}, stacktrace: ${getStackTraceString(e)}"

        private fun adInspectorClosedMessage() = "Google's AdInspector closed."

        private fun fallbackAttemptMessage() = "Attempting to open Google's AdInspector using fallback"

        /**
         * Unlike the adapter-path messages, this one carries no stack trace.
         */
        private fun fallbackErrorMessage(e: Exception) =
            "Couldn't open Google's AdInspector using fallback: ${e.message}"
    }

    /**
     * Produces Java-style text: the class name, then the message (the word null when absent), then
     * one tab-indented at line per frame. Causes and suppressed exceptions are left out, so for an
     * InvocationTargetException only the reflection frames appear.
     */
    internal fun getStackTraceString(throwable: Throwable): String {
        val stackTrace = throwable.stackTrace
        return buildString {
            append(throwable::class.java.name)
            append(": ")
            append(throwable.message)
            append("\n")

            for (element in stackTrace) {
                append("\tat ")
                append(element)
                append("\n")
            }
        }
    }

}
