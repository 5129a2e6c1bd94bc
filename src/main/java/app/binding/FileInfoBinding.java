package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the track info screen (fragment_file_info). The fields keep the one-letter names
 * FileInfoFragment and InfoUpdateLambda use: d the album art, e the back button, f the round
 * action button, g the root painted with the theme, h to t the value texts (date, bitrate,
 * channels, extension, language, sample rate, album, artist, duration, title, path, size,
 * header), u to w the header, theme and bottom views.
 */
public final class FileInfoBinding implements ViewBinding {
	public final ConstraintLayout a;
	public final ConstraintLayout c;
	public final AppCompatImageView d;
	public final AppCompatImageView e;
	public final RelativeLayout f;
	public final ConstraintLayout g;
	public final TextView h;
	public final TextView i;
	public final TextView j;
	public final TextView k;
	public final TextView l;
	public final TextView m;
	public final TextView n;
	public final TextView o;
	public final TextView p;
	public final TextView q;
	public final TextView r;
	public final TextView s;
	public final TextView t;
	public final View u;
	public final View v;
	public final View w;

	public FileInfoBinding(
		@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout,
		@NonNull AppCompatImageView albumArt, @NonNull AppCompatImageView backButton,
		@NonNull RelativeLayout gradientButton, @NonNull ConstraintLayout themedRoot,
		@NonNull TextView dateText, @NonNull TextView bitrateText, @NonNull TextView channelsText,
		@NonNull TextView extensionText, @NonNull TextView languageText,
		@NonNull TextView sampleRateText, @NonNull TextView albumText, @NonNull TextView lyricsText,
		@NonNull TextView summaryText, @NonNull TextView keyText, @NonNull TextView composerText,
		@NonNull TextView artistText, @NonNull TextView headerText, @NonNull View topView,
		@NonNull View themeView, @NonNull View bottomView
	) {
		this.a = rootView;
		this.c = contentLayout;
		this.d = albumArt;
		this.e = backButton;
		this.f = gradientButton;
		this.g = themedRoot;
		this.h = dateText;
		this.i = bitrateText;
		this.j = channelsText;
		this.k = extensionText;
		this.l = languageText;
		this.m = sampleRateText;
		this.n = albumText;
		this.o = lyricsText;
		this.p = summaryText;
		this.q = keyText;
		this.r = composerText;
		this.s = artistText;
		this.t = headerText;
		this.u = topView;
		this.v = themeView;
		this.w = bottomView;
	}

	@Override
	@NonNull
	public View getRoot() {
		return this.a;
	}
}
