/*
 * Animation listener for an AudioPlayerFragment2 host. When an animation starts, it passes
 * PlayerCallback code 27 to runWhenAttached. When it ends, it passes PlayerCallback code 29 and
 * then a PlayerStateHandler with code 0. A repeat only logs.
 */
package app.player;

import android.util.Log;
import android.view.animation.Animation;

import app.activity.ExceptionLogger;
import app.ui.AppExtensionsKt;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class AnimationCallback implements Animation.AnimationListener {

    public final AudioPlayerFragment2 host;

    public AnimationCallback(final AudioPlayerFragment2 fragment0) {
        host = fragment0;
        new ExceptionLogger(CoroutineExceptionHandler.Key, 2);
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // Code 29 is handed over before the state handler, so it is passed first.
        AppExtensionsKt.runWhenAttached(host, new PlayerCallback(host, 29));
        AppExtensionsKt.runWhenAttached(host, new PlayerStateHandler(host, 0));
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
        Log.d("TAG", "Animation repeating.");
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        Log.d("TAG", "Animation started.");
        AppExtensionsKt.runWhenAttached(host, new PlayerCallback(host, 27));
    }

}
