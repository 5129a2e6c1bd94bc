/*
 * Gson type token that captures Map<String, ? extends MediationNetworkMappingSerializable> through
 * subclassing, so the generic value type survives erasure.
 */
package com.drabenex.xmediator.core.infrastructure.repositories;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class MappingMapTypeToken extends TypeToken<Map<String, ? extends MediationNetworkMappingSerializable>> {
    public MappingMapTypeToken() {
    }
}
