package com.drabenex.xmediator.core.infrastructure.repositories;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the names of the prebid partners (networks that bid client- or server-side); each save
 * replaces the whole list.
 */
public interface MappingNamesStore {
    void savePartners(@NotNull List<String> partners);

    @NotNull
    List<String> getPartners();
}
