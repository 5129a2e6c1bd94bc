/*
 * Shows in-app messages through methods that take a Continuation2 for a Boolean result and return
 * a nullable Object; one displays a message object, one a preview by UUID, and one dismisses the
 * current message.
 */
package app.inappmessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.coroutines.Continuation2;

public interface InAppMessageDisplayer {

    public void dismissCurrentInAppMessage();

    @Nullable
    public Object displayMessage(@NotNull com.onesignal.inAppMessages.internal.a_2 message, @NotNull Continuation2<? super Boolean> continuation);

    @Nullable
    public Object displayPreviewMessage(@NotNull String previewUUID, @NotNull Continuation2<? super Boolean> continuation);
}
