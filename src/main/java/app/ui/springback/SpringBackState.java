/*
 * Plain mutable record with no behaviour of its own: a SpringBackLayout, a pointer id, start
 * coordinates, and a width and height.
 */
package app.ui.springback;

import musicplayer.hdvideoplayer.backgroundmusic.utils.springBack.SpringBackLayout;

public final class SpringBackState {
    public int height;
    public SpringBackLayout layout;
    public int pointerId;
    public float startX;
    public float startY;
    public int width;
}
