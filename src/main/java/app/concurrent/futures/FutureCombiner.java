/*
 * Combines a list of input futures into one BaseFuture that waits for every input and then runs a
 * FailureHandlingTask built around the given executor. The constructor sets the atomic remaining
 * counter to the input count and registers one shared listener on each pending input, while inputs
 * that are already done decrement the counter at once through handleFutureDone. The call that
 * brings the count to zero reads the inputs, runs the cleanup task and drops the input list.
 * cancelRemaining and interruptTask cancel whatever inputs and cleanup task are still held.
 */
package app.concurrent.futures;

import com.tappx.ads.b6_2;

import app.dispatch2.MultiTaskRunnable;

import util.TimeFormatter;

import collect.FutureCollection;
import collect.ImmutableFutureList;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Level;

public final class FutureCombiner extends BaseFuture {
    public static final LoggerProvider logger = new LoggerProvider(FutureCombiner.class);
    /**
     * Held only while the combiner still needs its inputs, and set to null once they are all
     * handled or cancelled.
     */
    public FutureCollection futures;
    public FailureHandlingTask cleanupTask;

    public FutureCombiner(ImmutableFutureList futures, b6_2 executor) {
        super();
        int size = futures.size();
        seenExceptions = null;
        // The counter is set before any listener is added, so that an input finishing early
        // decrements the full count, not zero.
        remaining = size;
        this.futures = futures;
        this.cleanupTask = new FailureHandlingTask(this, executor);
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        Objects.requireNonNull(this.futures);
        // With no inputs nothing would ever decrement the counter, so the cleanup task runs right
        // away instead.
        if (this.futures.isEmpty()) {
            FailureHandlingTask cleanup = this.cleanupTask;
            if (cleanup == null) {
                return;
            }
            try {
                cleanup.executor.getClass();
                cleanup.run();
                return;
            } catch (RejectedExecutionException exception) {
                // A rejected executor fails the cleanup task's output future instead of throwing
                // out of the constructor.
                cleanup.outputFuture.setException(exception);
                return;
            }
        }
        // One listener instance is shared by every input.
        MultiTaskRunnable listener = new MultiTaskRunnable(27, this, null);
        Iterator iterator = this.futures.iterator();
        while (iterator.hasNext()) {
            ObservableFuture future = (ObservableFuture) iterator.next();
            if (future.isDone()) {
                // An input that is already done counts down now; for example, with three inputs of
                // which two are done, remaining goes from 3 to 1 here.
                handleFutureDone(null);
                continue;
            }
            future.addListener(listener, directExecutor);
        }
    }

    @Override
    public final void cancelRemaining() {
        FutureCollection futures = this.futures;
        // Both fields are cleared before the inputs are cancelled, so the inputs are not cancelled
        // a second time on a later call.
        this.futures = null;
        cleanupTask = null;
        boolean z = this.value instanceof CancellationState;
        boolean z1 = false;
        if (z & futures != null) {
            Object value = this.value;
            // Interruption is passed on only when this future was cancelled with
            // mayInterruptIfRunning set.
            if (value instanceof CancellationState && ((CancellationState) value).mayInterruptIfRunning) {
                z1 = true;
            }
            Iterator iterator = futures.iterator();
            while (iterator.hasNext()) {
                ((Future) iterator.next()).cancel(z1);
            }
        }
    }

    @Override
    public final void interruptTask() {
        CancellableTask cleanup = this.cleanupTask;
        if (cleanup != null) {
            cleanup.cancel();
        }
    }

    @Override
    public final String pendingToString() {
        FutureCollection futures = this.futures;
        if (futures != null) {
            return "futures=" + futures;
        }
        return super.pendingToString();
    }

    /**
     * Decrements the remaining count of input futures and triggers final handling logic once all
     * inputs complete.
     *
     * @param futures the futures to process when done
     */
    public final void handleFutureDone(FutureCollection futures) {
        // The atomic decrement makes exactly one caller see zero, so the final handling below runs
        // once even when inputs finish on different threads.
        int remaining = BaseFuture.remainingUpdater.decrementAndGet(this);
        TimeFormatter.checkArgument(remaining >= 0, "Less than 0 remaining futures");
        if (remaining == 0) {
            if (futures != null) {
                Iterator iterator = futures.iterator();
                while (iterator.hasNext()) {
                    Future future = (Future) iterator.next();
                    if (!future.isCancelled()) {
                        int interrupted = 0;
                        // Each input is read without giving up on interruption: an interrupted get
                        // is retried, and the thread's interrupt flag is restored after the wait
                        // ends.
                        while (true) {
                            try {
                                try {
                                    future.get();
                                } catch (InterruptedException interruptedException) {
                                    interrupted = 1;
                                    continue;
                                } catch (Throwable failure) {
                                    if (interrupted != 0) {
                                        Thread.currentThread().interrupt();
                                    }
                                    throw failure;
                                }
                                if (interrupted != 0) {
                                    Thread.currentThread().interrupt();
                                }
                            } catch (ExecutionException executionException) {
                                // Only the cause of an ExecutionException is logged, not the
                                // wrapper.
                                logInputFailure(executionException.getCause());
                            } catch (Throwable throwable) {
                                logInputFailure(throwable);
                            }
                            break;
                        }
                    }
                }
            }
            this.seenExceptions = null;
            FailureHandlingTask cleanup = this.cleanupTask;
            if (cleanup != null) {
                try {
                    cleanup.executor.getClass();
                    cleanup.run();
                } catch (RejectedExecutionException exception) {
                    cleanup.outputFuture.setException(exception);
                }
            }
            // The inputs are released only after the cleanup task has been started.
            this.futures = null;
        }
    }

    public final void logInputFailure(Throwable throwable) {
        // Throws NullPointerException on a null throwable.
        throwable.getClass();
        boolean z = throwable instanceof Error;
        // Only an Error is logged, at SEVERE; any other failure passes without a log entry.
        if (z) {
            String message = z ? "Input Future failed with Error"
                    : "Got more than one input Future failure. Logging failures after the first";
            logger.getLogger().log(Level.SEVERE, message, throwable);
        }
    }

}
