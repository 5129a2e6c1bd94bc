/*
 * Mutable holder pairing a key string with an untyped List of entries.
 */
package com.drabenex.xmediator.consent.infrastructure;

import java.util.List;

public final class ConsentRecord {
    public String consentKey;
    public List consentEntries;
}
