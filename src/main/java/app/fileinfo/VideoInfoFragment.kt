/*
 * Shows details of one video file in a fragment. onCreateView inflates the layout, checks that
 * every required child view exists and stores the matches in a NativeAdBinding. onViewCreated
 * reads that binding, so onCreateView must have filled it first. It copies the current item,
 * playlist and index from the shared MainViewModel and writes the item's fields into text views.
 * It then opens the file at the item's url, reads the first track's format with MediaExtractor to
 * fill language, resolution, frame rate and bit rate, and takes the file type from the path's
 * extension.
 */
package app.fileinfo

import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.activity.ActivityLazyProvider
import app.activity.LiveDataObserver2
import app.binding.NativeAdBinding
import app.callbacks.MarginUpdater
import app.core.ClickDispatcher
import app.library.MainViewModel
import app.model2.SongRecord
import app.viewmodel.LazyViewModelInitializer
import com.bumptech.glide.Glide
import com.talnevia.elysiumsdk.forceupdate.ClickActionDispatcher
import dispatch.CallbackDispatcher
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import app.ui.formatMonthYear
import app.ui.runWhenAttached
import musicplayer.hdvideoplayer.backgroundmusic.R

class VideoInfoFragment : Fragment() {


    /**
     * Item whose fields fill the views; set from the view model in onViewCreated and null until
     * then.
     */
    var mediaItem: SongRecord? = null
    /**
     * Set to this fragment once onViewCreated has filled the views.
     */
    var infoFragment: VideoInfoFragment? = null
    /**
     * Filled only by a successful onCreateView; every later use goes through a null-safe let.
     */
    var binding: NativeAdBinding? = null
    /**
     * Created lazily on first access with no synchronization (LazyThreadSafetyMode.NONE), so it
     * should be read only from the main thread.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewModel: MainViewModel by (lazy(
        LazyThreadSafetyMode.NONE,
        LazyViewModelInitializer(this, 17, ActivityLazyProvider(this, 17))
    ) as Lazy<MainViewModel>)
    /**
     * Replaced by the view model's pendingPlaylists in onViewCreated, so the empty list only holds
     * until then.
     */
    var tracks = ArrayList<SongRecord>()
    /**
     * Overwritten with the view model's lastSelectedId in onViewCreated.
     */
    var selectedIndex: Int? = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_video_infp, container, false)

        // Every required child is looked up in order; the first missing id is reported
        var missingId = 2131362039
        // return@bind leaves only this block, with missingId still naming the failed lookup; full
        // success returns from onCreateView inside it instead.
        run bind@{
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = 2131362196
            ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@bind
            missingId = 2131362197
            ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@bind
            missingId = 2131362315
            val infoLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = 2131362769
            val contentImage = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = 2131362781
            val thumbnailImage = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = 2131362761
            val startActionLayout = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@bind
            missingId = 2131362762
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            // The inflated root must itself be a ConstraintLayout; it fills two constructor slots
            // of the binding below.
            val rootLayout = view as ConstraintLayout
            missingId = 2131363799
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363800
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363937
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363938
            val tvHeading = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363939
            val tvCreated = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363941
            val tvBitRate = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363942
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363943
            val tvCaption = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363950
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363963
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363964
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363973
            val tvSubtitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363974
            val tvFileType = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363975
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363976
            val tvLanguage = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363977
            val tvPath = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363978
            val tvAlbum = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363988
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131364015
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131364030
            val tvFormatName = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131364048
            val tvTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131364051
            val tvSize = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131364103
            val extensionView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = 2131364104
            val frameRateView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = 2131364114
            val resolutionView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            // Arguments are positional, so their order must match NativeAdBinding's constructor;
            // some lookups above only check that a view exists and are not passed in.
            this.binding = NativeAdBinding(
                rootLayout, infoLayout, contentImage, thumbnailImage, startActionLayout, rootLayout,
                tvHeading, tvCreated, tvBitRate, tvCaption, tvSubtitle, tvFileType, tvLanguage,
                tvPath, tvAlbum, tvFormatName, tvTitle, tvSize, extensionView, frameRateView,
                resolutionView
            )
            return rootLayout
        }
        // Reached only when a lookup returned null; getResourceName turns the id into a
        // package:type/name string for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so this is scheduled again each time the
        // fragment comes back.
        runWhenAttached(BackPressLambda(this, 0))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("video","Info")
        // The safe cast gives null if the binding is missing or the params are not
        // ConstraintLayout params, and MarginUpdater receives that null as is.
        val contentParams = binding?.contentLayout?.layoutParams as? ConstraintLayout.LayoutParams
        val marginUpdate = MarginUpdater(contentParams,view,7)
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed, even if
        // the fragment lives on.
        viewModel.loadingData.observe(viewLifecycleOwner,LiveDataObserver2(marginUpdate,12))
        // Shared state is copied before any view is filled, because every field below reads
        // mediaItem.
        tracks = viewModel.pendingPlaylists
        selectedIndex = viewModel.lastSelectedId
        mediaItem = viewModel.currentItem
        binding?.let {
            val audioLanguage = it.tvLanguage as TextView
            it.startAction.setOnClickListener(ClickDispatcher(this,9))
            it.endAction.setOnClickListener(ClickActionDispatcher(29,it,this))
            var tvExtension = it.tvExtension as TextView
            tvExtension.text = mediaItem?.genre
            var tvFormatName = it.tvFormatName as TextView
            tvFormatName.text = mediaItem?.genre
            var tvPath = it.tvPath as TextView
            tvPath.text = mediaItem?.path
            var tvSize = it.tvSize as TextView
            // The size comes from the item's artist field as a byte count, e.g. "4096" goes to
            // formatFileSize(4096), "abc" gives "Unknown size" and a null field gives "No file
            // size available".
            tvSize.text = mediaItem?.artist?.let { sizeText ->
                sizeText.toLongOrNull()?.let { size ->
                    FileInfoFragment.formatFileSize(size)
                } ?: "Unknown size"
            } ?: "No file size available"
            val tvTitle = it.tvTitle as TextView
            tvTitle.text = mediaItem?.url
            val tvAlbum = it.tvAlbum as TextView
            tvAlbum.text = mediaItem?.album

            val tvCreated = it.tvCreated as TextView
            // A null item or null coverUrl yields "Null"; otherwise coverUrl is parsed as a
            // timestamp for formatMonthYear, and toLong throws on non-numeric text.
            tvCreated.text = mediaItem?.let { item ->
                item.coverUrl?.toLong()?.let { timestamp ->
                    formatMonthYear(timestamp)
                }
            } ?: "Null"
            val retriever = MediaMetadataRetriever()
            // One stream serves both the retriever and the extractor through its descriptor;
            // opening it throws if the path cannot be read, and nothing here catches that.
            val inputStream = FileInputStream(mediaItem?.url)
            retriever.setDataSource(inputStream.fd)
            val activity = requireActivity()
            // Loading through the activity ties the request to the activity's lifecycle; center
            // crop fills the thumbnail view.
            Glide.with(activity).load(mediaItem?.url).centerCrop().into(it.ivThumbnail)


            val extractor = MediaExtractor()
            try {
                // Only IOException is caught; after it the extractor reports zero tracks, and the
                // empty-format branch below handles that.
                extractor.setDataSource(inputStream.fd)
            } catch (e: IOException) {
                Log.e("exMediaExtrac", "error : $e")
            }

            // This gets the first track of the stream. A stream the extractor could not read has
            // no tracks, so an empty format leaves every field below as it is.
            val format = if (extractor.trackCount > 0) extractor.getTrackFormat(0) else MediaFormat()
            // The format is a copy, so the extractor, the retriever and the stream are let go here.
            extractor.release()
            retriever.release()
            inputStream.close()
            // The language is shown exactly as the format stores it.
            if (format.containsKey(MediaFormat.KEY_LANGUAGE)) {
                audioLanguage.text = "${format.getString(MediaFormat.KEY_LANGUAGE)}"
            }
            // Both keys are needed, e.g. width 1920 and height 1080 give "1920 x 1080"; with
            // either missing the layout text stays.
            if (format.containsKey(MediaFormat.KEY_HEIGHT) && format.containsKey(MediaFormat.KEY_WIDTH)) {
                (it.tvResolution as TextView).text =
                    "${format.getInteger(MediaFormat.KEY_WIDTH)} x ${format.getInteger(MediaFormat.KEY_HEIGHT)}"
            }
            // The frame rate is read as an integer, e.g. 30 shows "30".
            if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                (it.tvFrameRate as TextView).text = "${format.getInteger(MediaFormat.KEY_FRAME_RATE)}"
            }

            // Null marks a track with no bit-rate key, so the display step can skip it.
            val intValue = if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {

                format.getInteger(MediaFormat.KEY_BIT_RATE)

            } else {
                null
            }

            if (intValue != null) {
                // The bit rate is in bits per second, shown in bytes per second, e.g. 12000 gives
                // "1.5 kB/s". When the track has no bit-rate key, the text view keeps its layout text.
                it.tvBitRate.text = (intValue / 8).toBitRateString() + "/s"
            }

            // Same check and text as the language step above, so the result does not change.
            if (format.containsKey(MediaFormat.KEY_LANGUAGE)) {
                audioLanguage.text = "${format.getString(MediaFormat.KEY_LANGUAGE)}"
            }
            // The path goes into a file URI, and MimeTypeMap takes the part after the last dot,
            // e.g. "/sdcard/a.mp4" shows "mp4".
            val file = File(mediaItem?.url)
            val uri = Uri.fromFile(file)
            (it.tvFileType as TextView).text = "${MimeTypeMap.getFileExtensionFromUrl(uri.toString())}"

            infoFragment = this
            // Observing with the view lifecycle lets theme changes update this binding only while
            // the view exists.
            binding?.let {nativeAdBinding->
                viewModel.themeData.observe(viewLifecycleOwner,LiveDataObserver2(CallbackDispatcher(6,this,nativeAdBinding),12))
            }
        }

    }

}

// Formats a rate with 1000-based unit prefixes, e.g. "1.5 MB"
private fun Int.toBitRateString(): String {
    // Widened to Long so the division and pow math below runs on doubles without Int overflow.
    val value = toLong()
    // Values below 1000, including zero and negatives, get no prefix, e.g. 999 gives "999 B".
    if (value < 1000) {
        return "$value B"
    }
    // The exponent is the count of whole thousands, e.g. 2500000 gives log ratio about 2.13, so
    // exponent 2; an Int tops out near 2.1e9, exponent 3.
    val exponent = (Math.log(value.toDouble()) / Math.log(1000.0)).toInt()
    // Exponent 1 maps to "k", 2 to "M" and 3 to "G", so Int input stays within the prefix string.
    val unit = "" + "kMGTPE"[exponent - 1]
    // One decimal place, e.g. 2500000 / 1000^2 gives "2.5 MB".
    return String.format("%.1f %sB", value.toDouble() / Math.pow(1000.0, exponent.toDouble()), unit)
}
