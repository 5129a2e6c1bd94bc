package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

public final class ToStringAppender {
    /**
     * Appends the int and the char to the builder and returns its text.
     */
    public static String appendChar(StringBuilder stringBuilder, int base, char c) {
        return stringBuilder.append(base).append(c).toString();
    }
}
