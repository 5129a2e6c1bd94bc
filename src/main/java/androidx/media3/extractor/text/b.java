/*
 * Feeds each accepted CuesWithTiming to the shared callback c, with the tag b deciding whether the
 * value is cast to the androidx type (0) or the bidmachine type (any other value).
 */
package androidx.media3.extractor.text;

import androidx.media3.common.util.Consumer;

import t9.PlayerFragmentCallback;

public final class b implements Consumer, io.bidmachine.media3.common.util.Consumer {
    public final int b;
    public final PlayerFragmentCallback c;

    public b(PlayerFragmentCallback playerFragmentCallback, int i) {
        this.b = i;
        this.c = playerFragmentCallback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.b) {
            case 0:
                // A value of the wrong type for the chosen tag fails the cast before add is
                // reached.
                this.c.add((CuesWithTiming) obj);
                return;
            default:
                this.c.add((io.bidmachine.media3.extractor.text.CuesWithTiming) obj);
                return;
        }
    }
}
