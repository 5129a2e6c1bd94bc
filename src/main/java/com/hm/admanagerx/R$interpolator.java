/*
 * Declares no constants, so no interpolator resource ID is available here.
 */
package com.hm.admanagerx;

public final class R$interpolator {
}
