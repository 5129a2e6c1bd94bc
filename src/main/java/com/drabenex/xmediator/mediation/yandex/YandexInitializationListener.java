/*
 * Completes a suspended Yandex SDK initialization. When the SDK reports completion, it logs a
 * debug line, marks the network as initialized in a shared flag, and resumes the waiting
 * continuation with a success carrying Unit.
 */
package com.drabenex.xmediator.mediation.yandex;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.drabenex.xmediator.mediation.stack.adapter.mediation.LogMessageProvider;
import com.yandex.mobile.ads.common.InitializationListener;

import kotlin.Unit;

public final class YandexInitializationListener implements InitializationListener {
  public final SafeContinuation $continuation;

  public YandexInitializationListener(SafeContinuation safeContinuation) {
    this.$continuation = safeContinuation;
  }

  @Override // com.yandex.mobile.ads.common.InitializationListener
  public final void onInitializationCompleted() {
    Category.Companion Provider = Category.Companion;
    XMediatorLogger instance = XMediatorLogger.INSTANCE;
    Category logger = LoggerCategoryKt.getYandex(Provider);
    // Id 6 of LogMessageProvider yields the text Adapter initialized.
    LogMessageProvider message = new LogMessageProvider(6);
    instance.debug_brL6HTI(logger, message);
    // Set before resume so that code continuing from the continuation already sees the flag as
    // true.
    XMediatorYandexMediationNetwork.initialized.set(true);
    Unit unit = Unit.INSTANCE;
    Either success = EitherKt.success(unit);
    $continuation.resume(success);
  }
}
