/*
 * An ImmediateFutureBase with nothing added or overridden.
 */
package app.concurrent.futures;

public final class ImmediateFuture extends ImmediateFutureBase {}
