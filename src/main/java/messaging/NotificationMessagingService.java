/*
 * Abstract Firebase messaging service base that only holds process-wide static state: an
 * application context, a PrefsStore, a shared ViewClickHandler and a counter.
 */
package messaging;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;

import ui.PrefsStore;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class NotificationMessagingService extends FirebaseMessagingService {
    public static Context appContext;
    public static PrefsStore messageHandler;
    public static final ViewClickHandler companion = new ViewClickHandler(null);
    /**
     * Because the counter is atomic, increments from different threads are not lost.
     */
    public static final AtomicInteger messageCounter = new AtomicInteger();
}
