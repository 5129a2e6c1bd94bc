/*
 * Singleton factory function that builds a new RepeatCallback on every call.
 */
package app.http2

private object NewInstanceFunction : () -> RepeatCallback {
    override fun invoke(): RepeatCallback = RepeatCallback()
}
