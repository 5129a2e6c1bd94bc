/*
 * Shows details of one selected media item. onCreateView inflates the layout and builds a binding
 * from its required child views. onViewCreated then copies the selected item, queue and index from
 * the shared view model and fills text views from the item's fields. When the path in the item's
 * composer field names an existing file, it opens that file once and reads embedded artwork
 * through MediaMetadataRetriever and the first track's format through MediaExtractor, showing bit
 * rate, sample rate, channels, language and extension. Back presses and theme changes are
 * delegated to InfoUpdateLambda, and formatFileSize turns byte counts into decimal-unit text.
 */
package app.fileinfo

import android.graphics.BitmapFactory
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.activity.ActivityLazyProvider
import app.activity.LiveDataObserver2
import app.binding.FileInfoBinding
import app.callbacks.MarginUpdater
import app.core.ClickDispatcher
import app.library.MainViewModel
import analytics.Analytics
import app.model2.MediaItem2
import app.ui.formatMonthYear
import app.ui.runWhenAttached
import app.viewmodel.LazyViewModelInitializer
import com.talnevia.elysiumsdk.forceupdate.ClickActionDispatcher
import musicplayer.hdvideoplayer.backgroundmusic.R
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.ln
import kotlin.math.pow

class FileInfoFragment : Fragment() {

    /**
     * Set to this only at the very end of onViewCreated, so it stays null if anything earlier in
     * that method throws.
     */
    @JvmField
    var selfFragment: FileInfoFragment? = null

    /**
     * Taken from the view model's selected song in onViewCreated; later code dereferences it with
     * !!, so a missing selection throws NullPointerException.
     */
    @JvmField
    var currentItem: MediaItem2? = null

    @JvmField
    var binding: FileInfoBinding? = null

    @JvmField
    val items = ArrayList<Any?>()

    /**
     * Replaced by the view model's favoriteSongs list, and currentIndex by its selectedPosition,
     * each time onViewCreated runs.
     */
    @JvmField
    var queue = ArrayList<MediaItem2>()

    @JvmField
    var currentIndex = 0

    /**
     * Created on first access by the given initializer with no locking
     * (LazyThreadSafetyMode.NONE), so it must only be read from one thread, here the lifecycle
     * callbacks; the cast fixes the delegate's type to MainViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewModel: MainViewModel by (lazy(
        LazyThreadSafetyMode.NONE,
        LazyViewModelInitializer(this, 16, ActivityLazyProvider(this, 16))
    ) as Lazy<MainViewModel>)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val root = inflater.inflate(R.layout.fragment_file_info, container, false)

        // Every required child is looked up in order; the first missing one is reported by its id
        var id = 2131362039
        // A null lookup leaves only this labeled block, not the method, so control falls through
        // to the throw below with id naming the failed view; lookups whose result is unused serve
        // only as existence checks.
        run bind@{
            ViewBindings.findChildViewById<ConstraintLayout>(root, id) ?: return@bind
            id = 2131362196
            ViewBindings.findChildViewById<CardView>(root, id) ?: return@bind
            id = 2131362197
            ViewBindings.findChildViewById<CardView>(root, id) ?: return@bind
            id = 2131362315
            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, id) ?: return@bind
            id = 2131362769
            val albumArt = ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@bind
            id = 2131362781
            val backButton = ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@bind
            id = 2131362761
            val gradientButton = ViewBindings.findChildViewById<RelativeLayout>(root, id) ?: return@bind
            id = 2131362762
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@bind
            // The inflated root itself is cast to ConstraintLayout and passed to the binding
            // twice, as the first and sixth arguments.
            val rootLayout = root as ConstraintLayout
            id = 2131363799
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363800
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363937
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363938
            val dateText = ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363939
            val bitrateText = ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363940
            val channelsText = ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363941
            val extensionText = ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363942
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363943
            val languageText = ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363944
            val sampleRateText = ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363950
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363963
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363964
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363969
            val albumText = ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363970
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363971
            val lyricsText = ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363972
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363973
            val summaryText = ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363976
            val keyText = ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363977
            val composerText = ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363978
            val artistText = ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131363988
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131364015
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131364030
            val headerText = ViewBindings.findChildViewById<TextView>(root, id) ?: return@bind
            id = 2131364103
            val topView = ViewBindings.findChildViewById<View>(root, id) ?: return@bind
            id = 2131364104
            val themeView = ViewBindings.findChildViewById<View>(root, id) ?: return@bind
            id = 2131364114
            val bottomView = ViewBindings.findChildViewById<View>(root, id) ?: return@bind
            // binding is assigned only after every lookup succeeded; on a missing view the method
            // throws and the field keeps its previous value.
            binding = FileInfoBinding(
                rootLayout, contentLayout, albumArt, backButton, gradientButton, rootLayout,
                dateText, bitrateText, channelsText, extensionText, languageText,
                sampleRateText, albumText, lyricsText, summaryText, keyText,
                composerText, artistText, headerText, topView, themeView,
                bottomView
            )
            return rootLayout
        }
        // getResourceName turns the numeric id into its package:type/entry name so the exception
        // message is readable.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Hands the activity from runWhenAttached to InfoUpdateLambda kind 0, which adds a back-press
     * callback bound to viewLifecycleOwner, so the dispatcher drops it when the view is destroyed.
     */
    override fun onResume() {
        super.onResume()
        runWhenAttached { InfoUpdateLambda(this, 0).invoke(it) }
    }

    override fun onViewCreated(cb: View, savedInstanceState: Bundle?) {
        super.onViewCreated(cb, savedInstanceState)

        val b = binding
        // The safe cast yields null when the binding is null or the params are not
        // ConstraintLayout params, and MarginUpdater receives that possibly null value.
        val layoutParams = b?.c?.layoutParams as? ConstraintLayout.LayoutParams
        // If loadingData is null, no observer is registered and margins are never updated from it.
        viewModel.loadingData?.observe(viewLifecycleOwner, LiveDataObserver2(MarginUpdater(layoutParams, cb, 6), 11))
        queue = viewModel.favoriteSongs
        currentIndex = viewModel.selectedPosition
        currentItem = viewModel.selectedSong


        // title is read as a file path here; File.lastModified returns 0 for a missing file
        // instead of throwing.
        val lastModified = File(currentItem!!.title!!).lastModified()
        val date = Date(lastModified)
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        sdf.format(date)
        // note must parse as a Long, or toLong throws NumberFormatException; a null note shows the
        // literal text "Null".
        b?.h?.text = currentItem!!.note?.let { formatMonthYear(it.toLong()) } ?: "Null"

        b?.n?.text = currentItem!!.album
        b?.o?.text = currentItem!!.lyrics

        b?.e?.setOnClickListener(ClickDispatcher(this, 8))
        b?.f?.setOnClickListener(ClickActionDispatcher(28, this, cb))
        b?.t?.text = currentItem!!.key
        b?.q?.text = currentItem!!.key
        b?.p?.text = currentItem!!.summary
        // artist holds the file size in bytes; it must be non-null and convertible to Long.
        b?.s?.text = formatFileSize(currentItem!!.artist!!.toLong())
        b?.r?.text = currentItem!!.composer

        // composer is read as a second file path, the one whose media metadata is inspected; !!
        // throws if it is null.
        val composer = currentItem!!.composer!!
        val file: File = File(composer.toString())

        // For a missing file nothing below runs, so the artwork, format rows and extension are
        // left as the layout defines them.
        if (file.exists()) {
            var retriever: MediaMetadataRetriever? = null
            var inputStream: FileInputStream? = null
            var mediaExtractor: MediaExtractor? = null
            try {

                // Selecting a TextView is what lets marquee ellipsizing scroll, if the layout uses
                // it for this view.
                val mediaInfo: TextView? = cb.findViewById(R.id.topInfo)
                if (mediaInfo != null) {
                    mediaInfo.isSelected = true
                }
                retriever = MediaMetadataRetriever()
                inputStream = FileInputStream(file)
                // The retriever and the extractor both read through this stream's descriptor, so
                // the stream must stay open until both are released in the finally block.
                retriever.setDataSource(inputStream.fd)
                val rawArt = retriever.embeddedPicture

                if (rawArt != null) {
                    val art = BitmapFactory.decodeByteArray(rawArt, 0, rawArt.size)
                    b?.d?.setImageBitmap(art)

                } else {
                    // Without embedded art the image view is padded instead, by 75 dp on the sides
                    // and 65 dp top and bottom; at density 2.0 that is 150 and 130 px.
                    b?.d?.setPadding(
                        dpToPx(75),
                        dpToPx(65),
                        dpToPx(75),
                        dpToPx(65)
                    )

                }

                mediaExtractor = MediaExtractor()
                // An IOException from setDataSource is only logged, and execution continues to
                // getTrackFormat.
                try {
                    mediaExtractor.setDataSource(inputStream.fd)
                } catch (e: IOException) {
                    Log.e("exMediaExtrac" , "error : "+e)
                }

                // Only the format of track 0 is read, so every row below reflects that one track.
                val format: MediaFormat = mediaExtractor.getTrackFormat(0)
                Log.e("mf" , "check "+format)

                b?.apply {


                    // Each key is checked first because MediaFormat.getInteger throws for an
                    // absent key; a row becomes visible only when its value exists.
                    if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                        val bitRate = format.getInteger(MediaFormat.KEY_BIT_RATE)
                        i.visibility = View.VISIBLE
                        // Example: a bit rate of 128000 bits/s reads "Bitrate: 16 kB/s".
                        i.text = "Bitrate: " +formatFileSize(bitRate.toLong() / 8) + "/s"
                    }

                    if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                        val sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                        m.visibility = View.VISIBLE
                        m.text = "$sampleRate Hz"
                    }

                    if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                        val channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                        j.visibility = View.VISIBLE
                        j.text = "$channels"
                    }

                    if (format.containsKey(MediaFormat.KEY_LANGUAGE)) {
                        val language = format.getString(MediaFormat.KEY_LANGUAGE)
                        language?.let {
                            l.visibility = View.VISIBLE
                            l.text = language
                        }
                    }

                    // The extension is everything after the first dot anywhere in the title path:
                    // "/music/song.mp3" gives "mp3". With no dot, indexOf returns -1, so the whole
                    // path is shown; a null title shows "null".
                    val compos = currentItem!!.title?.let { File(it) }
                    k.visibility = View.VISIBLE
                    k.text = compos.toString().substring(compos.toString().indexOf(".")+1)

                }

            } catch (e: Exception) {
                // Any failure in the block, such as a file with no tracks, is only reported to
                // Analytics; rows not yet filled stay as they were.
                Analytics.logInfo(e.toString())
            } finally {
                // Released in reverse order of creation; the null checks cover a failure that
                // happened before a resource was created.
                mediaExtractor?.release()
                retriever?.release()
                inputStream?.close()
            }
        }

        selfFragment = this

        // Each themeData value goes to InfoUpdateLambda kind 1, which repaints the theme
        // backgrounds; it is registered after the views are filled.
        viewModel.themeData.observe(viewLifecycleOwner, LiveDataObserver2(InfoUpdateLambda(this, 1), 11))



    }




    /**
     * Scales by display density and truncates toward zero: 75 dp at density 2.625 is 196.875,
     * giving 196 px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    companion object {
        // Uses decimal units (powers of 1000), not 1024; String.format uses the default locale, so
        // the decimal separator may be a comma.
        @JvmStatic
        fun formatFileSize(size: Long): String {
            // Values under 1000, including zero and negative sizes, stay in bytes: 999 gives "999
            // B".
            if (size < 1000) return size.toString() + " B"
            // exp counts whole powers of 1000: for 2500000 the log ratio is about 2.1, so exp is 2
            // and the result is "2.5 MB".
            val exp = (ln(size.toDouble()) / ln(1000.0)).toInt()
            // exp - 1 indexes "kMGTPE", so 1 maps to k and 6 to E; even Long.MAX_VALUE gives exp
            // 6, which stays inside the string.
            return java.lang.String.format("%.1f %sB", size / 1000.0.pow(exp.toDouble()), "" + "kMGTPE"[exp - 1])
        }
    }
}
