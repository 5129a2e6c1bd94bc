/*
 * Adapts a Kotlin one-argument function to a Java Predicate, using kind to choose how the function
 * is evaluated.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter;

import android.view.View;

import androidx.navigation.fragment.d;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService;

public final class FunctionPredicate implements Predicate {
    public final int kind;

    public final Function1 function;

    public FunctionPredicate(Function1 function1, int i) {
        this.kind = i;
        this.function = function1;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int kind = this.kind;
        // The function is cast to d, so a Function1 of any other type fails with
        // ClassCastException at test time.
        d filter = (d) this.function;
        switch (kind) {
            // Kind 0 delegates to SelectedSubItemAdapter.invokeFilter. Every other kind invokes
            // the function directly and unboxes its Boolean result.
            case 0:
                return SelectedSubItemAdapter.invokeFilter(filter, obj);
            default:
                {
                    View floatingView = FloatingLayoutService.floatingView;
                    return (Boolean) filter.invoke(obj);
                }
        }
    }
}
