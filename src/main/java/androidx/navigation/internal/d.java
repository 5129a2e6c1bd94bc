/*
 * Wraps the stored Function0 c so invoking it calls one of four static helpers chosen by the tag
 * b_3 and returns that helper's result.
 */
package androidx.navigation.internal;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.b$a;

import kotlin.jvm.functions.Function0;

public final class d implements Function0 {
    public final int b_3;
    public final Function0 c;

    public d(Function0 function0, int i) {
        this.b_3 = i;
        this.c = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.b_3) {
            case 0:
                return NavControllerImpl.h(this.c);
            case 1:
                return com.drabenex.xmediator.core.utils.b.b(this.c);
            case 2:
                return b$a.a(this.c);
            // Any tag other than 0, 1 or 2, negatives included, reaches this branch.
            default:
                return com.inmobi.media.d.b(this.c);
        }
    }
}
