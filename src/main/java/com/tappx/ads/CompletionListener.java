package com.tappx.ads;

/**
 * Passes a null result to the target when an error is reported.
 */
public final class CompletionListener implements ResponseDelivery.ErrorListener {

  public final ErrorCallback2 target;

  public CompletionListener(ErrorCallback2 target) {
    this.target = target;
  }

  /**
   * The exception is not passed on; the target only sees a null result.
   */
  @Override
  public final void onError(AdRequestException exception) {
    target.onResult(null);
  }
}
