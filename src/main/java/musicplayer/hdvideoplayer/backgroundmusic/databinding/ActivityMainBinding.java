/*
 * Inflates activity_main and looks up its views by id, keeping them as fields. bind checks the
 * four required views in order and fails on the first one that is absent. The sleep-timer frame is
 * looked up on its own and may be null. The root serves as both rootView and main.
 */
package musicplayer.hdvideoplayer.backgroundmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import musicplayer.hdvideoplayer.backgroundmusic.R;

/**
 * The views of activity_main: the navigation host, the player containers and the Cast button.
 */
public final class ActivityMainBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ConstraintLayout main;
	@NonNull
	public final FrameLayout config;
	@NonNull
	public final MediaRouteButton ciget;
	@NonNull
	public final FragmentContainerView navHostFragment;
	@NonNull
	public final FrameLayout playerContainer;
	/** The frame the audio player for a file from another app opens in (fragment_container_sleep_timer). */
	@Nullable
	public final FrameLayout childFragmentContainer;

	private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout config,
			@NonNull MediaRouteButton ciget, @NonNull FragmentContainerView navHostFragment,
			@NonNull FrameLayout playerContainer) {
		this.rootView = rootView;
		this.main = rootView;
		this.config = config;
		this.ciget = ciget;
		this.navHostFragment = navHostFragment;
		this.playerContainer = playerContainer;
		// This lookup has no check, so a layout without fragment_container_sleep_timer still binds
		// and leaves this field null.
		this.childFragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragment_container_sleep_timer);
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The view is inflated unattached and added afterwards, so its layout params come from
		// parent when one is given, and attaching happens only under the flag.
		View root = inflater.inflate(R.layout.activity_main, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityMainBinding bind(@NonNull View rootView) {
		// id always holds the view being searched for, so when one is missing the nested checks
		// fall through with that id. For example, if config is found but ciget is absent, id stays
		// R.id.ciget and the exception names that view.
		int id = R.id.config;
		FrameLayout config = ViewBindings.findChildViewById(rootView, id);
		if (config != null) {
			id = R.id.ciget;
			MediaRouteButton ciget = ViewBindings.findChildViewById(rootView, id);
			if (ciget != null) {
				id = R.id.nav_host_fragment;
				FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
				if (navHostFragment != null) {
					id = R.id.player_container;
					FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
					if (playerContainer != null) {
						// The root must be a ConstraintLayout; any other root type fails this
						// cast.
						return new ActivityMainBinding((ConstraintLayout) rootView, config, ciget, navHostFragment, playerContainer);
					}
				}
			}
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
