package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for the profile card included in the settings screen: the picture with its camera badge,
 * the info box with the name, e-mail and gender titles, the name and the divider. ProfileFragment
 * looks the views up inside the included card and builds it.
 */
public final class ProfileCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final CircleImageView cardIcon;
    @NonNull
    public final AppCompatImageView cameraIc;
    @NonNull
    public final LinearLayout infoBox;
    @NonNull
    public final TextView nameTitle;
    @NonNull
    public final TextView emailTitle;
    @NonNull
    public final TextView genderTitle;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final View divine;

    public ProfileCardBinding(@NonNull ConstraintLayout root, @NonNull CircleImageView cardIcon,
            @NonNull AppCompatImageView cameraIc, @NonNull LinearLayout infoBox, @NonNull TextView nameTitle,
            @NonNull TextView emailTitle, @NonNull TextView genderTitle, @NonNull TextView nameView,
            @NonNull View divine) {
        this.root = root;
        this.cardIcon = cardIcon;
        this.cameraIc = cameraIc;
        this.infoBox = infoBox;
        this.nameTitle = nameTitle;
        this.emailTitle = emailTitle;
        this.genderTitle = genderTitle;
        this.nameView = nameView;
        this.divine = divine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
