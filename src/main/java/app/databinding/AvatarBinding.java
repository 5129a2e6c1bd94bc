package app.databinding;

import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for the profile editing dialog: cancel text, save text, the picture, the name field and
 * the preset pictures' radio group. AvatarDialog looks the views up and builds it.
 */
public final class AvatarBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView save;
    @NonNull
    public final CircleImageView profilePic;
    @NonNull
    public final EditText userName;
    @NonNull
    public final RadioGroup radioGroup;

    public AvatarBinding(@NonNull RelativeLayout rootView, @NonNull TextView textView, @NonNull TextView save,
            @NonNull CircleImageView profilePic, @NonNull EditText userName, @NonNull RadioGroup radioGroup) {
        this.rootView = rootView;
        this.textView = textView;
        this.save = save;
        this.profilePic = profilePic;
        this.userName = userName;
        this.radioGroup = radioGroup;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
