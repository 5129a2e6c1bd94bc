/*
 * Keeps the settings screen's views, plus the profile card's own binding, as final fields set once
 * in the constructor. The outer ScrollView is private and comes out only through getRoot. The
 * rows, cards, arrow, switch and app-name text are public for direct use.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the settings screen (main_fragment): its rows, the two cards, the audio sensor switch,
 * the app name and the profile card. ProfileFragment looks the views up and builds it.
 */
public final class ProfileFragmentBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final ConstraintLayout rowLanguage;
    @NonNull
    public final ConstraintLayout rowRating;
    @NonNull
    public final ConstraintLayout rowFeedback;
    @NonNull
    public final ConstraintLayout rowPrivacy;
    @NonNull
    public final ConstraintLayout rowHelp;
    @NonNull
    public final ConstraintLayout rowShare;
    @NonNull
    public final ConstraintLayout rowRateUs;
    @NonNull
    public final ConstraintLayout rowMore;
    @NonNull
    public final ConstraintLayout rowTerms;
    @NonNull
    public final ConstraintLayout rowLogout;
    @NonNull
    public final CardView cardOne;
    @NonNull
    public final CardView cardTwo;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ConstraintLayout rowAudio;
    @NonNull
    public final SwitchCompat switchAudioSensor;
    @NonNull
    public final TextView tvAppName;
    /**
     * This is a nested ProfileCardBinding, not a view. Its root is the card's ConstraintLayout,
     * separate from this binding's ScrollView. The card's picture, name and titles are read as
     * profileCard.cardIcon, profileCard.nameView and so on.
     */
    @NonNull
    public final ProfileCardBinding profileCard;

    /**
     * Ten ConstraintLayout rows come one after another in the parameter list, so swapping two of
     * them compiles and files a row under another's name. Nothing here checks the arguments for
     * null.
     */
    public ProfileFragmentBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout rowLanguage,
            @NonNull ConstraintLayout rowRating, @NonNull ConstraintLayout rowFeedback,
            @NonNull ConstraintLayout rowPrivacy, @NonNull ConstraintLayout rowHelp,
            @NonNull ConstraintLayout rowShare, @NonNull ConstraintLayout rowRateUs,
            @NonNull ConstraintLayout rowMore, @NonNull ConstraintLayout rowTerms,
            @NonNull ConstraintLayout rowLogout, @NonNull CardView cardOne, @NonNull CardView cardTwo,
            @NonNull ImageView ivArrow, @NonNull ConstraintLayout rowAudio,
            @NonNull SwitchCompat switchAudioSensor, @NonNull TextView tvAppName,
            @NonNull ProfileCardBinding profileCard) {
        this.rootView = rootView;
        this.rowLanguage = rowLanguage;
        this.rowRating = rowRating;
        this.rowFeedback = rowFeedback;
        this.rowPrivacy = rowPrivacy;
        this.rowHelp = rowHelp;
        this.rowShare = rowShare;
        this.rowRateUs = rowRateUs;
        this.rowMore = rowMore;
        this.rowTerms = rowTerms;
        this.rowLogout = rowLogout;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.ivArrow = ivArrow;
        this.rowAudio = rowAudio;
        this.switchAudioSensor = switchAudioSensor;
        this.tvAppName = tvAppName;
        this.profileCard = profileCard;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Java's covariant return lets this override narrow ViewBinding's View to ScrollView, so
        // callers can use it as a ScrollView without a cast.
        return rootView;
    }
}
