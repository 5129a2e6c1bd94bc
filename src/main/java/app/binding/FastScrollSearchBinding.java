/*
 * Holds direct references to the widgets of one screen: a search box, a fast-scrolling results
 * list, three icons, a progress bar, a title and subtitle pair, two inner layouts and a frame.
 * Callers can reach these widgets without repeated lookups. The constructor only stores what it is
 * given and nothing here finds or inflates views, so whoever builds it must pass views from the
 * same inflated tree. getRoot hands back the outer ConstraintLayout, the view that owns all the
 * others.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.l4digital.fastscroll.FastScrollRecyclerView;

import app.support.MultiTypeHelper;

public final class FastScrollSearchBinding implements ViewBinding {
	public final ConstraintLayout rootLayout;
	public final FrameLayout frameContainer;
	public final ConstraintLayout controlsLayout;
	public final ConstraintLayout bottomLayout;
	public final AppCompatImageView iconStart;
	public final AppCompatImageView iconEnd;
	public final AppCompatImageView iconMid;
	public final ProgressBar progressBar;
	/**
	 * The one field typed as a helper class instead of a view; it is stored as given like the
	 * rest.
	 */
	public final MultiTypeHelper adViews;
	public final FastScrollRecyclerView resultsList;
	public final SearchView searchView;
	public final TextView titleText;
	public final TextView subtitleText;

	/**
	 * Every argument is stored unchanged with no checks, so the non-null annotations are the only
	 * guard against a missing view.
	 */
	public FastScrollSearchBinding(
		@NonNull ConstraintLayout rootView,
		@NonNull FrameLayout frameContainer,
		@NonNull ConstraintLayout controlsLayout,
		@NonNull ConstraintLayout bottomLayout,
		@NonNull AppCompatImageView iconStart,
		@NonNull AppCompatImageView iconEnd,
		@NonNull AppCompatImageView iconMid,
		@NonNull ProgressBar progressBar,
		@NonNull MultiTypeHelper adViews,
		@NonNull FastScrollRecyclerView resultsList,
		@NonNull SearchView searchView,
		@NonNull TextView titleText,
		@NonNull TextView subtitleText
	) {
		this.rootLayout = rootView;
		this.frameContainer = frameContainer;
		this.controlsLayout = controlsLayout;
		this.bottomLayout = bottomLayout;
		this.iconStart = iconStart;
		this.iconEnd = iconEnd;
		this.iconMid = iconMid;
		this.progressBar = progressBar;
		this.adViews = adViews;
		this.resultsList = resultsList;
		this.searchView = searchView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}

	/**
	 * Returns the same object passed in as rootView, whichever layout the other fields came from.
	 */
	@Override
	@NonNull
	public View getRoot() {
		return this.rootLayout;
	}
}
