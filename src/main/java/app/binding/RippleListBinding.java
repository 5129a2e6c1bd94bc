/*
 * Groups the widgets of a list screen so code can reach them through one object: an app bar, four
 * image views, a ripple background view, an empty-state layout, a RecyclerView, two text views and
 * two plain views at the bottom. The constructor stores each given reference and performs no
 * lookup, so every view must come from one inflated tree. getRoot returns the outer
 * ConstraintLayout that owns them all, and the player controls are reached one level deeper,
 * through the binding passed in.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import databinding.PlayerControlsBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.skyfishjy.library.RippleBackground;

public final class RippleListBinding implements ViewBinding {
	public final ConstraintLayout rootLayout;
	public final AppBarLayout appBarLayout;
	/**
	 * Holds the nested binding of the mini player controls rather than its individual views.
	 */
	public final PlayerControlsBinding playerControls;
	public final AppCompatImageView ivBack;
	/**
	 * A RippleBackground from the skyfishjy library, which sits in the view tree like any other
	 * widget.
	 */
	public final RippleBackground selectionRipple;
	public final AppCompatImageView ivSelectAll;
	public final AppCompatImageView ivShuffle;
	public final AppCompatImageView ivSortOrder;
	public final ConstraintLayout emptyLayout;
	public final RecyclerView rvTracks;
	public final TextView tvTitle;
	public final TextView tvSelectionCount;
	/**
	 * This field and bottomView are typed as plain View, so nothing beyond View methods is
	 * available without a cast.
	 */
	public final View bottomSpace;
	public final View bottomView;

	/**
	 * Every argument, including the nested playerControls binding, is stored unchanged; the
	 * constructor neither validates nor links them.
	 */
	public RippleListBinding(
		@NonNull ConstraintLayout rootView,
		@NonNull AppBarLayout appBarLayout,
		@NonNull PlayerControlsBinding playerControls,
		@NonNull AppCompatImageView ivBack,
		@NonNull RippleBackground selectionRipple,
		@NonNull AppCompatImageView ivSelectAll,
		@NonNull AppCompatImageView ivShuffle,
		@NonNull AppCompatImageView ivSortOrder,
		@NonNull ConstraintLayout emptyLayout,
		@NonNull RecyclerView rvTracks,
		@NonNull TextView tvTitle,
		@NonNull TextView tvSelectionCount,
		@NonNull View bottomSpace,
		@NonNull View bottomView
	) {
		this.rootLayout = rootView;
		this.appBarLayout = appBarLayout;
		this.playerControls = playerControls;
		this.ivBack = ivBack;
		this.selectionRipple = selectionRipple;
		this.ivSelectAll = ivSelectAll;
		this.ivShuffle = ivShuffle;
		this.ivSortOrder = ivSortOrder;
		this.emptyLayout = emptyLayout;
		this.rvTracks = rvTracks;
		this.tvTitle = tvTitle;
		this.tvSelectionCount = tvSelectionCount;
		this.bottomSpace = bottomSpace;
		this.bottomView = bottomView;
	}

	/**
	 * Returns the same object passed as rootView.
	 */
	@Override
	@NonNull
	public View getRoot() {
		return this.rootLayout;
	}
}
