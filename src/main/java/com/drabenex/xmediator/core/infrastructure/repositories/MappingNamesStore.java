package com.drabenex.xmediator.core.infrastructure.repositories;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Read and write a list of names. setNames takes a raw ArrayList.
 */
public interface MappingNamesStore {
    @NotNull
    List<String> getNames();

    void setNames(@NotNull ArrayList arrayList);
}
