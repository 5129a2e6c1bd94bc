package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import musicplayer.hdvideoplayer.backgroundmusic.utils.SmartViewPager;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for the two picker screens with a header: the app-theme picker (a preview image and a
 * list of themes) and the player-theme picker (a preview image and a carousel). Both have an apply
 * button, a back icon and a bottom view; the fields a screen lacks stay null. The video tabs'
 * header (sort icons, pager, tabs, sort panel) uses the same class.
 */
public final class HeaderBinding implements ViewBinding {
	public final ConstraintLayout rootView;
	public final ConstraintLayout rootLayout;
	public final Button actionButton;
	public final Button button;
	public final AppCompatImageView iconView;
	public final AppCompatImageView backButton;
	/** The root once more, as the layout names it; the theme picker paints it with the theme. */
	public final ConstraintLayout footerView;
	public final ConstraintLayout gradientCard;
	public final ShapeableImageView themeImage;
	public final ShapeableImageView themePreview;
	public final RecyclerView themeList;
	public final ImageView imageView;
	public final View carousel;
	public final View contentLayout;

	// The video tabs' header (ContainerFragment, variant 0): the sort icons, the pager, the tabs,
	// the sort panel and the count; null in the theme pickers.
	public final AppCompatImageView ivSort;
	public final AppCompatImageView llSort;
	public final SmartViewPager viewPager;
	public final TabLayout tabLayout;
	public final View sortPanel;
	public final View tvCount;

	/** The app-theme picker. */
	public HeaderBinding(
		@NonNull ConstraintLayout rootView,
		@NonNull Button actionButton,
		@NonNull AppCompatImageView iconView,
		@NonNull ConstraintLayout footerView,
		@NonNull ShapeableImageView themeImage,
		@NonNull RecyclerView themeList,
		@NonNull View contentLayout
	) {
		this.rootView = rootView;
		this.rootLayout = rootView;
		this.actionButton = actionButton;
		this.button = actionButton;
		this.iconView = iconView;
		this.backButton = iconView;
		this.footerView = footerView;
		this.gradientCard = footerView;
		this.themeImage = themeImage;
		this.themePreview = themeImage;
		this.themeList = themeList;
		this.imageView = themeImage;
		this.carousel = null;
		this.contentLayout = contentLayout;		this.ivSort = null;
		this.llSort = null;
		this.viewPager = null;
		this.tabLayout = null;
		this.sortPanel = null;
		this.tvCount = null;
	}

	/** The player-theme picker. */
	public HeaderBinding(
		@NonNull ConstraintLayout rootView,
		@NonNull Button button,
		@NonNull ImageView imageView,
		@NonNull View carousel,
		@NonNull AppCompatImageView iconView,
		@NonNull ConstraintLayout footerView,
		@NonNull View contentLayout
	) {
		this.rootView = rootView;
		this.rootLayout = rootView;
		this.actionButton = button;
		this.button = button;
		this.iconView = iconView;
		this.backButton = iconView;
		this.footerView = footerView;
		this.gradientCard = footerView;
		this.themeImage = null;
		this.themePreview = null;
		this.themeList = null;
		this.imageView = imageView;
		this.carousel = carousel;
		this.contentLayout = contentLayout;		this.ivSort = null;
		this.llSort = null;
		this.viewPager = null;
		this.tabLayout = null;
		this.sortPanel = null;
		this.tvCount = null;
	}

	/** The video tabs' header. */
	public HeaderBinding(
		@NonNull ConstraintLayout rootView,
		@NonNull AppCompatImageView ivSort,
		@NonNull AppCompatImageView llSort,
		@NonNull SmartViewPager viewPager,
		@NonNull TabLayout tabLayout,
		@NonNull View sortPanel,
		@NonNull View tvCount,
		int variant
	) {
		this.rootView = rootView;
		this.rootLayout = rootView;
		this.actionButton = null;
		this.button = null;
		this.iconView = null;
		this.backButton = null;
		this.footerView = null;
		this.gradientCard = null;
		this.themeImage = null;
		this.themePreview = null;
		this.themeList = null;
		this.imageView = null;
		this.carousel = null;
		this.contentLayout = null;
		this.ivSort = ivSort;
		this.llSort = llSort;
		this.viewPager = viewPager;
		this.tabLayout = tabLayout;
		this.sortPanel = sortPanel;
		this.tvCount = tvCount;
	}

	@Override
	@NonNull
	public View getRoot() {
		return this.rootView;
	}
}
