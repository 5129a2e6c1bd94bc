package equalizer

import android.widget.SeekBar
import equalizer.Equalizer2
import logging.Analytics

// A listener class for each sub-equalizer SeekBar within the parent.
class BandSeekListener(
    private val controller: Equalizer2,
    private val bandIndex: Short,
    private val levelOffset: Short
) : SeekBar.OnSeekBarChangeListener {
    
    /**
     * progress carries no offset; adding levelOffset gives the equalizer level, e.g. progress 1500
     * with offset -1500 sets level 0.
     */
    override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
        // The parent equalizer controller
        val parent = controller

        // As we can't guarantee the equalizer exists, wrap in
        // a try block
        try {

            // Set the band level, then store the level the equalizer reports.

            parent.equalizer?.setBandLevel(bandIndex, (progress + levelOffset).toShort())
            // The stored level is read back from the equalizer rather than taken from progress,
            // then shifted back into progress units.
            parent.bandLevels!!.set(bar.id, (parent.equalizer!!.getBandLevel(bandIndex) - levelOffset).toFloat())

            (progress + levelOffset).also {
                // The config keeps the requested level, not the read-back value, in both maps
                // keyed by the SeekBar id.
                EqualizerConfig.bandLevels[bar.id] = it
                EqualizerConfig.settings?.bands!![bar.id] = it
            }

            parent.levelCallback?.onLevelsChanged(parent.bandLevels)
            parent.graph?.refresh()

        } catch (e: Exception) {
            // Any failure, such as a missing equalizer or settings, is logged and skips the
            // remaining updates and callbacks.
            Analytics.instance.log(e.toString())
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        val parent = controller
        val presets = parent.presets
        // Touching any band selects the last preset and records its index.
        parent.selectPreset(presets.size - 1)
        EqualizerConfig.presetValue = (presets.size - 1).toShort()
        if (EqualizerConfig.settings != null) {
            presets.size
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
