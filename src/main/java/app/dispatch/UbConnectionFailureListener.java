/*
 * Passes the ConnectionResult of each Google Play services connection failure straight to ub_2.a;
 * the listener holds no state of its own.
 */
package app.dispatch;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.ub_2;

public final class UbConnectionFailureListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        ub_2.a(connectionResult);
    }
}
