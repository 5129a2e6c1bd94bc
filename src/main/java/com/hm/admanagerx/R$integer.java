/*
 * Declares no constants, so no integer resource ID is available here.
 */
package com.hm.admanagerx;

public final class R$integer {
}
