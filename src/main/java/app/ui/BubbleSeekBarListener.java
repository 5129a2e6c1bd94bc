/*
 * Forwards BubbleSeekBar progress as a float to a PlayerCallback. The final value is forwarded
 * every time, while live changes are forwarded only when they come from touch.
 */
package app.ui;

import app.player.PlayerCallback;
import com.xw.repo.BubbleSeekBar;

public final class BubbleSeekBarListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    public final PlayerCallback callback;

    public BubbleSeekBarListener(PlayerCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bar, int progress, float progressFloat, boolean isTouch) {
        callback.invoke(progressFloat);
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bar, int progress, float progressFloat, boolean isTouch) {
        // Progress set from code is skipped here, so updating the bar programmatically does not
        // feed back into the callback.
        if (isTouch) {
            callback.invoke(progressFloat);
        }
    }
}
