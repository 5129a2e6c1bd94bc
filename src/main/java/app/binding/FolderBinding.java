package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the folder list screen. The fragment fills the fields after its lookups; fields are
 * typed View, so callers cast them to the view class of the layout.
 */
public final class FolderBinding implements ViewBinding {
	public final int variant;
	public ConstraintLayout root;
	public View mainLayout;
	public View headerLayout;
	public View searchLayout;
	public View backButton;
	public View sortButton;
	public View gridButton;
	public View menuButton;
	public View recyclerView;
	public View searchView;
	public View titleText;
	public View subtitleText;
	public View emptyLayout;
	public View emptyView;
	public View fastScrollView;
	public View containerLayout;
	public View countView;
	public View iconView;

	public FolderBinding(int variant) {
		this.variant = variant;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}
}
