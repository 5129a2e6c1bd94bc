/*
 * Three operations on notification group summaries. Each takes a continuation for a Unit result
 * and returns a nullable Object; one works by notification id, the others by group key.
 */
package notification;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import coroutine.Continuation2;

public interface NotificationSummaryHandler {

    @Nullable Object clearNotificationOnSummaryClick(
            @NotNull String groupKey,
            @NotNull Continuation2<? super Unit> continuation
    );

    @Nullable Object updatePossibleDependentSummaryOnDismiss(
            int notificationId,
            @NotNull Continuation2<? super Unit> continuation
    );

    @Nullable Object updateSummaryNotificationAfterChildRemoved(
            @NotNull String groupKey,
            boolean forceUpdate,
            @NotNull Continuation2<? super Unit> continuation
    );
}
