package analytics

import timber.log.Timber

/**
 * The app's log: messages and event names go to Timber. instance, appComponent, component,
 * tracker and logger are one logger under the names that callers use.
 */
object Analytics {
    class Logger {
        fun logInfo(vararg args: Any?) = Timber.i(text(args))
        fun logVerbose(vararg args: Any?) = Timber.v(text(args))
        fun logError(vararg args: Any?) = Timber.e(text(args))
        fun e(vararg args: Any?) = Timber.e(text(args))
        fun log(vararg args: Any?) = Timber.d(text(args))
        fun logClick(vararg args: Any?) = Timber.d("click %s", text(args))
        fun logEvent(name: String) = Timber.i("event %s", name)
        fun trackScreen(vararg args: Any?) = Timber.i("screen %s", text(args))
        fun setThreadTag(tag: String) {
            Timber.tag(tag)
        }
        fun tag(tag: String) = setThreadTag(tag)
        fun debug(vararg args: Any?) = Timber.d(text(args))
    }

    @JvmField val instance = Logger()
    @JvmField val appComponent = instance
    @JvmField val component = instance
    @JvmField val tracker = instance
    @JvmField val logger = instance

    private fun text(args: Array<out Any?>) = args.joinToString(" ")

    @JvmStatic fun initialize() {
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
    }

    @JvmStatic fun logInfo(vararg args: Any?) = instance.logInfo(*args)
    @JvmStatic fun logError(vararg args: Any?) = instance.logError(*args)
    @JvmStatic fun log(vararg args: Any?) = instance.log(*args)
    @JvmStatic fun logEvent(name: String) = instance.logEvent(name)
    @JvmStatic fun event(name: String) = instance.logEvent(name)
    @JvmStatic fun tag(tag: String) = instance.setThreadTag(tag)
    @JvmStatic fun debug(vararg args: Any?) = instance.debug(*args)
    @JvmStatic fun logVerbose(vararg args: Any?) = instance.logVerbose(*args)
    @JvmStatic fun logWarning(vararg args: Any?) = Timber.w(text(args))
    @JvmStatic fun send(vararg args: Any?) = instance.log(*args)
    @JvmStatic fun track(vararg args: Any?) = instance.log(*args)
    @JvmStatic fun trackInteraction(vararg args: Any?) = instance.logClick(*args)
    @JvmStatic fun setThreadTag(tag: String) = instance.setThreadTag(tag)
    @JvmStatic fun dblog(message: String) = Timber.d(message)
    @JvmStatic fun screenLog(screen: String) = Timber.i("screen %s", screen)
}
