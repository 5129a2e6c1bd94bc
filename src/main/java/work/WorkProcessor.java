/*
 * Continuation-passing work steps. One processes pending work, and the other handles notification
 * id through the given sink; both may return null.
 */
package work;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import coroutine.Continuation2;
import notification.Sink;

public interface WorkProcessor {
  @Nullable
  Object process(@NotNull Continuation2<? super Unit> continuation);

  @Nullable
  Object processNotification(@NotNull Sink sink, int id, @NotNull Continuation2<? super Unit> continuation);
}
