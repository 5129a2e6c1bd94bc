package com.drabenex.xmediator.consent.domain;

/**
 * The consent values the SDK reads: the IAB strings, GDPR applicability and a vendor's consent.
 */
public interface ConsentPort {
    String getTcString();

    int getGdprApplies();

    String getAcString();

    String getUspString();

    Boolean hasAcConsent(int consent);

    Boolean hasTcConsent(int purpose);
}
