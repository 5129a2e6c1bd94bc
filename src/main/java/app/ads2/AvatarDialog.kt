/*
 * Lets the user edit a user name and choose a profile picture, either one of four preset images
 * picked with radio buttons or an image chosen from the device. getInstanceDialog stores its
 * inputs and callbacks in companion fields before the dialog is built, so all instances share
 * them. onCreateView finds each required view and fills binding, which onDestroyView clears again.
 * onViewCreated restores the current choice and wires the listeners. Save reports the result
 * through one of the two callbacks and then dismisses the dialog, while picking an image stores
 * its URI string and shows it in profilePic.
 */
package app.ads2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.activity.ActivityLazyProvider
import app.databinding.AvatarBinding
import app.library.MainViewModel
import app.logging.Analytics
import app.ui.RadioCheckListener
import app.ui.loadCircleImage
import app.viewmodel.LazyViewModelInitializer
import musicplayer.hdvideoplayer.backgroundmusic.R
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.jvm.internal.Ref

class AvatarDialog : DialogFragment(){
    companion object {
        /**
         * Compared in onViewCreated with four resource ids; any other value leaves no radio button
         * checked.
         */
        var selectedPic: Int = 0
        // Each is called with (saved, user name, picture): a preset picture's resource id, or the
        // picked image's URI string.
        var callback: ((Any?, Any?, Any?) -> Any)? = null
        var callBackExternalImg: ((Any?, Any?, Any?) -> Any)? = null
        var userName: String = ""
        /**
         * An empty string means no external image, and any other non-null value is a URI string.
         * Null takes neither branch in onViewCreated.
         */
        var profilePicExternal: String? = ""


        // Factory function to get an instance of AvatarDialog
        fun getInstanceDialog(selectedPicTemp : Int, userName : String, profilePicExternalTemp : String?, callback: (Any?, Any?, Any?) -> Any, callBackExternalImg: (Any?, Any?, Any?) -> Any): AvatarDialog {
            selectedPic = selectedPicTemp
            this.userName = userName
            profilePicExternal = profilePicExternalTemp
            this.callback = callback
            this.callBackExternalImg = callBackExternalImg

            return AvatarDialog()

        }
    }


    /**
     * Read only in saveClickAction; the picked-image callback fires only when this is true and
     * title is non-null.
     */
    var needsRefresh = false
    var title: String? = null
    @Suppress("UNCHECKED_CAST")
    private val viewModel: MainViewModel by (lazy(LazyThreadSafetyMode.NONE, LazyViewModelInitializer(this, 8, ActivityLazyProvider(this, 10))) as Lazy<MainViewModel>)

    /**
     * Non-null only between onCreateView and onDestroyView, which is why most uses go through a
     * safe call.
     */
    var binding: AvatarBinding? = null


    /**
     * OpenDocument delivers null when the user cancels, and the let then skips everything.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) {
        it?.let{ uri ->

            requireActivity().grantUriPermission(requireActivity().packageName, uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )

            val takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION

            // Keeps read access to the document after a restart, so the stored URI string can be
            // loaded again in onViewCreated.
            requireContext().contentResolver.takePersistableUriPermission(
                uri,
                takeFlags
            )


            Analytics.logInfo()



            // With no preset checked, no child id matches in saveClickAction, so newPic keeps its
            // default.
            binding?.radioGroup?.clearCheck()
            profilePicExternal = uri.toString()



            binding?.profilePic!!.loadCircleImage(uri, PlaylistProfileCallback(this, 1))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, 2132083022)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with attachToParent false; the root is returned to the dialog instead.
        val view = inflater.inflate(2131558563, container, false)


        // Look up every required view; the first one that is missing is reported by its id
        var missingId = 2131362113
        val textView = ViewBindings.findChildViewById<TextView>(view, 2131362113)
        if (textView != null) {
            // missingId moves forward before each lookup, so a missing save view makes the
            // exception name 2131362138.
            missingId = 2131362138
            val save = ViewBindings.findChildViewById<TextView>(view, 2131362138)
            if (save != null) {
                missingId = 2131362363
                val profilePic = ViewBindings.findChildViewById<CircleImageView>(view, 2131362363)
                if (profilePic != null) {
                    missingId = 2131362364
                    if (ViewBindings.findChildViewById<RadioButton>(view, 2131362364) != null) {
                        missingId = 2131362365
                        if (ViewBindings.findChildViewById<RadioButton>(view, 2131362365) != null) {
                            missingId = 2131362366
                            if (ViewBindings.findChildViewById<RadioButton>(view, 2131362366) != null) {
                                missingId = 2131362367
                                if (ViewBindings.findChildViewById<RadioButton>(view, 2131362367) != null) {
                                    missingId = 2131362475
                                    val userNameField = ViewBindings.findChildViewById<EditText>(view, 2131362475)
                                    if (userNameField != null) {
                                        missingId = 2131362893
                                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362893) != null) {
                                            missingId = 2131363515
                                            val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, 2131363515)
                                            if (radioGroup != null) {
                                                // The root must be a RelativeLayout, or this cast
                                                // throws ClassCastException.
                                                val layout = view as RelativeLayout
                                                missingId = R.id.textView
                                                if (ViewBindings.findChildViewById<TextView>(view, R.id.textView) != null) {
                                                    missingId = 2131363945
                                                    if (ViewBindings.findChildViewById<TextView>(view, 2131363945) != null) {
                                                        missingId = 2131363999
                                                        if (ViewBindings.findChildViewById<TextView>(view, 2131363999) != null) {
                                                            // Only six views are kept; the others are checked
                                                            // for presence only.
                                                            binding = AvatarBinding(layout, textView, save, profilePic, userNameField, radioGroup)
                                                            return layout
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Names the id of the first lookup that failed, because missingId stops moving there.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every binding?. call, including a late image-picker result, does nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        binding?.let { v ->
            v.radioGroup.apply {
                Analytics.logInfo()
                // In preset mode, the radio at index 0 to 3 is checked according to which of the
                // four ids selectedPic holds.
                if(profilePicExternal == ""){
                    when(selectedPic){
                        2131231610 -> check(getChildAt(0).id)
                        2131231611 -> check(getChildAt(1).id)
                        2131231612 -> check(getChildAt(2).id)
                        2131231613 -> check(getChildAt(3).id)
                    }
                }
                else if(profilePicExternal != "" && profilePicExternal != null){
                    Analytics.logInfo()
                    clearCheck()
                    profilePicExternal?.let {
                        v.profilePic.loadCircleImage(Uri.parse(it), PlaylistProfileCallback(this@AvatarDialog, 1))
                    }
                }

            }
        }

        // Retrieve views from the binding
        val saveButton = binding?.save
        val username = binding?.userName
        val radioGrp = binding?.radioGroup
        val avtr = binding?.profilePic
        val cnclBtn = binding?.textView

        // Pre-fill the username field with the given user name
        username?.setText(userName)
        // IntRef lets the click lambda share one mutable value. It defaults to the first preset
        // id, so saving with no radio checked reports that preset.
        val newPic = Ref.IntRef()
        newPic.element = 2131231610

        // Set after the initial check() calls above, so restoring the selection does not reach
        // this listener.
        radioGrp?.setOnCheckedChangeListener(RadioCheckListener(2, avtr, this@AvatarDialog))


        saveButton?.setOnClickListener {
            saveClickAction(newPic, radioGrp , username)
        }

        binding?.profilePic?.setOnClickListener{
            imgClickAction()
        }

        cnclBtn?.setOnClickListener{
            dismiss()
        }

        // Uses viewLifecycleOwner so updates stop once the view is destroyed.
        viewModel.themeData.observe(viewLifecycleOwner) { PlaylistProfileCallback(this, 0).invoke(it) }



    }

    private fun imgClickAction(){
        binding?.radioGroup?.clearCheck()

        // The type filter limits the picker to images of any subtype.
        pickImageLauncher.launch(arrayOf("image/*"))
    }

    private fun saveClickAction(newPic: Ref.IntRef, radioGrp: RadioGroup?, username: EditText?){
        // Each child id is tested in order; for example, checking the third radio sets 2131231612,
        // and a checked id of -1 matches nothing and leaves newPic unchanged.
        when (radioGrp?.checkedRadioButtonId) {
            radioGrp?.getChildAt(0)?.id ->   newPic.element = 2131231610
            radioGrp?.getChildAt(1)?.id ->    newPic.element = 2131231611
            radioGrp?.getChildAt(2)?.id ->      newPic.element = 2131231612
            radioGrp?.getChildAt(3)?.id ->         newPic.element = 2131231613
        }
        // If username is null, the text becomes the string "null".
        val name = username?.text.toString()
        // A picked image that loaded (needsRefresh) takes precedence; otherwise the preset choice
        // is reported. The callback runs before the dialog closes.
        val picked = title
        if (needsRefresh && picked != null) {
            callBackExternalImg?.invoke(true, name, picked)
        } else {
            callback?.invoke(true, name, newPic.element)
        }
        // Runs after whichever callback fired, so the callback sees the dialog still showing.
        dismiss()
    }


}
