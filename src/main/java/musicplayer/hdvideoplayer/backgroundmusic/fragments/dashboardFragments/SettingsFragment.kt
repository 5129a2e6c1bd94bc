/*
 * Shows the user's profile name and avatar on the settings screen, lets the user edit them through
 * ProfileDialog, and sends taps on list rows either to main-screen tabs or to navigation
 * destinations. onViewCreated calls loadProfile to read the stored profile into three fields,
 * fills in defaults, fills the views, then attaches listeners. showProfileDialog passes the
 * current fields and two callbacks to the dialog. Each callback writes the choice back to
 * preferences and calls loadProfile again. Views are looked up through a per-view cache that
 * onDestroyView empties.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import de.hdodenhof.circleimageview.CircleImageView

import dialogs.ProfileDialog

import logging.logDebug

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import utils.ImageOptions
import utils.loadImage

import viewmodels.SharedViewModel

class SettingsFragment : Fragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Maps a view id to its found view; it must be emptied when the view is destroyed, otherwise a
     * recreated layout would get views from the old hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private val sharedViewModel by sharedViewModel<SharedViewModel>()

    /**
     * These mirror the stored profile. profileId holds a drawable id for a built-in avatar, -1
     * after an external image is picked, or 0 when nothing is stored.
     */
    var userName = ""
    var profileImagePath = ""
    var profileId = 0

    /**
     * The host must be MainActivity or the cast throws; if mainFragment is null the tap does
     * nothing.
     */
    fun selectMainTab(id: Int){
        (context as MainActivity).mainFragment?.selectTab(id)
    }

    fun showProfileDialog() {
        // Nothing is shown while the fragment has no activity.
        activity?.supportFragmentManager?.let {
            // The lambda's profileId is a drawable id and shadows the field. The external path is
            // cleared so onViewCreated will not load an old external image over this drawable.
            val callback = { isCompleted: Boolean, name: String, profileId: Int ->
                if (isCompleted) {
                    findCachedView<TextView>(R.id.tv_username)?.setText(name)
                    findCachedView<CircleImageView>(R.id.circleImageView)?.setImageResource(profileId)
                    sharedViewModel.dataRepo.prefs.putString("selectedProfileName", name)
                    sharedViewModel.dataRepo.prefs.putInt("selectedProfile", profileId)
                    sharedViewModel.dataRepo.prefs.putString("selectedProfileExternal", "")
                    loadProfile()
                }
            }

            // Stores -1 as the profile id, marking that the avatar comes from the stored URL
            // rather than a drawable.
            val callback2 = { isCompleted: Boolean, name: String, url: String ->
                if (isCompleted) {
                    findCachedView<TextView>(R.id.tv_username)?.setText(name)
                    findCachedView<CircleImageView>(R.id.circleImageView)?.let { img ->
                        img.loadImage(url.toUri(), ImageOptions.DEFAULT)
                    }
                    sharedViewModel.dataRepo.prefs.putString("selectedProfileName", name)
                    sharedViewModel.dataRepo.prefs.putString("selectedProfileExternal", url.toString())
                    sharedViewModel.dataRepo.prefs.putInt("selectedProfile",-1)
                    loadProfile()
                }
            }
            // The dialog reads its initial state and callbacks from static fields
            ProfileDialog.profileId = profileId
            ProfileDialog.userName = userName
            ProfileDialog.profileImagePath = profileImagePath
            ProfileDialog.callback = callback
            ProfileDialog.callBackExternalImg = callback2
            ProfileDialog().show(it, "")
        }
    }

    fun loadProfile() {
         // Reads only from preferences, with defaults "" and 0; it does not touch any view, so
         // callers update the views themselves.
         userName = sharedViewModel.dataRepo.prefs.preferences.getString("selectedProfileName","")?:""
         profileImagePath = sharedViewModel.dataRepo.prefs.preferences.getString("selectedProfileExternal","")?:""
         profileId = sharedViewModel.dataRepo.prefs.preferences.getInt("selectedProfile",0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        loadProfile()
        // Defaults change only the in-memory fields, not preferences. For example, on a first run
        // "" becomes "@MusicUser" and 0 becomes ic_pro1.
        if(userName==""){
             userName = "@MusicUser"

        }
        if(profileId==0){
            profileId = R.drawable.ic_pro1

        }


        // The drawable is set first; a non-empty external path then replaces it with the loaded
        // image.
        findCachedView<CircleImageView>(R.id.circleImageView)?.setImageResource(profileId)

        logDebug("fileCheck-1 $profileImagePath")
        if(profileImagePath!=""){
            logDebug("fileCheck-2 $profileImagePath")
            findCachedView<CircleImageView>(R.id.circleImageView)?.let {
                img->
                img.loadImage(profileImagePath.toUri(), ImageOptions.DEFAULT)
            }
        }
        // Throws if the layout lacks tv_username, unlike the other lookups.
        findCachedView<TextView>(R.id.tv_username)!!.text = userName


        findCachedView<SwitchCompat>(R.id.sw_shake)?.isChecked =
            sharedViewModel.dataRepo.prefs.preferences.getBoolean("changeAudioSensor", false)
        findCachedView<CardView>(R.id.cv_theme)?.setOnClickListener {
                // getAction returns null when the action is not reachable from the current
                // destination, so the check skips a navigate call that would otherwise throw, for
                // example on a second tap after leaving.
                findNavController().currentDestination?.getAction(R.id.settingsFragment_to_themeFragment)?.let {
                    findNavController().navigate(R.id.settingsFragment_to_themeFragment)
                }

        }
        findCachedView<CardView>(R.id.cv_widget)?.setOnClickListener {
            findNavController().currentDestination?.getAction(R.id.settingsFragment_to_widgetConfig)?.let {
                findNavController().navigate(R.id.settingsFragment_to_widgetConfig)
            }
        }
        // The row ids do not follow tab order: item1→1, item3→2, item7→3, item8→4, item9→5,
        // item10→6, item12→7, item2→8.
        findCachedView<ConstraintLayout>(R.id.cl_item1)?.setOnClickListener {
            selectMainTab(1)
        }
        findCachedView<ConstraintLayout>(R.id.cl_item3)?.setOnClickListener {
            selectMainTab(2)
        }
        findCachedView<ConstraintLayout>(R.id.cl_item7)?.setOnClickListener {
            selectMainTab(3)
        }
        findCachedView<ConstraintLayout>(R.id.cl_item8)?.setOnClickListener {
            selectMainTab(4)
        }
        findCachedView<ConstraintLayout>(R.id.cl_item9)?.setOnClickListener {
            selectMainTab(5)
        }
        findCachedView<ConstraintLayout>(R.id.cl_item10)?.setOnClickListener {
            selectMainTab(6)
        }
        findCachedView<ConstraintLayout>(R.id.cl_item12)?.setOnClickListener {
            selectMainTab(7)
        }
        findCachedView<ConstraintLayout>(R.id.cl_item2)?.setOnClickListener {
            selectMainTab(8)
        }
        findCachedView<ConstraintLayout>(R.id.cl_item11)?.setOnClickListener {

            findNavController().currentDestination?.getAction(R.id.settingsFragment_to_trashFragment)?.let {
                findNavController().navigate(R.id.settingsFragment_to_trashFragment)
            }

        }
        sharedViewModel.favoriteSongs().observe(viewLifecycleOwner,  { list ->
        })
        findCachedView<ConstraintLayout>(R.id.cl_item99)?.setOnClickListener {

            findNavController().currentDestination?.getAction(R.id.action_mainFragment_to_privacySetting)?.let {
                findNavController().navigate(R.id.action_mainFragment_to_privacySetting)
            }

        }
        sharedViewModel.settingsRefresh.observe(viewLifecycleOwner) {
        }

        sharedViewModel.themeUpdate.observe(viewLifecycleOwner) {
        }
        sharedViewModel.widgetUpdate.observe(viewLifecycleOwner){

        }

        // When rating is recorded, the row that selects tab 4 is hidden.
        if(sharedViewModel.dataRepo.prefs.preferences.getBoolean("ratingDone",false)){
            findCachedView<ConstraintLayout>(R.id.cl_item8)?.visibility = View.GONE
        }

        findCachedView<CircleImageView>(R.id.circleImageView)?.setOnClickListener {

            showProfileDialog()

        }
        findCachedView<LinearLayout>(R.id.ll_edit)?.setOnClickListener{
            showProfileDialog()
        }
        sharedViewModel.dataRepo.musicRepo.songs().observe(viewLifecycleOwner) {
        }
        // Only hides the row; a later false value does not show it again.
        sharedViewModel.privacyState.observe(viewLifecycleOwner) {
            if (it)
                findCachedView<ConstraintLayout>(R.id.cl_item99)?.visibility = View.GONE
        }

    }

    /**
     * If the fragment has no view or the id is not found, the non-local return exits before
     * getOrPut stores anything, so a later call tries again. The cast to T is unchecked because of
     * erasure, so a wrong type argument fails at the caller instead of giving null.
     */
    private fun <T : View?> findCachedView(id: Int): T? {
        return viewCache.getOrPut(id) { view?.findViewById(id) ?: return null } as? T
    }
}
