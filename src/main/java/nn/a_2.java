/*
 * Keeps one static fn.c wrapping the Kotlin class object for androidx ViewModel, built at class
 * load.
 */
package nn;

import androidx.lifecycle.ViewModel;

import fn.c;

import kotlin.jvm.internal.Reflection;

public abstract class a_2 {
    public static final c a = new c(Reflection.getOrCreateKotlinClass(ViewModel.class));
}
