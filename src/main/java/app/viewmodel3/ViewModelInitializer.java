package app.viewmodel3;

import app.activity.ActivityLazyProvider;


import androidx.fragment.app.FragmentActivity;


import kotlin.jvm.functions.Function0;


import musicplayer.hdvideoplayer.backgroundmusic.fragments.onboarding.OnboardingFragment;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.search.LibraryFragment;


import app.player.AudioPlayerFragment;
import app.player.AudioPlayerFragment2;
import app.player.VideoPlayerFragment;

import player.PlayerFragment;

import adholder.FragmentActivityProvider;
import adholder.MusicHomeFragment;


import app.viewmodel.ViewModelResolver;


/**
 * A Function0 whose kind decides what invoke builds. Kinds 0 to 6 resolve MainViewModel against
 * the hosting activity's ViewModelStore and creation extras, not the fragment's own. Any other
 * kind throws.
 */
public final class ViewModelInitializer implements Function0 {

    /**
     * kind fixes the required runtime types of source and holder. A mismatch throws
     * ClassCastException only when invoke runs, not at construction.
     */
    public final int    kind;

    /**
     * For kinds 0 to 6 this must be the matching fragment, whose Koin scope resolves the view model.
     */
    public final Object source;

    /**
     * For kinds 0 to 4 this must be an ActivityLazyProvider, and for 5 and 6 a
     * FragmentActivityProvider.
     */
    public final Object holder;

    public ViewModelInitializer(final int kind, final Object source, final Object holder) {
        this.kind = kind;
        this.source = source;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0 : {
                final OnboardingFragment fragment = (OnboardingFragment)source;
                // The activity comes from the holder's fragment, while the Koin scope comes from
                // source. requireActivity throws IllegalStateException if that fragment is not
                // attached, so invoke must only run after attachment.
                final FragmentActivity activity = ((OnboardingFragment)((ActivityLazyProvider)holder).fragment).requireActivity();
                return ViewModelResolver.resolve(fragment, activity);
            }

            case 1 : {
                final AudioPlayerFragment2 fragment = (AudioPlayerFragment2)source;
                final FragmentActivity activity = ((AudioPlayerFragment2)((ActivityLazyProvider)holder).fragment).requireActivity();
                return ViewModelResolver.resolve(fragment, activity);
            }

            case 2 : {
                final AudioPlayerFragment fragment = (AudioPlayerFragment)source;
                final FragmentActivity activity = ((AudioPlayerFragment)((ActivityLazyProvider)holder).fragment).requireActivity();
                return ViewModelResolver.resolve(fragment, activity);
            }

            case 3 : {
                final VideoPlayerFragment fragment = (VideoPlayerFragment)source;
                final FragmentActivity activity = ((VideoPlayerFragment)((ActivityLazyProvider)holder).fragment).requireActivity();
                return ViewModelResolver.resolve(fragment, activity);
            }

            case 4 : {
                final PlayerFragment fragment = (PlayerFragment)source;
                final FragmentActivity activity = ((PlayerFragment)((ActivityLazyProvider)holder).fragment).requireActivity();
                return ViewModelResolver.resolve(fragment, activity);
            }

            // Kinds 5 and 6 read the fragment from FragmentActivityProvider.user_fragment instead of
            // ActivityLazyProvider.fragment. Otherwise they resolve the same view model class.
            case 5 : {
                final LibraryFragment fragment = (LibraryFragment)source;
                final FragmentActivity activity = ((LibraryFragment)((FragmentActivityProvider)holder).user_fragment).requireActivity();
                return ViewModelResolver.resolve(fragment, activity);
            }

            case 6 : {
                final MusicHomeFragment fragment = (MusicHomeFragment)source;
                final FragmentActivity activity = ((MusicHomeFragment)((FragmentActivityProvider)holder).user_fragment).requireActivity();
                return ViewModelResolver.resolve(fragment, activity);
            }

            // Any other kind was kotlinx-serialization's serializer lookup, which nothing here
            // makes.
            default : {
                throw new IllegalStateException("kind " + kind);
            }
        }
    }
}
