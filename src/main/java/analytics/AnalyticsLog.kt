package analytics

import timber.log.Timber

/**
 * The app's log and event calls, under the several names the code uses for them, written on Timber.
 * Every call takes what its caller passes (often nothing): the words are joined into one line, and a
 * Throwable among them is logged with its stack trace. The tag calls set the tag of the next line on
 * this thread, as Timber.tag does.
 */
open class AnalyticsLog {

    private fun line(args: Array<out Any?>): String =
        args.filter { it !is Throwable }.joinToString(" ") { if (it is Array<*>) it.joinToString(" ") else it.toString() }

    private fun error(args: Array<out Any?>): Throwable? = args.firstOrNull { it is Throwable } as Throwable?

    // Tags
    open fun setThreadTag(vararg args: Any?) { args.firstOrNull()?.let { Timber.tag(it.toString()) } }
    open fun setThread1(vararg args: Any?) = setThreadTag(*args)
    open fun tag(vararg args: Any?) = setThreadTag(*args)

    // Events: the event name and its words go to the log as one line.
    open fun logEvent(vararg args: Any?) { Timber.i(error(args), line(args)) }
    open fun event(vararg args: Any?) = logEvent(*args)
    open fun send(vararg args: Any?) = logEvent(*args)
    open fun track(vararg args: Any?) = logEvent(*args)
    open fun trackInteraction(vararg args: Any?) = logEvent(*args)
    open fun trackScreen(vararg args: Any?) = logEvent(*args)
    open fun screenLog(vararg args: Any?) = logEvent(*args)
    open fun logClick(vararg args: Any?) = logEvent(*args)

    // Levels
    open fun logInfo(vararg args: Any?) { Timber.i(error(args), line(args)) }
    open fun log(vararg args: Any?) = logInfo(*args)
    open fun logMessage(vararg args: Any?) = logInfo(*args)
    open fun logDebug(vararg args: Any?) { Timber.d(error(args), line(args)) }
    open fun debug(vararg args: Any?) = logDebug(*args)
    open fun dblog(vararg args: Any?) = logDebug(*args)
    open fun logVerbose(vararg args: Any?) { Timber.v(error(args), line(args)) }
    open fun logWarning(vararg args: Any?) { Timber.w(error(args), line(args)) }
    open fun logError(vararg args: Any?) { Timber.e(error(args), line(args)) }
    open fun e(vararg args: Any?) = logError(*args)
    open fun logException(ex: Throwable?, message: String?, tag: String?) {
        tag?.let { Timber.tag(it) }
        Timber.e(ex, message)
    }

    // Nothing is buffered: each line is written when it is logged.
    open fun flush(vararg args: Any?) {}
    open fun flushEvents(vararg args: Any?) {}

    /** Plants the debug tree once, so the lines show in logcat. */
    open fun initialize(vararg args: Any?) {
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
    }
}
