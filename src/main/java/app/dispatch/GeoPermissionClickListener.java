/*
 * Dialog click listener that holds a geolocation permission callback and its origin string. On
 * each click it passes them, along with the clicked dialog and button, to a static Th method.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.Th;

public final class GeoPermissionClickListener implements DialogInterface.OnClickListener {
    public final int caseIndex;
    public final GeolocationPermissions.Callback callback;
    public final String origin;


    public GeoPermissionClickListener(GeolocationPermissions.Callback cb, String s, int i) {
        this.caseIndex = i;
        this.callback = cb;
        this.origin = s;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Index 0 picks Th.a, and any other value, such as 1 or -1, picks Th.b.
        switch (caseIndex) {
            case 0 -> Th.a(callback, origin, dialog, which);
            default -> Th.b(callback, origin, dialog, which);
        }
    }
}
