package app.dispatch;

import android.media.AudioManager;
import android.util.Log;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.player.VideoPlayerFragment;

/**
 * The result depends only on the opcode; the class keeps no other state. (Opcodes 0, 1 and 8 on
 * were InMobi and kotlinx.serialization lambdas that nothing here makes.)
 */
public final class ConstantSupplier implements Function0 {
    public final int opcode;

    public ConstantSupplier(int i) {
        opcode = i;
    }

    @Override
    public final Object invoke() {
        switch (opcode) {
            case 2:
                // Each call builds a new map, so two callers never share one instance.
                return new LinkedHashMap();
            case 5:
            case 6: {
                AudioManager manager = VideoPlayerFragment.audioManager;
                return Unit.INSTANCE;
            }
            case 7: {
                AudioManager manager = VideoPlayerFragment.audioManager;
                // Logs the interstitial failure under the CHECK_ADMOB_AD tag, then returns Unit
                // like opcodes 3 to 6.
                Log.d("CHECK_ADMOB_AD", "Video-Player-BackPress-Interstitial-Failed");
                return Unit.INSTANCE;
            }
            // Opcodes 3 and 4.
            default:
                return Unit.INSTANCE;
        }
    }
}
