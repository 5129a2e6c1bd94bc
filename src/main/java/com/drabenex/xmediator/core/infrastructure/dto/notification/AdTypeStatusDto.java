/*
 * Immutable data object holding one counter that Gson writes under the JSON key "co", with
 * equality and hashing based only on that counter.
 */
package com.drabenex.xmediator.core.infrastructure.dto.notification;

import com.google.gson.annotations.SerializedName;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.ToStringAppender;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdTypeStatusDto {

    /**
     * The JSON key is "co" whatever the field is called, so renaming the field leaves the wire
     * format unchanged, but editing this string changes it.
     */
    @SerializedName("co")
    private final int counter;

    public AdTypeStatusDto(int counter) {
        this.counter = counter;
    }

    @Override // java.lang.Object
    @NotNull
    public final String toString() {
        return ToStringAppender.appendChar(new StringBuilder("AdTypeStatusDto(counter="), this.counter, ')');
    }

    @Override // java.lang.Object
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // A null argument fails instanceof, so equals(null) returns false.
        if (!(other instanceof AdTypeStatusDto)) {
            return false;
        }
        return this.counter == ((AdTypeStatusDto) other).counter;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so counter 7 hashes to 7, matching equals.
        return Integer.hashCode(this.counter);
    }
}
