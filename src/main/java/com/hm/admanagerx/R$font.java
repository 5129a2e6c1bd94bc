/*
 * Declares no constants, so no font resource ID is available here.
 */
package com.hm.admanagerx;

public final class R$font {
}
