/*
 * Packs one of thirty deferred calls into a Runnable. Kind selects the call, and the two Object
 * fields are cast to whatever that call expects, so kind and argument types must match or run
 * throws ClassCastException. Kinds 0 to 28 each make a single call; any other value runs the
 * floating-service branch at the end, which is the only one with its own logic and error handling.
 */
package app.dispatch2;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ysocorp.ysonetwork.http.YNHttpClient;

import i2.ViewInflater;

import java.util.ArrayList;
import java.util.List;

import app.ui.AppExtensionsKt;

import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService;

import yads.bg_2;
import yads.cg2;
import yads.es2;
import yads.g9;
import yads.gk3;
import yads.ho0;
import yads.io_2;
import yads.j5_2;
import yads.jm_2;
import yads.l4_2;
import yads.md1;
import yads.n7_2;
import yads.o92;
import yads.q92;
import yads.qr2;
import yads.rl3;
import yads.sk3;
import yads.so;
import yads.tl2;
import yads.ul2;
import yads.ve_2;
import yads.vl2;
import yads.w12;
import yads.w32;
import yads.wc1;
import yads.wl2;
import yads.x02;
import yads.x12;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Kind is the first constructor argument here, unlike the sibling runnables, which take it
     * last.
     */
    public MultiTaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Most cases pass both fields to a static helper; cases 0 to 3, 8 and 27 instead call an
        // instance method on first.
        switch (kind) {
            case 0: {
                ((gk3) first).a((sk3) second);
            }
            break;
            // Cases 0 and 1 both call a method named a on the gk3, so Java picks the overload from
            // the cast type of second: sk3 or Exception.
            case 1: {
                ((gk3) first).a((Exception) second);
            }
            break;
            case 2: {
                ((gk3) first).b((String) second);
            }
            break;
            case 3: {
                ((ho0) first).b((cg2) second);
            }
            break;
            case 4: {
                io_2.a((io_2) first, (g9) second);
            }
            break;
            case 5: {
                jm_2.a((jm_2) first, (l4_2) second);
            }
            break;
            case 6: {
                jm_2.a((jm_2) first, (j5_2) second);
            }
            break;
            case 7: {
                md1.a((md1) first, (Activity) second);
            }
            break;
            case 8: {
                ((q92) first).a((o92) second);
            }
            break;
            case 9: {
                // Case 9 is the only one whose fields are plain Android views, a ViewGroup and a
                // View, which are passed to rl3.a.
                rl3.a((ViewGroup) first, (View) second);
            }
            break;
            case 10: {
                so.a((so) first, (g9) second);
            }
            break;
            case 11: {
                tl2.a((tl2) first, (md1) second);
            }
            break;
            case 12: {
                tl2.a((tl2) first, (l4_2) second);
            }
            break;
            case 13: {
                ul2.a((ul2) first, (j5_2) second);
            }
            break;
            case 14: {
                // Here the ul2 arrives in second and first is an n7_2, the reverse of case 13;
                // cases 16 and 25 swap their roles the same way.
                ul2.a((n7_2) first, (ul2) second);
            }
            break;
            case 15: {
                ve_2.a((ve_2) first, (bg_2) second);
            }
            break;
            case 16: {
                vl2.a((l4_2) first, (vl2) second);
            }
            break;
            case 17: {
                vl2.a((vl2) first, (es2) second);
            }
            break;
            case 18: {
                w12.a((w12) first, (x12) second);
            }
            break;
            case 19: {
                w12.a((w12) first, (w32) second);
            }
            break;
            case 20: {
                w12.a((w12) first, (List) second);
            }
            break;
            case 21: {
                w12.a((w12) first, (l4_2) second);
            }
            break;
            case 22: {
                wc1.b((wc1) first, (g9) second);
            }
            break;
            case 23: {
                wl2.a((wl2) first, (j5_2) second);
            }
            break;
            case 24: {
                wl2.a((wl2) first, (qr2) second);
            }
            break;
            case 25: {
                wl2.a((n7_2) first, (wl2) second);
            }
            break;
            case 26: {
                x02.a((x02) first, (j5_2) second);
            }
            break;
            case 27: {
                ((x9.u_2) first).n((t9.l0_2) second);
            }
            break;
            case 28: {
                YNHttpClient.a((YNHttpClient) first, (String) second);
            }
            break;
            default: {
                // first must be the service and second a path string; any exception from the steps
                // below is caught and logged, so it never reaches the caller of run.
                FloatingLayoutService service = (FloatingLayoutService) first;
                String path = (String) second;
                try {
                    // The result for the incoming path is only logged; the check that follows
                    // tests service.currentTitle instead.
                    boolean added = FloatingLayoutService.hasVideoTrack(service, path);
                    // pendingQueue is read once here, and its size later chooses between the two
                    // notification calls.
                    ArrayList queue = service.pendingQueue;
                    Log.e("TAG", "onAudioAdded:-33 " + added);
                    if (FloatingLayoutService.hasVideoTrack(service, service.currentTitle)) {
                        FloatingLayoutService serviceInstance = service.serviceInstance;
                        // No notification is shown when there is no service instance or no Uri can
                        // be resolved.
                        if (serviceInstance != null) {
                            Uri uri = AppExtensionsKt.resolveContentUri(serviceInstance, service.currentTitle);
                            if (uri != null) {
                                Log.e("TAG", "onAudioAdded:-44 " + uri);
                                // A single queued item and several queued items take different paths
                                if (queue.size() == 1) {
                                    // A size of exactly 1 passes false; a size of 3, for example,
                                    // reaches the next branch and passes true, and an empty queue
                                    // matches neither, so nothing is shown.
                                    FloatingLayoutService.showSyncNotification(service, uri, false);
                                } else if (queue.size() > 1) {
                                    FloatingLayoutService.showSyncNotification(service, uri, true);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // The failure is logged with the onAudioAddedEx- prefix under the TAG tag, and
                    // run then returns normally.
                    ViewInflater.logException(e, "onAudioAddedEx- ", "TAG");
                }
            }
            break;
        }
    }
}
