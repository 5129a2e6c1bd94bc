/*
 * Action that carries a width and height and reports them to the object given to invoke. Kind 0
 * casts the object to RenderListener and uses Dispatcher.sendSurfaceSize. Any other kind casts it
 * to PlayerListener and calls onSurfaceSizeChanged.
 */
package app.dispatch2;

import media.PlayerListener;
import util.FrameListener;
import yads.Dispatcher;
import yads.RenderListener;
import yads.Action;

public final class SizeConsumer implements Action, FrameListener {
    public final int height;
    public final int kind;
    public final int width;

    /**
     * The argument order is width, height, kind, so kind comes last even though it is assigned
     * first.
     */
    public SizeConsumer(int i, int i2, int i3) {
        this.kind = i3;
        this.width = i;
        this.height = i2;
    }

    @Override // yads.Action
    public final void invoke(Object obj) {
        int i = this.kind;
        int i2 = this.width;
        int i3 = this.height;
        // The cast depends on the branch, so the caller must pass the listener type that matches
        // the kind.
        switch (i) {
            case 0:
                Dispatcher.sendSurfaceSize(i2, i3, (RenderListener) obj);
                return;
            default:
                ((PlayerListener) obj).onSurfaceSizeChanged(i2, i3);
                return;
        }
    }
}
