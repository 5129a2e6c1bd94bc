/*
 * Declares a callback that receives a Location annotated as non-null.
 */
package location2;

import android.location.Location;

import org.jetbrains.annotations.NotNull;

public interface LocationListener {
    void onLocationChanged(@NotNull Location location);
}
