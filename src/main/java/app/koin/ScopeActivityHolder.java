/*
 * Immutable holder exposing one Koin ScopeActivity through a public final field.
 */
package app.koin;

import org.koin.androidx.scope.ScopeActivity;

public final class ScopeActivityHolder {

    public final ScopeActivity activity;

    public ScopeActivityHolder(final ScopeActivity activity) {
        this.activity = activity;
    }
}
