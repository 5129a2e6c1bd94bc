package app.dispatch;

import android.media.AudioManager;
import android.util.Log;

import audio.AudioPlayerFragment;
import audio.AudioQueueHolder;
import audio.AudioSessionHolder;
import audio.AudioSettingsHolder;
import audio.AudioStateHolder;

import com.inmobi.media.s6_2;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.player.VideoPlayerFragment;

/**
 * The result depends only on the opcode; the class keeps no other state.
 */
public final class ConstantSupplier implements Function0 {
    public final int opcode;

    public ConstantSupplier(int i) {
        opcode = i;
    }

    @Override
    public final Object invoke() {
        switch (opcode) {
            case 0:
                return s6_2.d();
            case 1:
                return s6_2.f();
            case 2:
                // Each call builds a new map, so two callers never share one instance.
                return new LinkedHashMap();
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                AudioManager manager = VideoPlayerFragment.audioManager;
                return Unit.INSTANCE;
            case 6:
                manager = VideoPlayerFragment.audioManager;
                return Unit.INSTANCE;
            case 7:
                manager = VideoPlayerFragment.audioManager;
                // Logs the interstitial failure under the CHECK_ADMOB_AD tag, then returns Unit
                // like opcodes 3 to 6.
                Log.d("CHECK_ADMOB_AD", "Video-Player-BackPress-Interstitial-Failed");
                return Unit.INSTANCE;
            case 8:
                return AudioStateHolder.INSTANCE;
            case 9:
                return AudioQueueHolder.INSTANCE;
            case 10:
                return AudioSettingsHolder.INSTANCE;
            case 11:
                return AudioPlayerFragment.INSTANCE;
            // Opcodes 8 to 11 and the default return shared holder instances, not new objects.
            default:
                return AudioSessionHolder.INSTANCE;
        }
    }
}
