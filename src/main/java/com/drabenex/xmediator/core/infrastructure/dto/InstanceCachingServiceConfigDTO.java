/*
 * Holds the instance-caching size that Gson reads from the service config and turns it into a
 * CacheKey. Equality and hashing rest on that single size value.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.StringBuilders;
import com.drabenex.xmediator.core.domain.cache.CacheKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InstanceCachingServiceConfigDTO {
    @SerializedName("size")
    private int size;

    @NotNull
    public final CacheKey toDomain() {
        // The size field becomes the CacheKey argument. If it is never set, it stays 0.
        return new CacheKey(this.size);
    }

    @Override
    @NotNull
    public final String toString() {
        return StringBuilders.appendAndClose(new StringBuilder("InstanceCachingServiceConfigDTO(size="), this.size, ')');
    }

    @Override
    public final boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        // The class is final, so this instanceof test admits only this class, and a null argument
        // fails it as well.
        if (!(object instanceof InstanceCachingServiceConfigDTO)) {
            return false;
        }
        InstanceCachingServiceConfigDTO other = (InstanceCachingServiceConfigDTO) object;
        return this.size == other.size;
    }

    @Override
    public final int hashCode() {
        // Hashes the same single field that equals compares, so equal objects always hash alike.
        return Integer.hashCode(this.size);
    }
}
