/*
 * Supplier for the fragment's lazy values. Code 0 yields its host activity, while any other code
 * fetches AppViewModel from the fragment's Koin scope with no qualifier or parameters.
 */
package app.main.callbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import app.model.AppViewModel;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment;

public final class MainFragmentLazyDependency implements Function0 {
    public final int action;
    public final MainFragment fragment;

    public MainFragmentLazyDependency(MainFragment mainFragment, int i) {
        this.action = i;
        this.fragment = mainFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // requireActivity throws if the fragment is not attached, so this code must only
                // be invoked once the fragment is attached.
                return this.fragment.requireActivity();
            default:
                return AndroidKoinScopeExtKt.getKoinScope(this.fragment).get(Reflection.getOrCreateKotlinClass(AppViewModel.class), null, null);
        }
    }
}
