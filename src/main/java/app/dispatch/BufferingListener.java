/*
 * Forwards each MediaPlayer buffering update, with its percent value, to dn_2.a together with the
 * u9_2 given at construction.
 */
package app.dispatch;

import android.media.MediaPlayer;

import com.inmobi.media.dn_2;
import com.inmobi.media.t9_2;
import com.inmobi.media.u9_2;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    /**
     * Declared as t9_2 but assigned a u9_2, so u9_2 must be assignable to t9_2 for the class to
     * compile.
     */
    public final t9_2 target;

    public BufferingListener(u9_2 source) {
        target = source;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        dn_2.a(target, mediaPlayer, i);
    }
}
