/*
 * Defers one of eleven FullscreenCreativeDetector steps or log messages, split across the
 * detector, DetectCreativeContinuation and ExtractHtmlLambda, with the case number chosen at
 * construction.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import kotlin.jvm.functions.Function0;

public final class FullscreenStateSupplier implements Function0 {
    public final int caseId;
    public final FullscreenCreativeDetector detector;

    public FullscreenStateSupplier(FullscreenCreativeDetector fullscreenCreativeDetector, int i) {
        this.caseId = i;
        this.detector = fullscreenCreativeDetector;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 5 call FullscreenCreativeDetector for WebView, creative info, creative HTML,
        // lifecycle, ad info and callbacks. Cases 6 to 8 read WebView, creative info and callbacks
        // through DetectCreativeContinuation. Case 9 logs the reflection fallback, and any other
        // number logs empty HTML.
        switch (this.caseId) {
            case 0:
                return FullscreenCreativeDetector.detectWebView(this.detector);
            case 1:
                return FullscreenCreativeDetector.detectCreativeInfo(this.detector);
            case 2:
                return FullscreenCreativeDetector.detectCreativeHtml(this.detector);
            case 3:
                return FullscreenCreativeDetector.detectLifecycle(this.detector);
            case 4:
                return FullscreenCreativeDetector.detectAdInfo(this.detector);
            case 5:
                return FullscreenCreativeDetector.detectCallbacks(this.detector);
            case 6:
                return DetectCreativeContinuation.readWebView(this.detector);
            case 7:
                return DetectCreativeContinuation.readCreativeInfo(this.detector);
            case 8:
                return DetectCreativeContinuation.readCallbacks(this.detector);
            case 9:
                return ExtractHtmlLambda.logReflectionFallback(this.detector);
            default:
                return ExtractHtmlLambda.logEmptyHtml(this.detector);
        }
    }
}
