/*
 * Decides whether creative HTML has no visible content. Null or blank input counts as blank, and
 * with the validation toggle off any other input counts as non-blank. Otherwise the code takes the
 * inner text of the first body tag, or the whole input if no body tag is found. It strips comments
 * and &nbsp; from that text, trims it, and reports blank only when nothing remains.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HtmlValidator {
    @NotNull
    public static final Regex BODY_REGEX = new Regex("(?is)<body[^>]*>(.*?)</body>");
    @NotNull
    public static final Regex COMMENT_REGEX = new Regex("(?is)<!--.*?-->");

    public static boolean isBlankHtml(@Nullable String html) {
        String normalized = html;
        if (normalized == null || StringsKt.isBlank(normalized)) {
            return true;
        }
        if (!XMediatorToggles.INSTANCE.getCreativeHtmlValidation()) {
            return false;
        }
        // Content outside the body is ignored, so "<head>x</head><body></body>" counts as blank.
        MatchResult matchResult = BODY_REGEX.find(normalized, 0);
        if (matchResult != null) {
            List groupValues = matchResult.getGroupValues();
            if (groupValues != null) {
                String bodyContent = (String) CollectionsKt.getOrNull(groupValues, 1);
                if (bodyContent != null) {
                    normalized = bodyContent;
                }
            }
        }
        // Comments and &nbsp; are stripped first, so "<body><!-- x -->&nbsp;</body>" counts as
        // blank.
        String strippedOfComments = StringsKt.trim((CharSequence) StringsKt.replace(COMMENT_REGEX.replace(normalized, ""), "&nbsp;", "", true)).toString();
        XMediatorLogger.INSTANCE.debug_brL6HTI("CREATIVE-DETECTOR", () -> normalizedLogMessage(strippedOfComments, matchResult));
        return strippedOfComments.length() == 0;
    }

    public static final String normalizedLogMessage(String str, MatchResult matchResult) {
        return "HTML normalized: isEmpty=" + (str.length() == 0) + ", length=" + str.length() + ", hasBody=" + (matchResult != null);
    }
}
