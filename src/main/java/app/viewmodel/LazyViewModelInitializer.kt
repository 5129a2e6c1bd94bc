/*
 * Resolves view models through Koin for fragments on demand, picking the view model store, the
 * creation extras and the Koin scope by an integer kind. LazyViewModelInitializer is a Function0
 * that does nothing until invoked; on each call it casts its fragment and holder to the types the
 * kind expects and then calls resolveViewModel. Most kinds read the host activity's store and
 * extras, so every fragment attached to one activity reaches the same MainViewModel. Kind 15 and
 * every kind outside 0 to 28 instead resolve BillingViewModel against a fragment's own store.
 * ViewModelResolver offers the activity-scoped MainViewModel path as a direct, typed call.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.billing.BillingViewModel
import app.callbacks.AlbumClickFragment
import app.callbacks.ArtistClickFragment
import app.callbacks.FrmClickFragment
import equalizer.Equalizer2
import app.fileinfo.FileInfoFragment
import app.fileinfo.VideoInfoFragment
import app.library.MainViewModel
import app.mainboard.callbacks.AddWidgetFragment
import app.mainboard.callbacks.FragmentActivityProvider
import app.mainboard.callbacks.ThemeFragment
import app.mainboard.callbacks.TrackSelectionFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.FavrtFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.HomeFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.ContainerFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFolderFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.inAppSubscription.PremiumFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.AlbumFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.ArtistFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.FolderFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.PlayListFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.OnBoardLanguageAfterSplash
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.SplashFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall.PaywallFragment
import dispatch.PremiumHolder
import app.ads2.AvatarDialog
import app.ads2.ProfileFragment
import app.activity.ActivityLazyProvider
import app.main.callbacks.MainFragmentLazyDependency
import app.main.callbacks.SplashFragmentLazy
import app.tasks2.VideoListFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * Lazily resolves a view model for a fragment. The `kind` parameter selects the
 * fragment type and where the view model store and creation extras come from.
 */
@OptIn(KoinInternalApi::class)
class LazyViewModelInitializer(
    val fragment: Fragment,
    val kind: Int,
    val holder: Function0<*>
) : Function0<Any?> {

    /**
     * Each call repeats the whole lookup; nothing is cached in this object, so any memoising must
     * come from the caller, for example a Kotlin lazy delegate. The result is typed Any? because
     * the branches return two different view model classes, so callers cast it to MainViewModel or
     * BillingViewModel to match the kind they passed. The holder is never invoked here; only its
     * fragment property is read, after a cast to one of several provider types.
     */
    override fun invoke(): Any? {
        // The kind must agree with the runtime class of both fragment and holder, or a cast throws
        // ClassCastException before Koin is reached. Kinds 0 to 14 and 16 to 28 give
        // MainViewModel; 15 and the else branch give BillingViewModel. The else branch also
        // catches negative numbers and anything above 28, so an unexpected kind does not fail fast
        // and is handled as a SplashFragment billing lookup.
        return when (kind) {
            // Activity-scoped MainViewModel: store and extras come from the host activity
            0 -> {
                // The cast result is used only for its Koin scope. The activity is found by a
                // second cast, of the holder's fragment, so the holder must wrap a PaywallFragment
                // too.
                val target = fragment as PaywallFragment
                // requireActivity throws IllegalStateException if the holder's fragment is not
                // attached, so this branch may only run between attach and detach, not in a
                // constructor or field initialiser.
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as PaywallFragment).requireActivity()
                // Using the activity's store rather than the fragment's makes the view model
                // outlive this fragment and be shared with every other fragment resolving
                // MainViewModel against the same activity.
                val viewModelStore: ViewModelStore = activity.viewModelStore
                // Extras come from the activity as well, so any arguments the factory reads from
                // them are the activity's, not this fragment's.
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                // The Koin scope comes from the target fragment, so dependencies the view model
                // factory pulls from that scope are the fragment's even though the instance is
                // stored in the activity.
                val scope = target.getKoinScope()
                // If the activity's store already holds a MainViewModel, that one is returned and
                // the extras and scope given here are not used; they only matter on the first
                // resolution for that activity.
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            1 -> {
                // Same activity-scoped MainViewModel path as kind 0, with Equalizer2 expected for
                // both the fragment and the holder's fragment.
                val target = fragment as Equalizer2
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as Equalizer2).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            2 -> {
                // The holder's fragment is cast to the same AlbumClickFragment type; passing kind
                // 2 with an ArtistClickFragment would throw here.
                val target = fragment as AlbumClickFragment
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as AlbumClickFragment).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            3 -> {
                // Kinds 3 to 13 all follow the kind 0 sequence: cast the fragment, cast the holder
                // to ActivityLazyProvider, take the activity's store and extras, then the
                // fragment's scope.
                val target = fragment as AllTracksClickFragment
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as AllTracksClickFragment).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            4 -> {
                // The activity may belong to a different fragment instance than the scope, because
                // target and the holder's fragment are read separately; only their types are
                // checked.
                val target = fragment as ArtistClickFragment
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as ArtistClickFragment).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            5 -> {
                val target = fragment as FrmClickFragment
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as FrmClickFragment).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            6 -> {
                val target = fragment as FavrtFragment
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as FavrtFragment).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            7 -> {
                val target = fragment as HomeFragment
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as HomeFragment).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            8 -> {
                // AvatarDialog goes through the same fragment-based path, so it too needs an
                // attached host activity when this branch runs.
                val target = fragment as AvatarDialog
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as AvatarDialog).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            9 -> {
                val target = fragment as ProfileFragment
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as ProfileFragment).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            10 -> {
                // ContainerFragment, VideoListFragment, VideoFolderFragment and VideoFragment in
                // kinds 10 to 13 resolve against their activity's store, so they share one
                // MainViewModel when hosted by the same activity.
                val target = fragment as ContainerFragment
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as ContainerFragment).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            11 -> {
                val target = fragment as VideoListFragment
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as VideoListFragment).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            12 -> {
                val target = fragment as VideoFolderFragment
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as VideoFolderFragment).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            13 -> {
                val target = fragment as VideoFragment
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as VideoFragment).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            14 -> {
                // Kinds 14 and 15 both expect a PremiumFragment with a PremiumHolder, and they
                // differ only in which view model and which store they use.
                val target = fragment as PremiumFragment
                // PremiumHolder exposes its fragment with a type that needs no further cast,
                // unlike the ActivityLazyProvider branches, which narrow the holder's fragment
                // again.
                val activity: FragmentActivity = (holder as PremiumHolder).fragment.requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            15 -> {
                // BillingViewModel: store from the holder's owner, extras from this fragment
                val target: Fragment = fragment as PremiumFragment
                // The store is the holder's fragment's own store, not an activity's, so this
                // BillingViewModel lives only as long as that fragment and is not shared with
                // sibling fragments. Reading viewModelStore on a detached fragment throws
                // IllegalStateException.
                val viewModelStore: ViewModelStore = (holder as PremiumHolder).fragment.viewModelStore
                // Extras come from the target fragment itself, not from the holder's fragment
                // whose store is used, so the two sources can differ if the holder wraps another
                // instance.
                val defaultViewModelCreationExtras: CreationExtras = target.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                // Resolving by BillingViewModel's class keeps it apart from any MainViewModel in
                // the same store.
                resolveViewModel(BillingViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            16 -> {
                // Kinds 16 and 17 return to the activity-scoped MainViewModel path for the file
                // and video info fragments.
                val target = fragment as FileInfoFragment
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as FileInfoFragment).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            17 -> {
                val target = fragment as VideoInfoFragment
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as VideoInfoFragment).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            18 -> {
                val target = fragment as AlbumFragment
                // FragmentActivityProvider is a distinct holder type from ActivityLazyProvider, so
                // kinds 18 and 19 must be paired with it; passing an ActivityLazyProvider fails
                // the cast.
                val activity: FragmentActivity = (holder as FragmentActivityProvider).fragment.requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            19 -> {
                // Kind 19 takes exactly the same path as kind 18, with an AlbumFragment and a
                // FragmentActivityProvider, so both numbers give the same MainViewModel for a
                // given activity.
                val target = fragment as AlbumFragment
                val activity: FragmentActivity = (holder as FragmentActivityProvider).fragment.requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            20 -> {
                // ArtistFragment uses ActivityLazyProvider, not the FragmentActivityProvider that
                // AlbumFragment uses, so the holder type cannot be inferred from the screen alone.
                val target = fragment as ArtistFragment
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as ArtistFragment).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            21 -> {
                val target = fragment as FolderFragment
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as FolderFragment).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            22 -> {
                // Kinds 20 to 25 all cast the holder's fragment back to the same type as the
                // target before asking for its activity.
                val target = fragment as PlayListFragment
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as PlayListFragment).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            23 -> {
                val target = fragment as TrackSelectionFragment
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as TrackSelectionFragment).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            24 -> {
                val target = fragment as ThemeFragment
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as ThemeFragment).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            25 -> {
                // Like the other activity-scoped kinds, this branch cannot run before
                // AddWidgetFragment is attached, because requireActivity would throw.
                val target = fragment as AddWidgetFragment
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as AddWidgetFragment).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            26 -> {
                val target = fragment as MainFragment
                // MainFragment's holder is a MainFragmentLazyDependency, whose fragment is used
                // directly for the activity lookup.
                val activity: FragmentActivity = (holder as MainFragmentLazyDependency).fragment.requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            27 -> {
                val target = fragment as OnBoardLanguageAfterSplash
                // OnBoardLanguageAfterSplash goes back to the ActivityLazyProvider pattern with a
                // matching cast on the holder's fragment.
                val activity: FragmentActivity = ((holder as ActivityLazyProvider).fragment as OnBoardLanguageAfterSplash).requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            28 -> {
                val target = fragment as SplashFragment
                // Kind 28 and the else branch both expect a SplashFragment with a
                // SplashFragmentLazy holder; here the holder only supplies the activity.
                val activity: FragmentActivity = (holder as SplashFragmentLazy).fragment.requireActivity()
                val viewModelStore: ViewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                resolveViewModel(MainViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
            else -> {
                // BillingViewModel: store from the holder's owner, extras from this fragment
                val target: Fragment = fragment as SplashFragment
                // The else branch is the SplashFragment counterpart of kind 15: the holder's
                // fragment supplies the store, so for an unknown kind such as 29 or -1 any
                // fragment other than a SplashFragment with a SplashFragmentLazy holder throws
                // ClassCastException.
                val viewModelStore: ViewModelStore = (holder as SplashFragmentLazy).fragment.viewModelStore
                // Extras are read from the target while the store is read from the holder's
                // fragment, as in kind 15.
                val defaultViewModelCreationExtras: CreationExtras = target.defaultViewModelCreationExtras
                val scope = target.getKoinScope()
                // The else branch always returns a BillingViewModel, so a caller that passes an
                // unexpected kind and casts the result to MainViewModel fails at its own cast, not
                // here.
                resolveViewModel(BillingViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope)
            }
        }
    }
}

/**
 * Resolves the activity-scoped MainViewModel for Java callers: the store and creation extras of
 * [activity], the Koin scope of [fragment].
 */
@OptIn(KoinInternalApi::class)
object ViewModelResolver {
    /**
     * JvmStatic puts resolve on the class itself, so Java can call it without going through
     * INSTANCE. Unlike invoke, it returns MainViewModel without a cast and needs no kind or
     * holder. The caller must pass an activity that is already available, because nothing here
     * checks attachment. Calls against one activity share that activity's store, the same store
     * the activity-scoped branches above use.
     */
    @JvmStatic
    fun resolve(fragment: Fragment, activity: FragmentActivity): MainViewModel =
        resolveViewModel(
            MainViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            scope = fragment.getKoinScope()
        )
}
