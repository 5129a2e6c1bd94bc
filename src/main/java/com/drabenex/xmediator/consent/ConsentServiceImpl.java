package com.drabenex.xmediator.consent;

import com.drabenex.xmediator.consent.domain.ConsentPort;

/**
 * Holds the resolver it is given and adds nothing beyond the port.
 */
public final class ConsentServiceImpl implements ConsentPort {
    public final ConsentResolver consentSource;

    public ConsentServiceImpl(ConsentResolver consentSource) {
        this.consentSource = consentSource;
    }
}
