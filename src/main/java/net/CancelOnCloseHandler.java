/*
 * Task whose trigger callback cancels the network call it was built with.
 */
package net;

import o0.Task2;

public final class CancelOnCloseHandler extends Task2 {

  public final NetworkCall call;

  public CancelOnCloseHandler(NetworkCall call) {
    this.call = call;
  }

  @Override
  public final void onTrigger() {
    call.cancel();
  }

}
