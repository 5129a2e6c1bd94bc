package equalizer

import android.graphics.Color
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.PresetReverb
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model2.Setting
import musicplayer.hdvideoplayer.backgroundmusic.R
import preset.ui.PresetListAdapter

/**
 * The equalizer screen on the audio session of the playing track: one slider per band, bass boost,
 * reverb and the equalizer's presets. The last preset is the user's own ("Custom"); moving a band
 * selects it.
 */
class Equalizer2 : Fragment() {

    @JvmField
    var equalizer: Equalizer? = null

    @JvmField
    var bassBoost: BassBoost? = null

    @JvmField
    var presetReverb: PresetReverb? = null

    /**
     * The reverb slider's raw position.
     */
    @JvmField
    var presetLevel = 0

    /**
     * The level of each band in slider units, indexed like the band sliders' ids.
     */
    var bandLevels: ArrayList<Float>? = null

    /**
     * Told of the band levels after each band change.
     */
    var levelCallback: LevelCallback? = null

    /**
     * A curve of the band levels, redrawn after each band change.
     */
    var graph: Graph? = null

    val presets = ArrayList<Setting>()
    private val bandSeekBars = ArrayList<SeekBar>()
    private val presetAdapter = PresetListAdapter()
    private var accentColor = Color.BLACK

    fun interface LevelCallback {
        fun onLevelsChanged(levels: ArrayList<Float>?)
    }

    fun interface Graph {
        fun refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_equalizer2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val sessionId = args.getInt(ARG_AUDIO_SESSION_ID)
        accentColor = args.getInt(ARG_ACCENT_COLOR, Color.BLACK)
        view.findViewById<View>(R.id.equalizerClose).setOnClickListener { close() }
        try {
            equalizer = Equalizer(0, sessionId).apply { enabled = true }
            bassBoost = BassBoost(0, sessionId).apply { enabled = true }
            presetReverb = PresetReverb(0, sessionId).apply { enabled = true }
        } catch (e: Exception) {
            // A session that the platform refuses leaves the screen without effects.
            Log.e("Equalizer2", "audio effects: $e")
        }
        EqualizerConfig.enabled = equalizer != null
        val eq = equalizer ?: return
        buildBands(view.findViewById(R.id.equalizerBands), eq)
        buildPresets(view.findViewById(R.id.equalizerPresets), eq)
        bindEffectSlider(view.findViewById(R.id.bassBoostSeekBar), EffectLevelSetter(this, 0))
        bindEffectSlider(view.findViewById(R.id.presetReverbSeekBar), EffectLevelSetter(this, 1))
    }

    override fun onDestroyView() {
        equalizer?.release()
        equalizer = null
        bassBoost?.release()
        bassBoost = null
        presetReverb?.release()
        presetReverb = null
        super.onDestroyView()
    }

    private fun buildBands(container: LinearLayout, eq: Equalizer) {
        val range = eq.bandLevelRange
        val minLevel = range[0]
        val bandCount = eq.numberOfBands.toInt()
        bandLevels = ArrayList()
        if (EqualizerConfig.settings == null) {
            EqualizerConfig.settings = SavedSettings().apply { bands = IntArray(EqualizerConfig.bandLevels.size) }
        }
        for (band in 0 until bandCount) {
            // The shared levels (flat at first) go onto the session, so the screen reopens with
            // the levels last set.
            val level = EqualizerConfig.bandLevels.getOrElse(band) { 0 }.toShort()
            eq.setBandLevel(band.toShort(), level)
            val seekBar = SeekBar(requireContext())
            // BandSeekListener reads the band's slot in the level lists from the slider's id.
            seekBar.id = band
            seekBar.max = range[1] - minLevel
            seekBar.progress = level - minLevel
            seekBar.setOnSeekBarChangeListener(BandSeekListener(this, band.toShort(), minLevel))
            container.addView(seekBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            bandSeekBars.add(seekBar)
            bandLevels!!.add((level - minLevel).toFloat())
        }
    }

    private fun buildPresets(list: RecyclerView, eq: Equalizer) {
        presets.clear()
        for (i in 0 until eq.numberOfPresets) {
            presets.add(Setting(eq.getPresetName(i.toShort()), false))
        }
        presets.add(Setting(getString(R.string.equalizerCustom), true))
        list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        list.adapter = presetAdapter
        presetAdapter.setListDate(presets, 0)
    }

    private fun bindEffectSlider(seekBar: SeekBar, setter: LevelListener) {
        seekBar.max = 19
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) setter.setLevel(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
    }

    /**
     * Marks the preset at index as the chosen one; an equalizer preset is applied to the bands and
     * the sliders follow it, the last one (Custom) keeps the bands as they are.
     */
    fun selectPreset(index: Int) {
        if (index !in presets.indices) return
        presets.forEachIndexed { i, setting -> setting.enabled = i == index }
        val eq = equalizer
        if (eq != null && index < eq.numberOfPresets) {
            eq.usePreset(index.toShort())
            val minLevel = eq.bandLevelRange[0]
            bandSeekBars.forEachIndexed { band, bar ->
                val level = eq.getBandLevel(band.toShort()) - minLevel
                bar.progress = level
                bandLevels?.set(band, level.toFloat())
            }
        }
        presetAdapter.setListDate(presets, 0)
    }

    fun close() {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    class Builder internal constructor() {
        private var accentColor = Color.BLACK

        fun setAccentColor(color: Int): Builder {
            accentColor = color
            return this
        }

        fun newInstance(audioSessionId: Int): Equalizer2 {
            val fragment = Equalizer2()
            fragment.arguments = Bundle().apply {
                putInt(ARG_AUDIO_SESSION_ID, audioSessionId)
                putInt(ARG_ACCENT_COLOR, accentColor)
            }
            return fragment
        }
    }

    companion object {
        private const val ARG_AUDIO_SESSION_ID = "audioSessionId"
        private const val ARG_ACCENT_COLOR = "accentColor"

        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
