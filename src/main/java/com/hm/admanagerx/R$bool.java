/*
 * Declares no constants, so no boolean resource ID is available here.
 */
package com.hm.admanagerx;

public final class R$bool {
}
