/*
 * Declares no constants, so no plurals resource ID is available here.
 */
package com.hm.admanagerx;

public final class R$plurals {
}
