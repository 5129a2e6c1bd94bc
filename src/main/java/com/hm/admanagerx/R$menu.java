/*
 * Declares no constants, so no menu resource ID is available here.
 */
package com.hm.admanagerx;

public final class R$menu {
}
