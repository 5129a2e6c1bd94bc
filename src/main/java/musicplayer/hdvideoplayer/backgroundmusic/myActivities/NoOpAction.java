/*
 * A zero-argument callback that does nothing and returns Unit; loadFbInterstitial passes its
 * shared INSTANCE as the last callback.
 */
package musicplayer.hdvideoplayer.backgroundmusic.myActivities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
