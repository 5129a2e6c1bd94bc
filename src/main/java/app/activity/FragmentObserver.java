/*
 * Packs many small lazy lookups into one Function0: the constructor stores a target object and a
 * case index, and invoke switches on that index to cast the target to the expected type and
 * produce a value. Cases 0 and 1 take a ComponentActivity and resolve MainViewModel through
 * ViewModelResolver from that activity's ViewModelStore, its default creation extras and
 * parameters from CloseUtils. Cases 2 to 28 and the default each cast a fragment or dialog and
 * return its requireActivity() result. Nothing is stored by invoke, so each call repeats the work.
 */
package app.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.ads2.AvatarDialog;
import app.ads2.ProfileFragment;
import app.callbacks.AlbumClickFragment;
import app.callbacks.ArtistClickFragment;
import app.callbacks.FrmClickFragment;
import app.fileinfo.FileInfoFragment;
import app.fileinfo.VideoInfoFragment;
import app.injection.CloseUtils;
import app.library.MainViewModel;
import app.mainboard.callbacks.AddWidgetFragment;
import app.mainboard.callbacks.ThemeFragment;
import app.mainboard.callbacks.TrackSelectionFragment;
import app.player.AudioPlayerFragment;
import app.player.AudioPlayerFragment2;
import app.player.VideoPlayerFragment;
import app.scope.ParametersDefinition;
import app.tasks2.VideoListFragment;
import app.viewmodel.ViewModelResolver;

import equalizer.Equalizer2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.FavrtFragment;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.HomeFragment;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.ContainerFragment;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFolderFragment;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFragment;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.ArtistFragment;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.FolderFragment;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.PlayListFragment;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.OnBoardLanguageAfterSplash;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.onboarding.OnboardingFragment;
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity;
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer;
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall.PaywallFragment;

import player.PlayerFragment;

/**
 * Callers must pair a target with the index of the branch written for its class; the pairing is
 * not checked until invoke runs, when a mismatch throws ClassCastException.
 */
public final class FragmentObserver implements Function0 {
    /**
     * Fixed at construction; 0 and 1 select view model resolution, 2 to 28 select a fragment
     * branch, and every other value, including negatives, falls through to the PlayerFragment
     * branch.
     */
    public final int caseIndex;
    /**
     * Held as Object so one class can serve every branch; its runtime class must match what the
     * chosen case casts to.
     */
    public final Object target;

    /**
     * Argument order is target first, then index, the reverse of the field declarations.
     */
    public FragmentObserver(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Dispatch is by the stored index only; the runtime type of target is never inspected, so
        // index 9 with a PlayerFragment target fails at the HomeFragment cast rather than reaching
        // the default branch.
        switch (this.caseIndex) {
            case 0: {
                // Resolves the activity-scoped MainViewModel
                ComponentActivity activity = (MainActivity) this.target;
                // All three inputs come from the same activity, so repeated invokes on one
                // instance hand ViewModelResolver the same store each time.
                ViewModelStore viewModelStore = activity.getViewModelStore();
                CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                ParametersDefinition parameters = CloseUtils.parametersFor(activity);
                return ViewModelResolver.resolve(Reflection.getOrCreateKotlinClass(MainViewModel.class), viewModelStore, defaultViewModelCreationExtras, parameters);
            }
            // Same steps as case 0 but for the MyPlayer activity; it needs its own branch because
            // the cast differs, and it resolves MainViewModel from MyPlayer's store rather than
            // MainActivity's.
            case 1: {
                ComponentActivity activity = (MyPlayer) this.target;
                ViewModelStore viewModelStore = activity.getViewModelStore();
                CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                ParametersDefinition parameters = CloseUtils.parametersFor(activity);
                return ViewModelResolver.resolve(Reflection.getOrCreateKotlinClass(MainViewModel.class), viewModelStore, defaultViewModelCreationExtras, parameters);
            }
            // From here on each branch calls requireActivity, which throws IllegalStateException
            // when the fragment is not attached, so these cases only work between attach and
            // detach.
            case 2:
                return ((PaywallFragment) this.target).requireActivity();
            case 3:
                return ((Equalizer2) this.target).requireActivity();
            case 4:
                return ((AlbumClickFragment) this.target).requireActivity();
            case 5:
                return ((AllTracksClickFragment) this.target).requireActivity();
            case 6:
                return ((ArtistClickFragment) this.target).requireActivity();
            case 7:
                return ((FrmClickFragment) this.target).requireActivity();
            case 8:
                return ((FavrtFragment) this.target).requireActivity();
            case 9:
                return ((HomeFragment) this.target).requireActivity();
            case 10:
                return ((AvatarDialog) this.target).requireActivity();
            case 11:
                return ((ProfileFragment) this.target).requireActivity();
            case 12:
                return ((ContainerFragment) this.target).requireActivity();
            case 13:
                return ((VideoListFragment) this.target).requireActivity();
            case 14:
                return ((VideoFolderFragment) this.target).requireActivity();
            case 15:
                return ((VideoFragment) this.target).requireActivity();
            case 16:
                return ((FileInfoFragment) this.target).requireActivity();
            case 17:
                return ((VideoInfoFragment) this.target).requireActivity();
            case 18:
                return ((ArtistFragment) this.target).requireActivity();
            case 19:
                return ((FolderFragment) this.target).requireActivity();
            case 20:
                return ((PlayListFragment) this.target).requireActivity();
            case 21:
                return ((TrackSelectionFragment) this.target).requireActivity();
            case 22:
                return ((ThemeFragment) this.target).requireActivity();
            case 23:
                return ((AddWidgetFragment) this.target).requireActivity();
            case 24:
                return ((OnBoardLanguageAfterSplash) this.target).requireActivity();
            case 25:
                return ((OnboardingFragment) this.target).requireActivity();
            case 26:
                return ((AudioPlayerFragment2) this.target).requireActivity();
            case 27:
                return ((AudioPlayerFragment) this.target).requireActivity();
            case 28:
                return ((VideoPlayerFragment) this.target).requireActivity();
            // Catch-all for any index outside 0 to 28; a target that is not a PlayerFragment
            // throws ClassCastException here.
            default:
                return ((PlayerFragment) this.target).requireActivity();
        }
    }
}
