/*
 * Formats a failed-load log line for a Yandex interstitial or rewarded ad, appending the error
 * through string concatenation, so a null error appears as the text null.
 */
package com.drabenex.xmediator.mediation.yandex;

import com.yandex.mobile.ads.common.AdRequestError;

import kotlin.jvm.functions.Function0;

public final class YandexAdFailedLogMessage implements Function0<String> {
  // messageId is 0 for Interstitial, any other value for Rewarded
  public final int messageId;

  public final AdRequestError error;

  public YandexAdFailedLogMessage(AdRequestError error, int messageId) {
    this.messageId = messageId;
    this.error = error;
  }

  @Override
  public String invoke() {
    if (messageId == 0) {
      return "Interstitial.onAdFailedToLoad: Error: " + error;
    } else {
      return "Rewarded.onAdFailedToLoad: Error: " + error;
    }
  }
}
