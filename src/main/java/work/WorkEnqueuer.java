/*
 * Starts enqueuing work for a Context, with a flag to force it.
 */
package work;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface WorkEnqueuer {
  void beginEnqueueingWork(@NotNull Context context, boolean force);
}
