/*
 * Builds a profile and settings screen that shows a profile card (picture and name) and a list of
 * clickable rows, reading its data from shared preferences through the activity-scoped
 * MainViewModel. onCreateView inflates the layout, checks that every expected view exists, and
 * keeps a subset of them in ProfileFragmentBinding. onViewCreated then fills the card, sends each
 * click to MenuClickListener with a numeric action code, and observes two LiveData streams. The
 * shared state is the nullable binding, which is set in onCreateView and cleared in onDestroyView,
 * plus three profile fields that loadProfileSettings fills and the card, the dialog and the
 * observers read. On teardown the fragment resets a view-model flag and, unless skipCallback is
 * set, calls the activity's videoController.
 */
package app.ads2

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings

import app.binding.ProfileFragmentBinding
import app.binding.ProfileCardBinding
import app.core.AppComponent
import app.library.MainViewModel
import app.ui.loadCircleImage
import app.ui.runWhenAttached

import app.main.callbacks.MainActivityCallback

import de.hdodenhof.circleimageview.CircleImageView

import musicplayer.hdvideoplayer.backgroundmusic.LocaleHelper.views.LocaleTextTextView
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * Keeps the profile state in plain fields rather than in the view model, so the fields outlive a
 * destroyed view but are reloaded from prefs each time onViewCreated runs.
 */
class ProfileFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every use in this file goes through
     * ?., so code that reaches it outside that window does nothing instead of throwing.
     */
    var binding: ProfileFragmentBinding? = null

    // The view model is shared with the hosting activity
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so the
        // first getViewModel call must come after attach; the NONE mode does no locking, which
        // holds as long as first access stays on one thread, as it does in the lifecycle callbacks
        // here.
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }
    /**
     * Drawable resource id of the preset picture, where 0 means none is stored; onViewCreated
     * replaces 0 with ic_new_profile before drawing.
     */
    var profileId: Int = 0
    var profileName: String = ""
    /**
     * String form of a picked image Uri; when it is empty, only the resource in profileId is
     * shown.
     */
    var profileImageUri: String = ""
    /**
     * One-shot flag read by onDestroyView: when true, that teardown skips the activity's
     * videoController and clears the flag, so only the next destroy is affected.
     */
    var skipCallback = false

    /**
     * Reaches the main fragment through the host activity; the cast throws if the context is null
     * or is not a MainActivity, and nothing runs when the activity holds no mainFragment.
     */
    fun notifyMainFragment(mode: Int) {

        val mainFragment = (context as MainActivity).mainFragment
        // mainFragment is both the receiver of runWhenAttached and the target handed to the
        // callback, and the lambda passes its own argument on to invoke.
        mainFragment?.runWhenAttached {
            // The main fragment's menu action numbered mode (MainActivityCallback mode 0)
            MainActivityCallback(mode, mainFragment, 0).invoke(it)
        }
    }

    /**
     * The first call creates the view model through the lazy above, and every later call returns
     * that same instance.
     */
    fun getViewModel(): MainViewModel {
        return viewModelLazy.value
    }

    /**
     * Does nothing when there is no hosting activity. The dialog's save goes to ProfileEditCallback:
     * kind 0 for a preset picture, kind 1 for a picked image.
     */
    fun showProfileDialog() {
        // activity is null once the fragment is detached, which turns the whole method into a
        // no-op.
        val fragmentManager = this.activity?.supportFragmentManager
        if (fragmentManager != null) {
            // The dialog gets the current fields, not fresh prefs, so after onViewCreated they may
            // already hold placeholders: a stored id of 0 arrives here as ic_new_profile, and an
            // empty name arrives as "@MusicUser".
            AvatarDialog.getInstanceDialog(
                profileId,
                profileName,
                profileImageUri,
                ProfileEditCallback(this, 0),
                ProfileEditCallback(this, 1)).show(fragmentManager, "")
        }
    }

    /**
     * Overwrites all three fields with the raw stored values, which undoes any placeholders
     * onViewCreated applied; it touches no views, so a caller that wants the card updated must
     * repaint it.
     */
    fun loadProfileSettings() {
        profileName = getViewModel().repository.prefs.getString("selectedProfileName")
        // The picked image is stored under its own key as a Uri string, separate from the preset
        // resource id below.
        profileImageUri = getViewModel().repository.prefs.getString("selectedProfileExternal")
        profileId = getViewModel().repository.prefs.getInt("selectedProfile")
    }

    /**
     * Either returns a fully bound root or throws; binding is assigned only after every lookup has
     * succeeded, so it is never left partly filled.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing the container still lets the layout params resolve.
        val view: View = inflater.inflate(R.layout.main_fragment, container, false)
        // Every view of the layout must be present; a missing one fails with its resource name
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.btn_back)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.btn_back))
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.btn_settings)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.btn_settings))
        ViewBindings.findChildViewById<CardView>(view, R.id.card_header)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.card_header))
        // Lookups assigned to a val feed the binding at the end; the bare ones only prove the view
        // exists and discard the result.
        val rowLanguage: ConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.row_language)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.row_language))
        val rowRating: ConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.row_rating)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.row_rating))
        val rowFeedback: ConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.row_feedback)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.row_feedback))
        val rowPrivacy: ConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.row_privacy)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.row_privacy))
        val rowHelp: ConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.row_help)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.row_help))
        val rowShare: ConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.row_share)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.row_share))
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.row_updates)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.row_updates))
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.row_privacy1)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.row_privacy1))
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.row_more1)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.row_more1))
        val rowRateUs: ConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.row_rateUs)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.row_rateUs))
        val rowMore: ConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.row_more)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.row_more))
        val rowTerms: ConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.row_terms)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.row_terms))
        val rowLogout: ConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.row_logout)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.row_logout))
        val cardOne: CardView = ViewBindings.findChildViewById<CardView>(view, R.id.card_one)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.card_one))
        val cardTwo: CardView = ViewBindings.findChildViewById<CardView>(view, R.id.card_two)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.card_two))
        ViewBindings.findChildViewById<ImageView>(view, R.id.iv_language)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.iv_language))
        ViewBindings.findChildViewById<ImageView>(view, R.id.iv_rating)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.iv_rating))
        ViewBindings.findChildViewById<ImageView>(view, R.id.iv_privacy1)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.iv_privacy1))
        ViewBindings.findChildViewById<ImageView>(view, R.id.iv_privacy)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.iv_privacy))
        ViewBindings.findChildViewById<ImageView>(view, R.id.iv_update2)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.iv_update2))
        ViewBindings.findChildViewById<ImageView>(view, R.id.iv_feedback)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.iv_feedback))
        ViewBindings.findChildViewById<ImageView>(view, R.id.iv_help)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.iv_help))
        ViewBindings.findChildViewById<ImageView>(view, R.id.iv_share)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.iv_share))
        ViewBindings.findChildViewById<ImageView>(view, R.id.iv_rateUs)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.iv_rateUs))
        ViewBindings.findChildViewById<ImageView>(view, R.id.iv_more)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.iv_more))
        ViewBindings.findChildViewById<ImageView>(view, R.id.iv_terms)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.iv_terms))
        ViewBindings.findChildViewById<ImageView>(view, R.id.iv_logout)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.iv_logout))
        ViewBindings.findChildViewById<ImageView>(view, R.id.iv_audio)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.iv_audio))
        val ivArrow: ImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_arrow)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.iv_arrow))
        val rowAudio: ConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.row_audio)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.row_audio))
        // The inflated root must itself be a ScrollView, or this cast throws ClassCastException
        // before binding is set.
        val root: ScrollView = (view as ScrollView)
        // Kept so that onViewCreated can set the switch's checked state from prefs.
        val switchAudioSensor: SwitchCompat =
            (ViewBindings.findChildViewById<SwitchCompat>(view, R.id.switch_audio_sensor)
                ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                    .getResourceName(R.id.switch_audio_sensor)))
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_rating)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_rating))
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_privacy1)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_privacy1))
        ViewBindings.findChildViewById<TextView>(view, R.id.tv_4x)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_4x))
        ViewBindings.findChildViewById<TextView>(view, R.id.tv_5x)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_5x))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_audio_sensor)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_audio_sensor))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_song_manager)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_song_manager))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_language)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_language))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_rating1)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_rating1))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_privacy)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_privacy))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_feedback)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_feedback))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_help)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_help))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_share)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_share))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_rate)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_rate))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_more)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_more))
        ViewBindings.findChildViewById<TextView>(view, R.id.tv_terms)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_terms))
        ViewBindings.findChildViewById<TextView>(view, R.id.tv_asc)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_asc))
        ViewBindings.findChildViewById<TextView>(view, R.id.tv_vid)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_vid))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_aud)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_aud))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_date)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_date))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_title))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_dur)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_dur))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_artist)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_artist))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_version)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_version))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_hidden)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_hidden))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_shuffle)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_shuffle))
        val tvAppName: TextView = (ViewBindings.findChildViewById<TextView>(view, R.id.tv_app_name)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_app_name)))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_delete)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_delete))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_animation)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_animation))
        ViewBindings.findChildViewById<LocaleTextTextView>(view, R.id.tv_hidden_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.tv_hidden_title))
        // The card's views below are searched under this included view rather than the whole root,
        // so their ids must live inside the included layout.
        val profileCardInclude: View = ViewBindings.findChildViewById<View>(view, R.id.profile_card_include)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                .getResourceName(R.id.profile_card_include))
        val cardIcon: CircleImageView =
            (ViewBindings.findChildViewById<CircleImageView>(profileCardInclude, R.id.card_icon)
                ?: throw NullPointerException("Missing required view with ID: " + profileCardInclude.getResources()
                    .getResourceName(R.id.card_icon)))
        val cameraIc: AppCompatImageView =
            (ViewBindings.findChildViewById<AppCompatImageView>(profileCardInclude, R.id.camera_ic)
                ?: throw NullPointerException("Missing required view with ID: " + profileCardInclude.getResources()
                    .getResourceName(R.id.camera_ic)))
        val infoBox: LinearLayout = (ViewBindings.findChildViewById<LinearLayout>(profileCardInclude, R.id.info_box)
            ?: throw NullPointerException("Missing required view with ID: " + profileCardInclude.getResources()
                .getResourceName(R.id.info_box)))
        ViewBindings.findChildViewById<LinearLayout>(profileCardInclude, R.id.name_layout)
            ?: throw NullPointerException("Missing required view with ID: " + profileCardInclude.getResources()
                .getResourceName(R.id.name_layout))
        ViewBindings.findChildViewById<LinearLayout>(profileCardInclude, R.id.email_layout)
            ?: throw NullPointerException("Missing required view with ID: " + profileCardInclude.getResources()
                .getResourceName(R.id.email_layout))
        ViewBindings.findChildViewById<LinearLayout>(profileCardInclude, R.id.gender_layout)
            ?: throw NullPointerException("Missing required view with ID: " + profileCardInclude.getResources()
                .getResourceName(R.id.gender_layout))
        val nameTitle: TextView = (ViewBindings.findChildViewById<TextView>(profileCardInclude, R.id.name_title)
            ?: throw NullPointerException("Missing required view with ID: " + profileCardInclude.getResources()
                .getResourceName(R.id.name_title)))
        val emailTitle: TextView = (ViewBindings.findChildViewById<TextView>(profileCardInclude, R.id.email_title)
            ?: throw NullPointerException("Missing required view with ID: " + profileCardInclude.getResources()
                .getResourceName(R.id.email_title)))
        val genderTitle: TextView = (ViewBindings.findChildViewById<TextView>(profileCardInclude, R.id.gender_title)
            ?: throw NullPointerException("Missing required view with ID: " + profileCardInclude.getResources()
                .getResourceName(R.id.gender_title)))
        ViewBindings.findChildViewById<TextView>(profileCardInclude, R.id.gender_name)
            ?: throw NullPointerException("Missing required view with ID: " + profileCardInclude.getResources()
                .getResourceName(R.id.gender_name))
        val nameView: TextView = (ViewBindings.findChildViewById<TextView>(profileCardInclude, R.id.name_view)
            ?: throw NullPointerException("Missing required view with ID: " + profileCardInclude.getResources()
                .getResourceName(R.id.name_view)))
        ViewBindings.findChildViewById<TextView>(profileCardInclude, R.id.email_name)
            ?: throw NullPointerException("Missing required view with ID: " + profileCardInclude.getResources()
                .getResourceName(R.id.email_name))
        ViewBindings.findChildViewById<TextView>(profileCardInclude, R.id.text_gender)
            ?: throw NullPointerException("Missing required view with ID: " + profileCardInclude.getResources()
                .getResourceName(R.id.text_gender))
        val divine: View = ViewBindings.findChildViewById<View>(profileCardInclude, R.id.divine)
            ?: throw NullPointerException("Missing required view with ID: " + profileCardInclude.getResources()
                .getResourceName(R.id.divine))
        // Only the card views used by this fragment are stored; the others were checked above and
        // dropped. The included card's root must be a ConstraintLayout or this cast throws.
        val cardBinding = ProfileCardBinding(
            profileCardInclude as ConstraintLayout, cardIcon, cameraIc, infoBox,
            nameTitle, emailTitle, genderTitle, nameView, divine
        )
        // The arguments are positional, so their order must follow ProfileFragmentBinding's
        // constructor; swapping two ConstraintLayout rows would still compile but attach clicks to
        // the wrong row.
        this.binding =
            ProfileFragmentBinding(
                root,
                rowLanguage,
                rowRating,
                rowFeedback,
                rowPrivacy,
                rowHelp,
                rowShare,
                rowRateUs,
                rowMore,
                rowTerms,
                rowLogout,
                cardOne,
                cardTwo,
                ivArrow,
                rowAudio,
                switchAudioSensor,
                tvAppName,
                cardBinding
            )
        // The root stored in the binding is the same object returned here, so the fragment's view
        // and binding.root are one view.
        return root
    }


    /**
     * Runs when the view is torn down, which can happen while the fragment itself stays alive; it
     * resets view-model state, may notify the activity, and then drops the binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("TAG", "onDestroyView: ")
        // Pairs with onViewCreated, which copies isDialogVisible into this flag; leaving the
        // screen always sets it back to false.
        getViewModel().isSortedAsc = false
        // With skipCallback false, videoController runs on every teardown; with it true, this
        // teardown skips the call and resets the flag, so the next teardown calls it again.
        if (!skipCallback) {
            val activity = activity as? MainActivity
            // The safe cast means that under any other host activity, or with no videoController
            // set, nothing is called.
            activity?.videoController?.invoke()
        } else {
            skipCallback = false
        }
        // Cleared so the fragment holds no view references while its view is gone; every later ?.
        // access does nothing until onCreateView runs again.
        this.binding = null
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop with the view and a fresh pair is
     * added each time a view is created, never stacking on old ones.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the placeholder checks below, since those test the values it loads.
        loadProfileSettings()
        // Copies isDialogVisible only as it stands at this moment; later changes to
        // isDialogVisible are not carried over to this flag.
        getViewModel().isSortedAsc = getViewModel().isDialogVisible

        // Example: on a first launch with nothing stored, the name is "" and the id is 0, so the
        // card shows "@MusicUser" with ic_new_profile, and the empty Uri means no image is loaded.
        if (profileName == "") {
            profileName = "@MusicUser"
        }
        if (profileId == 0) {
            profileId = R.drawable.ic_new_profile
        }
        // The resource is set first so that something shows at once; when a Uri is stored, the
        // image from that Uri is drawn over it.
        binding?.profileCard?.cardIcon?.setImageResource(profileId)
        AppComponent.logInfo()
        if (profileImageUri != "") {
            AppComponent.logInfo()
            // The completion lambda is empty, so nothing here reacts to whether the load finished.
            binding?.profileCard?.cardIcon
                ?.loadCircleImage(Uri.parse(profileImageUri)) { }
        }
        // Set after the placeholder check, so an empty stored name never reaches this view from
        // this method.
        binding?.profileCard?.nameView?.text = profileName
        // Only the initial checked state comes from prefs; this fragment attaches no change
        // listener to the switch.
        binding?.switchAudioSensor?.isChecked =
            getViewModel().repository.prefs.getBoolean(("changeAudioSensor"))
        // The second argument picks the action inside MenuClickListener. This fragment uses
        // each value from 0 to 14 exactly once (cardOne is 9, cameraIc is 0), so a new clickable
        // view needs a value no other view uses.
        binding?.cardOne?.setOnClickListener(MenuClickListener(this, 9))
        binding?.cardTwo?.setOnClickListener(MenuClickListener(this, 1))
        binding?.rowLanguage?.setOnClickListener(MenuClickListener(this, 2))
        binding?.rowShare?.setOnClickListener(MenuClickListener(this, 3))
        binding?.rowRateUs?.setOnClickListener(MenuClickListener(this, 4))
        binding?.rowMore?.setOnClickListener(
            MenuClickListener(
                this, 5
            )
        )
        binding?.rowTerms?.setOnClickListener(MenuClickListener(this, 6))
        binding?.rowRating?.setOnClickListener(MenuClickListener(this, 7))
        binding?.rowPrivacy?.setOnClickListener(MenuClickListener(this, 8))
        binding?.rowHelp?.setOnClickListener(MenuClickListener(this, 10))
        binding?.rowFeedback?.setOnClickListener(MenuClickListener(this, 11))
        binding?.rowLogout?.setOnClickListener(MenuClickListener(this, 12))

        // These observers ignore their payloads. progressData only reloads the fields from prefs
        // without touching the views. emptyData repaints the name from whatever the field holds at
        // that moment.
        getViewModel().progressData.observe(viewLifecycleOwner, Observer { loadProfileSettings() })
        // Example: if prefs hold an empty name and progressData fires, the field becomes "" again,
        // and the next emptyData blanks the name view, because the "@MusicUser" substitution runs
        // only in onViewCreated.
        getViewModel().emptyData.observe(viewLifecycleOwner, Observer {
            binding?.profileCard?.nameView?.text = profileName
        })

        // rowMore, which carries action 5, is hidden once ratingDone is true; the check runs only
        // when the view is built, so a change shows up the next time the view is created.
        if (getViewModel().repository.prefs.getBoolean("ratingDone")) {
            binding?.rowMore?.visibility = View.GONE
        }
        // The picture and the info box each get their own action, 13 and 14, separate from the
        // camera icon's 0, even though all three sit on the same card.
        binding?.profileCard?.cardIcon?.setOnClickListener(MenuClickListener(this, 13))
        binding?.profileCard?.infoBox?.setOnClickListener(MenuClickListener(this, 14))
        binding?.profileCard?.cameraIc?.setOnClickListener(MenuClickListener(this, 0))
    }

}
