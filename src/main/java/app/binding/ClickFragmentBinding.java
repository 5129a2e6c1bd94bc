/*
 * Inflates the track list layout and collects its views in one pass, including a nested
 * PlayerControlsBinding for the included mini player. Only inflate can create it, because the
 * constructor is private. The fields are filled by findViewById, so they are set once, never
 * reassigned, and have no NonNull annotation.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.skyfishjy.library.RippleBackground;

import databinding.PlayerControlsBinding;
import musicplayer.hdvideoplayer.backgroundmusic.R;

/**
 * Binding of the track list screens opened from a home section, an artist or a playlist
 * (click_fragment): the app bar with its title and icons, the selection bar, the "play all" row,
 * the empty view, the list and the mini player controls. The favourites screen reads the controls
 * as controlsBinding and the artist screen as playerControls; both are the one included bar.
 */
public final class ClickFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final AppBarLayout appBarLayout;
    public final AppCompatImageView primaryImage;
    public final TextView titleText;
    public final AppCompatImageView centerImage;
    public final AppCompatImageView rightImage;
    public final AppCompatImageView leftImage;
    public final AppCompatImageView secondaryImage;
    public final RippleBackground rippleBackground;
    public final TextView subtitleText;
    public final View firstDivider;
    public final RelativeLayout containerLayout;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout footerLayout;
    /**
     * The button with id click_add_songs.
     */
    public final Button nextButton;
    public final RecyclerView recyclerView;
    public final View contentLayout;
    public final ConstraintLayout miniPlayerLayout;
    public final PlayerControlsBinding controlsBinding;
    public final PlayerControlsBinding playerControls;

    /**
     * The root and the view searched are the same inflated view; a field whose id is missing from
     * the layout is left null.
     */
    private ClickFragmentBinding(@NonNull ConstraintLayout rootLayout, @NonNull View view) {
        this.rootLayout = rootLayout;
        this.appBarLayout = view.findViewById(R.id.click_app_bar);
        this.primaryImage = view.findViewById(R.id.click_back);
        this.titleText = view.findViewById(R.id.click_title);
        this.centerImage = view.findViewById(R.id.click_sort_order);
        this.rightImage = view.findViewById(R.id.click_sort);
        this.leftImage = view.findViewById(R.id.click_select_all);
        this.secondaryImage = view.findViewById(R.id.click_selection_menu);
        this.rippleBackground = view.findViewById(R.id.click_selection_ripple);
        this.subtitleText = view.findViewById(R.id.click_selection_count);
        this.firstDivider = view.findViewById(R.id.click_divider);
        // containerLayout is the "play all" row (click_play_all) and headerLayout is the empty
        // view (click_empty), despite their names.
        this.containerLayout = view.findViewById(R.id.click_play_all);
        this.headerLayout = view.findViewById(R.id.click_empty);
        this.footerLayout = view.findViewById(R.id.click_footer);
        this.nextButton = view.findViewById(R.id.click_add_songs);
        this.recyclerView = view.findViewById(R.id.click_list);
        this.contentLayout = view.findViewById(R.id.click_bottom_space);
        // bind is given the included controls view found by id; if that view is missing, bind
        // receives null.
        this.controlsBinding = PlayerControlsBinding.bind(view.findViewById(R.id.click_player_controls));
        // Both names refer to the same binding object, so a change made through one shows through
        // the other.
        this.playerControls = this.controlsBinding;
        // This reads the root of the controls binding, so it must run after controlsBinding is
        // assigned.
        this.miniPlayerLayout = this.controlsBinding.rootLayout;
    }

    @NonNull
    public static ClickFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToRoot is false, so the returned view is not yet in the parent, and the caller
        // must add it, for example by returning it from onCreateView.
        View view = inflater.inflate(R.layout.click_fragment, parent, false);
        // The cast requires the root of click_fragment to be a ConstraintLayout; any other root
        // type throws ClassCastException.
        return new ClickFragmentBinding((ConstraintLayout) view, view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
