/*
 * Forwards MediaPlayer video size changes, with width and height, to ce_2.a or pc_2.a, casting the
 * untyped stored target to the matching class.
 */
package app.dispatch;

import android.media.MediaPlayer;

import com.inmobi.media.ce_2;
import com.inmobi.media.pc_2;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final int opcode;
    public final Object target;

    public VideoSizeListener(Object obj, int i) {
        opcode = i;
        target = obj;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i2) {
        // The opcode must agree with the target's class: opcode 0 expects a ce_2 and any other
        // value a pc_2, otherwise the cast throws ClassCastException.
        switch (opcode) {
            case 0:
                ce_2.a((ce_2) target, mediaPlayer, i, i2);
                return;
            default:
                pc_2.a((pc_2) target, mediaPlayer, i, i2);
                return;
        }
    }
}
