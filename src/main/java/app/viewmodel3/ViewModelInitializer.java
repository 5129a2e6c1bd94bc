package app.viewmodel3;

import app.activity.ActivityLazyProvider;

import app.inject.CloseUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.library.MainViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;

import musicplayer.hdvideoplayer.backgroundmusic.fragments.onboarding.OnboardingFragment;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.search.LibraryFragment;

import app.http.response.SerializerRegistry;

import app.player.AudioPlayerFragment;
import app.player.AudioPlayerFragment2;
import app.player.VideoPlayerFragment;

import player.PlayerFragment;

import adholder.FragmentActivityProvider;
import adholder.MusicHomeFragment;

import app.parameters.ParametersDefinition;

import app.viewmodel.ViewModelResolver;

import app.serialization.SerializerAdapter;

/**
 * A Function0 whose kind decides what invoke builds. Kinds 0 to 6 resolve MainViewModel against
 * the hosting activity's ViewModelStore and creation extras, not the fragment's own. Any other
 * kind builds a SerializerAdapter.
 */
public final class ViewModelInitializer implements Function0 {

    /**
     * kind fixes the required runtime types of source and holder. A mismatch throws
     * ClassCastException only when invoke runs, not at construction.
     */
    public final int    kind;

    /**
     * For kinds 0 to 6 this must be the matching fragment, which supplies the parameters. For any
     * other kind it must be a SerializerRegistry.
     */
    public final Object source;

    /**
     * For kinds 0 to 4 this must be an ActivityLazyProvider, for 5 and 6 a
     * FragmentActivityProvider, and for any other kind a KClass.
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
                // The activity comes from the holder's target, while the parameters come from
                // source. requireActivity throws IllegalStateException if that fragment is not
                // attached, so invoke must only run after attachment.
                final FragmentActivity activity = ((OnboardingFragment)((ActivityLazyProvider)holder).target).requireActivity();
                final ViewModelStore store = activity.getViewModelStore();
                final CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                final ParametersDefinition params = CloseUtils.parametersFor(fragment);
                return ViewModelResolver.resolve(
                        Reflection.getOrCreateKotlinClass(MainViewModel.class),
                        store,
                        defaultViewModelCreationExtras,
                        params
                );
            }

            case 1 : {
                final AudioPlayerFragment2 fragment = (AudioPlayerFragment2)source;
                final FragmentActivity activity = ((AudioPlayerFragment2)((ActivityLazyProvider)holder).target).requireActivity();
                final ViewModelStore store = activity.getViewModelStore();
                final CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                final ParametersDefinition params = CloseUtils.parametersFor(fragment);
                return ViewModelResolver.resolve(
                        Reflection.getOrCreateKotlinClass(MainViewModel.class),
                        store,
                        defaultViewModelCreationExtras,
                        params
                );
            }

            case 2 : {
                final AudioPlayerFragment fragment = (AudioPlayerFragment)source;
                final FragmentActivity activity = ((AudioPlayerFragment)((ActivityLazyProvider)holder).target).requireActivity();
                final ViewModelStore store = activity.getViewModelStore();
                final CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                final ParametersDefinition params = CloseUtils.parametersFor(fragment);
                return ViewModelResolver.resolve(
                        Reflection.getOrCreateKotlinClass(MainViewModel.class),
                        store,
                        defaultViewModelCreationExtras,
                        params
                );
            }

            case 3 : {
                final VideoPlayerFragment fragment = (VideoPlayerFragment)source;
                final FragmentActivity activity = ((VideoPlayerFragment)((ActivityLazyProvider)holder).target).requireActivity();
                final ViewModelStore store = activity.getViewModelStore();
                final CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                final ParametersDefinition params = CloseUtils.parametersFor(fragment);
                return ViewModelResolver.resolve(
                        Reflection.getOrCreateKotlinClass(MainViewModel.class),
                        store,
                        defaultViewModelCreationExtras,
                        params
                );
            }

            case 4 : {
                final PlayerFragment fragment = (PlayerFragment)source;
                final FragmentActivity activity = ((PlayerFragment)((ActivityLazyProvider)holder).target).requireActivity();
                final ViewModelStore store = activity.getViewModelStore();
                final CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                final ParametersDefinition params = CloseUtils.parametersFor(fragment);
                return ViewModelResolver.resolve(
                        Reflection.getOrCreateKotlinClass(MainViewModel.class),
                        store,
                        defaultViewModelCreationExtras,
                        params
                );
            }

            // Kinds 5 and 6 read the fragment from FragmentActivityProvider.fragment instead of
            // ActivityLazyProvider.target. Otherwise they resolve the same view model class.
            case 5 : {
                final LibraryFragment fragment = (LibraryFragment)source;
                final FragmentActivity activity = ((LibraryFragment)((FragmentActivityProvider)holder).fragment).requireActivity();
                final ViewModelStore store = activity.getViewModelStore();
                final CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                final ParametersDefinition params = CloseUtils.parametersFor(fragment);
                return ViewModelResolver.resolve(
                        Reflection.getOrCreateKotlinClass(MainViewModel.class),
                        store,
                        defaultViewModelCreationExtras,
                        params
                );
            }

            case 6 : {
                final MusicHomeFragment fragment = (MusicHomeFragment)source;
                final FragmentActivity activity = ((MusicHomeFragment)((FragmentActivityProvider)holder).fragment).requireActivity();
                final ViewModelStore store = activity.getViewModelStore();
                final CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                final ParametersDefinition params = CloseUtils.parametersFor(fragment);
                return ViewModelResolver.resolve(
                        Reflection.getOrCreateKotlinClass(MainViewModel.class),
                        store,
                        defaultViewModelCreationExtras,
                        params
                );
            }

            // The registry's factory must be a Function1 that takes the KClass held in holder and
            // returns a KSerializer. Any other type throws ClassCastException.
            default : {
                return new SerializerAdapter((KSerializer)((Function1)((SerializerRegistry)source).factory).invoke(
                        (KClass)holder));
            }
        }
    }
}
