/*
 * Gson-filled matcher holding three optional string lists: ad types, ad spaces and SKUs. Its
 * getters return the stored lists.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class MatcherDTO {
    /**
     * Any of the three lists is null when its key is absent, and the getters pass that null
     * through.
     */
    @SerializedName("ad_types")
    @Nullable
    private List<String> adTypes;

    @SerializedName("ad_spaces")
    @Nullable
    private List<String> adSpaces;

    @SerializedName("skus")
    @Nullable
    private List<String> skus;

    @Nullable
    public final List<String> getAdSpaces() {
        return this.adSpaces;
    }

    @Nullable
    public final List<String> getAdTypes() {
        return this.adTypes;
    }

    @Nullable
    public final List<String> getSkus() {
        return this.skus;
    }
}
