/*
 * Exposes a ThreadPoolExecutor as a plain ExecutorService. Every method passes its arguments to
 * the wrapped pool unchanged and returns the pool's result, adding no state or checks of its own.
 * Task handling, rejections, timeouts and shutdown therefore behave exactly as the pool is
 * configured.
 */
package thread;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService {

  /**
   * Ten seconds expressed in milliseconds, which is 10000.
   */
  public static final long keepAliveMillis = TimeUnit.SECONDS.toMillis(10); // 10s

  /**
   * The pool is shared with whoever passed it in, so calling shutdown or shutdownNow here stops
   * that same pool for every holder.
   */
  public final ThreadPoolExecutor executor;

  public DelegatingExecutorService(ThreadPoolExecutor executor) {
    this.executor = executor;
  }
  public static volatile int nextId;

  @Override
  public void execute(Runnable command) {
    executor.execute(command);
  }

  @Override
  public Future<?> submit(Runnable task) {
    return executor.submit(task);
  }

  @Override
  public <T> Future<T> submit(Runnable task, T result) {
    return executor.submit(task, result);
  }

  @Override
  public <T> Future<T> submit(Callable<T> task) {
    return executor.submit(task);
  }

  @Override
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
      throws InterruptedException {
    // Blocks until every task finishes or the calling thread is interrupted; all of the returned
    // futures are done.
    return executor.invokeAll(tasks);
  }

  @Override
  public <T> List<Future<T>> invokeAll(
      Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
      throws InterruptedException {
    // Tasks still running when the timeout expires are cancelled in the returned list.
    return executor.invokeAll(tasks, timeout, unit);
  }

  @Override
  public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
      throws InterruptedException, ExecutionException {
    // Returns the first successful result and cancels the rest; throws ExecutionException if no
    // task succeeds.
    return executor.invokeAny(tasks);
  }

  @Override
  public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return executor.invokeAny(tasks, timeout, unit);
  }

  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    return executor.awaitTermination(timeout, unit);
  }

  @Override
  public boolean isShutdown() {
    return executor.isShutdown();
  }

  @Override
  public boolean isTerminated() {
    return executor.isTerminated();
  }

  @Override
  public void shutdown() {
    executor.shutdown();
  }

  @Override
  public List<Runnable> shutdownNow() {
    // Returns the tasks that were queued but never started.
    return executor.shutdownNow();
  }

  @Override
  public String toString() {
    return executor.toString();
  }
}
