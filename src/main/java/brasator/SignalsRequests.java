/*
 * Static helper that opens an Android UpdateSignalsRequest builder for a Uri, plus an empty
 * method.
 */
package brasator;

import android.adservices.signals.UpdateSignalsRequest;
import android.net.Uri;

public abstract class SignalsRequests {
  public static UpdateSignalsRequest.Builder createBuilder(Uri uri) {
    return new UpdateSignalsRequest.Builder(uri);
  }

  public static void noOp() {
  }
}
