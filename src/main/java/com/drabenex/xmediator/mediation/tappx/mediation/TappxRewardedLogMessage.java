/*
 * Produces rewarded-adapter log lines by joining the adapter's logPrefix, a colon and a space, and
 * an event name chosen by a fixed id. The prefix is read each time invoke() runs, so the line
 * reflects its value at that moment.
 */
package com.drabenex.xmediator.mediation.tappx.mediation;

import kotlin.jvm.functions.Function0;

public final class TappxRewardedLogMessage implements Function0<String> {
  public final int $messageId;
  /**
   * Only logPrefix is read from the adapter; a null prefix shows as the text null in the result.
   */
  public final TappxRewardedAdapter adapter;

  public TappxRewardedLogMessage(TappxRewardedAdapter tappxRewardedAdapter, int i) {
    this.$messageId = i;
    this.adapter = tappxRewardedAdapter;
  }

  @Override // kotlin.jvm.functions.Function0
  public final String invoke() {
    String message;
    // Ids 0 to 6 are listed and every other id, including negatives, falls to onAdDismissed; with
    // prefix Rew and id 3 the result is Rew: onUserEarnedReward.
    switch (this.$messageId) {
      case 0: {
        StringBuilder builder = new StringBuilder();
        builder.append(this.adapter.logPrefix);
        builder.append(": onLoad");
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
        builder.append(": onDestroy");
        message =  builder.toString();
        return message;
      }
      case 3: {
        StringBuilder builder = new StringBuilder();
        builder.append(this.adapter.logPrefix);
        builder.append(": onUserEarnedReward");
        message =  builder.toString();
        return message;
      }
      case 4: {
        StringBuilder builder = new StringBuilder();
        builder.append(this.adapter.logPrefix);
        builder.append(": onAdLoaded");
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
      // Id 6 is the only one whose text is a two-word phrase rather than a single event name.
      case 6: {
        StringBuilder builder = new StringBuilder();
        builder.append(this.adapter.logPrefix);
        builder.append(": show fail");
        message =  builder.toString();
        return message;
      }
      default: {
        StringBuilder builder = new StringBuilder();
        builder.append(this.adapter.logPrefix);
        builder.append(": onAdDismissed");
        message =  builder.toString();
        return message;
      }
    }

  }
}
