/*
 * Implements ConsentPort by forwarding each of its six calls unchanged to one ConsentResolver,
 * adding no caching, defaults or checks. Whatever the resolver returns, including a null Boolean
 * where it gives one, is passed straight back.
 */
package com.drabenex.xmediator.consent;

import com.drabenex.xmediator.consent.domain.ConsentPort;

public final class ConsentServiceImpl implements ConsentPort {
    /**
     * Set once in the constructor and used by every method; a null resolver would fail with a
     * NullPointerException on the first call.
     */
    public final ConsentResolver consentSource;

    public ConsentServiceImpl(ConsentResolver consentSource) {
        this.consentSource = consentSource;
    }

    @Override
    public String getTcString() {
        return consentSource.getTcString();
    }

    @Override
    public int getGdprApplies() {
        return consentSource.getGdprApplies();
    }

    @Override
    public String getAcString() {
        return consentSource.getAcString();
    }

    @Override
    public String getUspString() {
        return consentSource.getUspString();
    }

    @Override
    public Boolean hasAcConsent(int consent) {
        return consentSource.hasAcConsent(consent);
    }

    @Override
    public Boolean hasTcConsent(int purpose) {
        return consentSource.hasTcConsent(purpose);
    }
}
