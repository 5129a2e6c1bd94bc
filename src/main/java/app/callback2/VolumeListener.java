package app.callback2;

/**
 * Callback with one method that is handed a float volume level.
 */
public interface VolumeListener {

    void onVolumeChanged(float level);
}
