/*
 * Static helper returning ToStringHelper.concat applied to two strings.
 */
package com.drabenex.xmediator.consent.infrastructure;

public abstract class ConsentStringUtils {
    public static String combine(String partA, String partB) {
        return strings.ToStringHelper.concat(partA, partB);
    }
}
