/*
 * Defers building a failure description for a FullscreenCreativeDetector and the exception it
 * caught, picked by a case number set at construction.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import kotlin.jvm.functions.Function0;

public final class ExceptionSupplier implements Function0 {
    public final int caseId;
    public final FullscreenCreativeDetector detector;
    public final Exception exception;

    public ExceptionSupplier(FullscreenCreativeDetector fullscreenCreativeDetector, Exception exc, int i) {
        this.caseId = i;
        this.detector = fullscreenCreativeDetector;
        this.exception = exc;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 2 describe detect, creative-info and WebView failures; any other number
        // builds the HTML-extraction failure message through ExtractHtmlLambda.
        switch (this.caseId) {
            case 0:
                return FullscreenCreativeDetector.describeDetectFailure(this.detector, this.exception);
            case 1:
                return FullscreenCreativeDetector.describeInfoFailure(this.detector, this.exception);
            case 2:
                return FullscreenCreativeDetector.describeWebViewFailure(this.detector, this.exception);
            default:
                return ExtractHtmlLambda.buildExtractFailureMessage(this.detector, this.exception);
        }
    }
}
