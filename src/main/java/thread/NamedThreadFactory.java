/*
 * Builds threads in three steps. The runnable is first wrapped in a DispatchRunnable that also
 * receives this factory, then the parent factory creates the thread, and the thread is named from
 * the pool name plus a running counter.
 */
package thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.concurrent.futures.DispatchRunnable;

public final class NamedThreadFactory implements ThreadFactory {
  public final boolean daemon;
  public final DefaultThreadFactory parentFactory;
  public final String name;
  public final AtomicInteger threadCount = new AtomicInteger();
  public final DefaultPolicy policy;

  public NamedThreadFactory(DefaultThreadFactory parentFactory, String name, boolean daemon) {
    this.parentFactory = parentFactory;
    this.name = name;
    this.policy = DefaultPolicy.DEFAULT;
    this.daemon = daemon;
  }

  @Override
  public Thread newThread(final Runnable runnable) {
    DispatchRunnable wrapped = new DispatchRunnable(12, this, false, runnable);
    Thread result = parentFactory.newThread(wrapped);
    // getAndIncrement starts at 0, so with the name source the threads are named
    // glide-source-thread-0, glide-source-thread-1 and so on; the numbers are unique within each
    // factory instance.
    String nameComponent = "glide-" + name + "-thread-" + threadCount.getAndIncrement();
    result.setName(nameComponent);
    return result;
  }
}
