package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

import text.ToStringHelper;

public final class ToStringAppender {
    /**
     * Passes the builder, the int and the char straight to ToStringHelper.appendAndBuild and
     * returns its result.
     */
    public static String appendChar(StringBuilder stringBuilder, int base, char c) {
        return ToStringHelper.appendAndBuild(stringBuilder, base, c);
    }
}
