/*
 * Describes a named cache of comparable instances that can be sized, peeked at either end, taken
 * from the front, bulk-added and listed through snapshot.
 */
package com.drabenex.xmediator.core.domain.cache;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InstanceCache<T extends Comparable<? super T>> {
    @NotNull
    String getName();
    
    int size();
    @Nullable T peekFirst();
    @Nullable T peekLast();
    
    @NotNull ArrayList takeFirst(int n);
    
    boolean addAll(@NotNull List<? extends T> list);
    
    @NotNull List<T> snapshot();
}
