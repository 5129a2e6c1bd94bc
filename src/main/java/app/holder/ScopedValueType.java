package app.holder;

/**
 * Marker interface that adds no members to DependencyContainer.
 */
public interface ScopedValueType extends app.di.DependencyContainer {}
