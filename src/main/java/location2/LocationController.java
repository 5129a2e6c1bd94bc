/*
 * Declares a location source that extends d. It reports the last Location, starts as a suspend
 * call yielding a Boolean, stops likewise, and lets handlers subscribe or unsubscribe.
 */
package location2;

import android.location.Location;

import com.onesignal.common.events.d;

import kotlin.Unit;

import coroutines.Continuation2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LocationController extends d {
    @Override
    boolean getHasSubscribers();

    @Nullable
    Location getLastLocation();

    @Nullable
    Object start(@NotNull Continuation2<? super Boolean> continuation);

    @Nullable
    Object stop(@NotNull Continuation2<? super Unit> continuation);

    @Override
    void subscribe(Object handler);

    @Override
    void unsubscribe(Object handler);
}
