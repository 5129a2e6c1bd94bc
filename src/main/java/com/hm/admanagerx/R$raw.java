/*
 * Declares no constants, so no raw resource ID is available here.
 */
package com.hm.admanagerx;

public final class R$raw {
}
