package com.hm.admanagerx;

/**
 * Declares no index arrays, so no attribute set is described here.
 */
public final class R$styleable {
}
