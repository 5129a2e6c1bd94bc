/*
 * Adapts two HomePlaylistSubHolder callbacks to Function1, with the mode deciding whether the
 * argument is entered text or a selected menu index.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders;

import kotlin.jvm.functions.Function1;

// Callback for HomePlaylistSubHolder: mode 0 takes a String, otherwise an Integer.
public final class PlaylistSubCallback implements Function1 {
    public final int mode;
    public final HomePlaylistSubHolder holder;

    public PlaylistSubCallback(HomePlaylistSubHolder holder, int mode) {
        this.mode = mode; this.holder = holder;
    }

    @Override public final Object invoke(Object p1) {
        switch (mode) {
            case 0: return HomePlaylistSubHolder$menuClick$1.onTextEntered(holder, (String) p1);
            default: {
                // Unboxing fails on null or a non-Integer, while mode 0 casts to String instead,
                // so callers must pass the type that matches the mode.
                int arg = (Integer) p1;
                return HomePlaylistSubHolder.onMenuItemSelected(holder, arg);
            }
        }
    }
}
