/*
 * Implements six interfaces and holds one untyped target, which each method casts to the type it
 * needs. Only invoke branches on kind; a_6, accept, b and the three-long a ignore kind and cast
 * target directly, so an instance only works through the method that matches the object it was
 * given. In invoke, kind 5 and above and the default branch forward the target to the result cast
 * to z5.j1_2.
 */
package app.dispatch2;

import android.view.Display;

import com.google.android.exoplayer2.metadata.Metadata;

import yads.as;
import yads.iz;
import yads.nf2;
import yads.ng1;
import yads.pk0;
import yads.sk3;
import yads.ti3;
import yads.wt2;
import yads.xn0;
import yads.xw1;
import yads.yi3;
import yads.yk2;
import yads.zc0;

public final class MetadataForwarder implements ng1, wt2, ti3, as, iz, t7.h_2 {
    public final int kind;
    public final Object target;
    public MetadataForwarder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public String a_6() {
        return xw1.a((xw1) target);
    }

    @Override
    public void accept(Object result) {
        // Here target must be an Exception and result a pk0; both go to zc0.a.
        zc0.a((Exception) target, (pk0) result);
    }

    @Override
    public void invoke(Object result) {
        switch (kind) {
            // Kind 0 is the only invoke branch that passes the result to a static helper rather
            // than calling a method on it.
            case 0: {
                xn0.a((sk3) target, (nf2) result);
            }
            break;
            case 5: {
                z5.s0_2 metadata = (z5.s0_2) target; ((z5.j1_2) result).onMediaMetadataChanged(metadata);
            }
            break;
            case 6: {
                p7.t_2 selectionParams = (p7.t_2) target; ((z5.j1_2) result).onTrackSelectionParametersChanged(selectionParams);
            }
            break;
            case 7: {
                f7.c cueGroup = (f7.c) target; ((z5.j1_2) result).onCues(cueGroup);
            }
            break;
            // Kind 8 passes the target's b.R field, not the target itself, and reads it at invoke
            // time rather than at construction.
            case 8: {
                z5.s_2 listener = (z5.s_2) target; ((z5.j1_2) result).onMediaMetadataChanged(listener.b.R);
            }
            break;
            case 9: {
                Metadata metadata = (Metadata) target; ((z5.j1_2) result).onMetadata(metadata);
            }
            break;
            // Every kind not listed, such as 1 to 4, is treated as a z5.k_2; a target of another
            // type throws ClassCastException.
            default: {
                z5.k_2 info = (z5.k_2) target; ((z5.j1_2) result).onDeviceInfoChanged(info);
            }
            break;
        }
    }

    public void b(Display display) {
        ((yi3) target).a(display);
    }

    @Override
    public void a(long buffered, long bitrate, long duration) {
        ((yk2) target).a(buffered, bitrate, duration);
    }
}
