/*
 * Keeps references to the widgets of a search screen: top and bottom layouts, four icons, a
 * fast-scrolling results list, a SearchView and two text views. Unlike the other bindings in this
 * package, the caller chooses layoutVariant through the last constructor argument. The value is
 * stored without any range check, and getRoot returns rootLayout whatever it holds.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.l4digital.fastscroll.FastScrollRecyclerView;

public final class SearchResultsBinding implements ViewBinding {
	/**
	 * Taken as given from the caller. Its only use here is the switch in getRoot, where every
	 * value leads to the same view.
	 */
	public final int layoutVariant;
	public final ConstraintLayout rootLayout;
	public final ConstraintLayout topLayout;
	public final ConstraintLayout bottomLayout;
	public final AppCompatImageView iconStart;
	public final AppCompatImageView iconEnd;
	public final AppCompatImageView iconMid;
	public final AppCompatImageView iconExtra;
	public final FastScrollRecyclerView resultsList;
	public final SearchView searchView;
	public final TextView titleText;
	public final TextView subtitleText;

	/**
	 * The variant comes last, after the views; every view argument is stored as is.
	 */
	public SearchResultsBinding(
		@NonNull ConstraintLayout rootView,
		@NonNull ConstraintLayout topLayout,
		@NonNull ConstraintLayout bottomLayout,
		@NonNull AppCompatImageView iconStart,
		@NonNull AppCompatImageView iconEnd,
		@NonNull AppCompatImageView iconMid,
		@NonNull AppCompatImageView iconExtra,
		@NonNull FastScrollRecyclerView resultsList,
		@NonNull SearchView searchView,
		@NonNull TextView titleText,
		@NonNull TextView subtitleText,
		int layoutVariant
	) {
		this.layoutVariant = layoutVariant;
		this.rootLayout = rootView;
		this.topLayout = topLayout;
		this.bottomLayout = bottomLayout;
		this.iconStart = iconStart;
		this.iconEnd = iconEnd;
		this.iconMid = iconMid;
		this.iconExtra = iconExtra;
		this.resultsList = resultsList;
		this.searchView = searchView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}

	@Override
	@NonNull
	public View getRoot() {
		// Case 0 and the default both return rootLayout, so a value such as 5 yields the same root
		// as 0.
		switch (this.layoutVariant) {
			case 0:
				return this.rootLayout;
				default:
					return rootLayout; // 处理其他情况的默认返回
		}
	}
}
