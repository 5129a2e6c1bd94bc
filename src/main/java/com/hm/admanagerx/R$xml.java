/*
 * Declares no constants, so no xml resource ID is available here.
 */
package com.hm.admanagerx;

public final class R$xml {
}
