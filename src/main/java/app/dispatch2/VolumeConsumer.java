/*
 * Action that carries one volume value and reports it to the object given to invoke. Kind 0 casts
 * the object to RenderListener and uses Dispatcher.sendVolume. Any other kind casts it to
 * PlayerListener and calls onVolumeChanged.
 */
package app.dispatch2;

import media.PlayerListener;
import util.FrameListener;
import yads.Dispatcher;
import yads.Action;
import yads.RenderListener;

public final class VolumeConsumer implements Action, FrameListener {
    public final int kind;
    public final float volume;

    /**
     * The float comes first and kind last. The volume is stored as given, with no range check.
     */
    public VolumeConsumer(float f, int i) {
        this.kind = i;
        this.volume = f;
    }

    @Override // yads.Action
    public final void invoke(Object obj) {
        int i = this.kind;
        float f = this.volume;
        switch (i) {
            case 0:
                Dispatcher.sendVolume(f, (RenderListener) obj);
                return;
            default:
                ((PlayerListener) obj).onVolumeChanged(f);
                return;
        }
    }
}
