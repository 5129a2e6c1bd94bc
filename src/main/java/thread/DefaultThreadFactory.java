/*
 * Creates each thread as a new WorkerThread running the given runnable; NamedThreadFactory uses it
 * as its parent factory.
 */
package thread;

import java.util.concurrent.ThreadFactory;

public final class DefaultThreadFactory implements ThreadFactory {

  @Override
  public Thread newThread(Runnable runnable) {
    return new WorkerThread(runnable);
  }
}
