/*
 * Declares no navigation resource IDs; this holder class stays empty.
 */
package musicplayer.hdvideoplayer.backgroundmusic;

public final class R$navigation {
}
