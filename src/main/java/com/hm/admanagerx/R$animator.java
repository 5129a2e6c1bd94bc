/*
 * Declares no constants, so no animator resource ID is available here.
 */
package com.hm.admanagerx;

public final class R$animator {
}
