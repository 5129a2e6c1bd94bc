/*
 * Static helper that passes a StringBuilder and two strings to ToStringHelper.appendAndBuild and
 * returns its result.
 */
package com.drabenex.xmediator.core.api;

public final class ApiStringUtils {
    public static String appendParts(StringBuilder builder, String partA, String partB) {
        return strings.ToStringHelper.appendAndBuild(builder, partA, partB);
    }
}
