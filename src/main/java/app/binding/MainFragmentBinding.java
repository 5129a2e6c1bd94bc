/*
 * Gathers the main screen's views: the pager, the fragment containers for the tabs, overlays and
 * test views, and nested bindings for the song list, playlist bar, avatar, exit and feedback
 * sheets and menu sheet. It is built once through its constructor, and getRoot gives the outer
 * CoordinatorLayout.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.legacy.AvatarBinding;
import databinding.FeedbackSheetBinding;
import databinding.PlaylistBarBinding;
import exitsheet.ExitSheetBinding;
import holders.ViewHolderBinding;
import musicplayer.hdvideoplayer.backgroundmusic.utils.SmartViewPager;

/**
 * Binding of the main screen. containerD holds the home screen; containerA (the last container,
 * where MainFragment finds the video tab's ContainerFragment), containerB and containerC hold the
 * other tabs.
 */
public final class MainFragmentBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final FrameLayout frameContainer;
    /**
     * These are nested bindings: each one reaches the views of an included layout through its own
     * fields.
     */
    public final SongListBinding songList;
    public final PlaylistBarBinding playlistBar;
    public final AvatarBinding avatar;
    public final CoordinatorLayout coordinatorLayout;
    public final ExitSheetBinding exitSheet;
    public final FeedbackSheetBinding askForFeedback;
    public final ViewHolderBinding menuBottomSheet;
    /**
     * The main pager.
     */
    public final SmartViewPager svpMain;
    public final TextView testText;
    public final FrameLayout progressOverlay;
    public final FrameLayout testBanner;
    public final FragmentContainerView containerD;
    public final FragmentContainerView containerA;
    public final FragmentContainerView containerB;
    public final FragmentContainerView containerC;
    /**
     * This container is assigned from the fifteenth constructor argument, not the last one.
     */
    public final FragmentContainerView fragmentContainer;

    /**
     * The parameter order is not the field order: after containerD come fragmentContainer,
     * containerB, containerC and finally containerA. A caller following the field list would swap
     * containers and end up with the wrong fragment host for a tab.
     */
    public MainFragmentBinding(@NonNull CoordinatorLayout root, @NonNull FrameLayout frameContainer,
            @NonNull SongListBinding songList, @NonNull PlaylistBarBinding playlistBar,
            @NonNull AvatarBinding avatar, @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull ExitSheetBinding exitSheet, @NonNull FeedbackSheetBinding askForFeedback,
            @NonNull ViewHolderBinding menuBottomSheet, @NonNull SmartViewPager svpMain,
            @NonNull TextView testText, @NonNull FrameLayout progressOverlay,
            @NonNull FrameLayout testBanner, @NonNull FragmentContainerView containerD,
            @NonNull FragmentContainerView fragmentContainer, @NonNull FragmentContainerView containerB,
            @NonNull FragmentContainerView containerC,
            @NonNull FragmentContainerView containerA) {
        this.root = root;
        this.frameContainer = frameContainer;
        this.songList = songList;
        this.playlistBar = playlistBar;
        this.avatar = avatar;
        this.coordinatorLayout = coordinatorLayout;
        this.exitSheet = exitSheet;
        this.askForFeedback = askForFeedback;
        this.menuBottomSheet = menuBottomSheet;
        this.svpMain = svpMain;
        this.testText = testText;
        this.progressOverlay = progressOverlay;
        this.testBanner = testBanner;
        this.containerD = containerD;
        this.containerA = containerA;
        this.containerB = containerB;
        this.containerC = containerC;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // This returns root, the first argument, not the second CoordinatorLayout stored in
        // coordinatorLayout.
        return root;
    }
}
