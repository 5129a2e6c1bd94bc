/*
 * Produces interstitial-adapter log lines by joining the adapter's logPrefix, a colon and a space,
 * and an event name chosen by a fixed id. The prefix is read each time invoke() runs, so a later
 * change to it shows up in lines built afterwards.
 */
package com.drabenex.xmediator.mediation.tappx.mediation;

import kotlin.jvm.functions.Function0;

public final class TappxInterstitialLogMessage implements Function0<String> {
  public final int $messageId;
  /**
   * Only logPrefix is read from the adapter; a null prefix shows as the text null in the result.
   */
  public final TappxInterstitialAdapter adapter;

  public TappxInterstitialLogMessage(TappxInterstitialAdapter tappxInterstitialAdapter, int i) {
    this.$messageId = i;
    this.adapter = tappxInterstitialAdapter;
  }

  @Override // kotlin.jvm.functions.Function0
  public final String invoke() {
    String message;
    // Id 1 yields onShowed while the default yields onAdShowed, so the two differ only by Ad; any
    // id outside 0 to 5 gets the default, e.g. id 9 with prefix Inter gives Inter: onAdShowed.
    switch (this.$messageId) {
      case 0: {
        StringBuilder builder = new StringBuilder();
        builder.append(this.adapter.logPrefix);
        builder.append(": onDestroy");
        message =  builder.toString();
        return message;
      }
      case 1: {
        StringBuilder builder = new StringBuilder();
        builder.append(this.adapter.logPrefix);
        builder.append(": onShowed");
        message =  builder.toString();
        return message;
      }
      case 2: {
        StringBuilder builder = new StringBuilder();
        builder.append(this.adapter.logPrefix);
        builder.append(": onLoad");
        message =  builder.toString();
        return message;
      }
      case 3: {
        StringBuilder builder = new StringBuilder();
        builder.append(this.adapter.logPrefix);
        builder.append(": onAdLoaded");
        message =  builder.toString();
        return message;
      }
      case 4: {
        StringBuilder builder = new StringBuilder();
        builder.append(this.adapter.logPrefix);
        builder.append(": onAdDismissed");
        message =  builder.toString();
        return message;
      }
      case 5: {
        StringBuilder builder = new StringBuilder();
        builder.append(this.adapter.logPrefix);
        builder.append(": onAdClicked");
        message =  builder.toString();
        return message;
      }
      default: {
        StringBuilder builder = new StringBuilder();
        builder.append(this.adapter.logPrefix);
        builder.append(": onAdShowed");
        message =  builder.toString();
        return message;
      }
    }

  }
}
