/*
 * Declares no constants, so no array resource ID is available here.
 */
package com.hm.admanagerx;

public final class R$array {
}
