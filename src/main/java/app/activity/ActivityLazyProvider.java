package app.activity;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the host activity of a fragment for its activity-scoped view model; every mode does the
 * same.
 */
public final class ActivityLazyProvider implements Function0 {
    public final int mode;
    public final Fragment fragment;

    public ActivityLazyProvider(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        return this.fragment.requireActivity();
    }
}
