/*
 * Supplies the MainViewModel for an owner on demand; IntentVideoPlayerActivity wraps it in its
 * viewModelLazy, so this runs when getMainViewModel first needs the model.
 */
package musicplayer.hdvideoplayer.backgroundmusic.myActivities;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import r5.m3_2;

import viewmodel.MainViewModel;

import x0.d_2;

public final class ViewModelResolver extends Lambda implements Function0 {
    public final d_2 owner;

    public ViewModelResolver(d_2 owner, ad.a_2 qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // Passes the owner and MainViewModel's Kotlin class, with two nulls, to m3_2.h and returns
        // the result.
        return m3_2.h(this.owner, Reflection.getOrCreateKotlinClass(MainViewModel.class), null, null);
    }
}
