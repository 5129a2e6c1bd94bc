package com.drabenex.xmediator.consent.domain;

/**
 * Marker interface that declares no methods, so implementers owe none.
 */
public interface ConsentPort {
    String getTcString();

    int getGdprApplies();

    String getAcString();

    String getUspString();

    Boolean hasAcConsent(int consent);

    Boolean hasTcConsent(int purpose);
}
