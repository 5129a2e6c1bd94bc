/*
 * Holds a direct reference to every view of the drive-mode player, so the fragment reads fields
 * instead of searching the view tree again. All fields are final and are set once, in the
 * constructor, in the same order as its parameters. getRoot hands users of ViewBinding the
 * CoordinatorLayout at the top of the layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The drive-mode player's views (layout audio_player). AudioPlayerFragment looks each one up and
 * builds this binding in onCreateView; the order of the constructor's parameters is the order it
 * passes them in.
 */
public final class AudioPlayerBinding implements ViewBinding {
	@NonNull public final CoordinatorLayout rootLayout;
	@NonNull public final ImageView backgroundImage;
	@NonNull public final CircleImageView albumArt;
	@NonNull public final ImageView playerLayout;
	/**
	 * This is typed as a plain View, unlike the image fields around it, so only View methods can
	 * be called on it without a cast.
	 */
	@NonNull public final View imageView;
	@NonNull public final ImageView firstIcon;
	@NonNull public final ImageView secondIcon;
	@NonNull public final ImageView favoriteButton;
	@NonNull public final AppCompatImageView backButton;
	@NonNull public final ImageView moreButton;
	@NonNull public final ImageView prevButton;
	@NonNull public final ImageView nextButton;
	@NonNull public final ImageView thirdIcon;
	@NonNull public final ImageView fourthIcon;
	/**
	 * This is the one RelativeLayout among the player's views; it groups icons and is not an image
	 * itself.
	 */
	@NonNull public final RelativeLayout iconFrame;
	@NonNull public final ImageView repeatIcon;
	@NonNull public final AppCompatImageView optionsButton;
	@NonNull public final AppCompatImageView infoButton;
	@NonNull public final FloatingActionButton fabButton;
	/**
	 * The seek bar is kept as its SeekBar type, so the fragment can set its progress and maximum
	 * directly.
	 */
	@NonNull public final SeekBar seekBar;
	/** The title, album and time texts, in the layout's id order. */
	@NonNull public final TextView firstText;
	@NonNull public final TextView secondText;
	@NonNull public final TextView thirdText;
	@NonNull public final TextView fourthText;
	@NonNull public final TextView fifthText;
	@NonNull public final TextView sixthText;

	/**
	 * The arguments are matched to fields only by position, and many neighbours share a type
	 * (ImageView, AppCompatImageView, TextView). Swapping two of them still compiles but wires the
	 * wrong view, so a caller must keep exactly this order.
	 */
	public AudioPlayerBinding(
		@NonNull CoordinatorLayout rootLayout,
		@NonNull ImageView backgroundImage,
		@NonNull CircleImageView albumArt,
		@NonNull ImageView playerLayout,
		@NonNull View imageView,
		@NonNull ImageView firstIcon,
		@NonNull ImageView secondIcon,
		@NonNull ImageView favoriteButton,
		@NonNull AppCompatImageView backButton,
		@NonNull ImageView moreButton,
		@NonNull ImageView prevButton,
		@NonNull ImageView nextButton,
		@NonNull ImageView thirdIcon,
		@NonNull ImageView fourthIcon,
		@NonNull RelativeLayout iconFrame,
		@NonNull ImageView repeatIcon,
		@NonNull AppCompatImageView optionsButton,
		@NonNull AppCompatImageView infoButton,
		@NonNull FloatingActionButton fabButton,
		@NonNull SeekBar seekBar,
		@NonNull TextView firstText,
		@NonNull TextView secondText,
		@NonNull TextView thirdText,
		@NonNull TextView fourthText,
		@NonNull TextView fifthText,
		@NonNull TextView sixthText) {
		this.rootLayout = rootLayout;
		this.backgroundImage = backgroundImage;
		this.albumArt = albumArt;
		this.playerLayout = playerLayout;
		this.imageView = imageView;
		this.firstIcon = firstIcon;
		this.secondIcon = secondIcon;
		this.favoriteButton = favoriteButton;
		this.backButton = backButton;
		this.moreButton = moreButton;
		this.prevButton = prevButton;
		this.nextButton = nextButton;
		this.thirdIcon = thirdIcon;
		this.fourthIcon = fourthIcon;
		this.iconFrame = iconFrame;
		this.repeatIcon = repeatIcon;
		this.optionsButton = optionsButton;
		this.infoButton = infoButton;
		this.fabButton = fabButton;
		this.seekBar = seekBar;
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
		this.fourthText = fourthText;
		this.fifthText = fifthText;
		this.sixthText = sixthText;
	}

	/**
	 * getRoot returns the CoordinatorLayout passed first to the constructor, so that view must be
	 * the top of the inflated layout.
	 */
	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return rootLayout;
	}
}
