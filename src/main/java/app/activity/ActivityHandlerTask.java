/*
 * Timer task that, each time it runs, fetches the activity's timeout handler and queues a
 * MainActivityRunnable built with case 8 on it.
 */
package app.activity;

import android.os.Handler;

import java.util.TimerTask;

import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity;

public final class ActivityHandlerTask extends TimerTask {
    public final MainActivity activity;

    public ActivityHandlerTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        Handler handler = this.activity.getTimeoutHandler();
        // A null handler means this run is dropped silently, with no retry.
        if (handler != null) {
            handler.post(new MainActivityRunnable(this.activity, 8));
        }
    }
}
