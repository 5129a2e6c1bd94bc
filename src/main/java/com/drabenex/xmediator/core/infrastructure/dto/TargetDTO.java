/*
 * Gson-filled rule target holding optional ad type and ad space lists. Its getters return the
 * stored lists or null.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class TargetDTO {
    @SerializedName("ad_types")
    @Nullable
    private List<String> adTypes;

    @SerializedName("ad_spaces")
    @Nullable
    private List<String> adSpaces;

    @Nullable
    public final List<String> getAdSpaces() {
        return this.adSpaces;
    }

    @Nullable
    public final List<String> getAdTypes() {
        return this.adTypes;
    }
}
