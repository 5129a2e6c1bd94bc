/*
 * Creates a notification channel from a ChannelSpec, returning a non-null string, and processes a
 * nullable JSONArray of channels.
 */
package app.notification;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

import app.channels.ChannelSpec;

public interface NotificationChannelManager {

    @NotNull
    public String createNotificationChannel(@NotNull ChannelSpec channelSpec);

    public void processChannelList(@Nullable JSONArray jsonArray);
}
