package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.skyfishjy.library.RippleBackground;

/**
 * Binding for a list screen with a ripple animation, an empty-state layout and an app bar.
 */
public final class RippleListBinding implements ViewBinding {
	public final ConstraintLayout rootLayout;
	public final AppBarLayout appBar;
	/**
	 * Holds the nested binding rather than its individual views, so views of that layout are
	 * reached through contentBinding.
	 */
	public final ThumbnailItemBinding contentBinding;
	public final AppCompatImageView backButton;
	public final RippleBackground rippleView;
	public final AppCompatImageView searchIcon;
	public final AppCompatImageView micIcon;
	public final AppCompatImageView closeIcon;
	public final ConstraintLayout emptyLayout;
	public final RecyclerView recyclerView;
	public final TextView titleText;
	public final TextView subtitleText;
	public final View dividerTop;
	public final View dividerBottom;

	public RippleListBinding(
		@NonNull ConstraintLayout rootView,
		@NonNull AppBarLayout appBar,
		@NonNull ThumbnailItemBinding contentBinding,
		@NonNull AppCompatImageView backButton,
		@NonNull RippleBackground rippleView,
		@NonNull AppCompatImageView searchIcon,
		@NonNull AppCompatImageView micIcon,
		@NonNull AppCompatImageView closeIcon,
		@NonNull ConstraintLayout emptyLayout,
		@NonNull RecyclerView recyclerView,
		@NonNull TextView titleText,
		@NonNull TextView subtitleText,
		@NonNull View dividerTop,
		@NonNull View dividerBottom
	) {
		this.rootLayout = rootView;
		this.appBar = appBar;
		this.contentBinding = contentBinding;
		this.backButton = backButton;
		this.rippleView = rippleView;
		this.searchIcon = searchIcon;
		this.micIcon = micIcon;
		this.closeIcon = closeIcon;
		this.emptyLayout = emptyLayout;
		this.recyclerView = recyclerView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.dividerTop = dividerTop;
		this.dividerBottom = dividerBottom;
	}

	@Override
	@NonNull
	public View getRoot() {
		// The root is always rootLayout; every other field is a view within the same layout.
		return this.rootLayout;
	}
}
