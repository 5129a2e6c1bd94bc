/*
 * Immutable width and height pair with value-based equals, hashCode and toString.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.StringBuilders;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlacementSizeDTO {
    @SerializedName("width")
    private final int width;
    @SerializedName("height")
    private final int height;

    public PlacementSizeDTO(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    @NotNull
    public final String toString() {
        // Hands the height and the closing parenthesis to StringBuilders.appendAndClose after
        // appending the width.
        return StringBuilders.appendAndClose(new StringBuilder("PlacementSizeDTO(width=")
                .append(this.width).append(", height="), this.height, ')');
    }

    @Override
    public final boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        // instanceof rejects null and objects of any other type.
        if (!(object instanceof PlacementSizeDTO)) {
            return false;
        }
        PlacementSizeDTO other = (PlacementSizeDTO) object;
        if (this.width != other.width) {
            return false;
        }
        return this.height == other.height;
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals, width first: width 320 and height 50 give 320*31 + 50 =
        // 9970, while swapping them gives 1870.
        return Integer.hashCode(this.height) + ((Integer.hashCode(this.width) * 31) + 0);
    }
}
