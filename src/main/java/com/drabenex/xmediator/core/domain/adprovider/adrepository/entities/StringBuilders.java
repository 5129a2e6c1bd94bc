package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

/** Ends a data class's toString: appends the last value and the closing char. */
public final class StringBuilders {

    public static String appendAndClose(StringBuilder sb, int value, char close) {
        return sb.append(value).append(close).toString();
    }

    public static String appendAndClose(StringBuilder sb, long value, char close) {
        return sb.append(value).append(close).toString();
    }
}
