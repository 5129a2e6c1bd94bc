package app.binding;

import android.view.View;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.l4digital.fastscroll.FastScrollRecyclerView;

/**
 * Binding of the folder list screen. The fragment fills the fields after its lookups; the fields it
 * fills have the view classes it looks them up as, the others are typed View.
 */
public final class FolderBinding implements ViewBinding {
	public final int variant;
	public ConstraintLayout root;
	public View mainLayout;
	public View headerLayout;
	public View searchLayout;
	public AppCompatImageView backButton;
	public AppCompatImageView sortButton;
	public AppCompatImageView gridButton;
	public AppCompatImageView menuButton;
	public FastScrollRecyclerView recyclerView;
	public SearchView searchView;
	public TextView titleText;
	public TextView subtitleText;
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
