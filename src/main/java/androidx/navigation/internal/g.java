/*
 * Wraps one string so invoking it calls a single static helper chosen by the tag b_3 and returns
 * that helper's result unchanged. Tags 0 through 28 each name a fixed target, and any other value,
 * negatives included, falls to the last branch. invoke itself reads the two fields and changes
 * neither, so what repeated invocation does rests only on the chosen helper.
 */
package androidx.navigation.internal;

import com.adapty.ui.internal.cache.MediaDownloader;
import com.adapty.ui.internal.cache.MediaFetchService;
import com.adapty.ui.internal.cache.MediaSaver;
import com.adapty.ui.onboardings.AdaptyOnboardingView$1$1;
import com.drabenex.xmediator.core.api.Native;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.M;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.S;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.e_2;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.m_2;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.o_2;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.p_2;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.t_2;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.x_2;
import com.drabenex.xmediator.core.domain.adprovider.waterfall.j_2;

import kotlin.jvm.functions.Function0;

public final class g implements Function0 {
    public final int b_3;
    public final String c_3;

    /**
     * The tag must be chosen together with the string, since each branch reads the same c_3 but
     * gives it to a different helper.
     */
    public g(String str, int i) {
        this.b_3 = i;
        this.c_3 = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each branch passes c_3 alone, apart from tags 7 to 10, which also pass a fixed prefix.
        switch (this.b_3) {
            case 0:
                return NavDestinationImpl.b(this.c_3);
            case 1:
                return MediaDownloader.b(this.c_3);
            case 2:
                return MediaDownloader.a(this.c_3);
            case 3:
                return MediaFetchService.b(this.c_3);
            case 4:
                return MediaSaver.a(this.c_3);
            case 5:
                return MediaSaver.b(this.c_3);
            case 6:
                return AdaptyOnboardingView$1$1.a(this.c_3);
            case 7:
                // Tags 7 to 10 share one helper and differ only in the prefix text given before
                // c_3; for example, tag 8 passes "Inform last TCString: " and then the stored
                // string.
                return com.drabenex.xmediator.consent.infrastructure.a_2.a("Error decoding AC consent: ", this.c_3);
            case 8:
                return com.drabenex.xmediator.consent.infrastructure.a_2.a("Inform last TCString: ", this.c_3);
            case 9:
                return com.drabenex.xmediator.consent.infrastructure.a_2.a("Inform last ACString: ", this.c_3);
            case 10:
                return com.drabenex.xmediator.consent.infrastructure.a_2.a("Inform last USPrivacy: ", this.c_3);
            case 11:
                return Native.a(this.c_3);
            // Tags 12 through 21 each call a different adrepository helper, all with c_3 as the
            // single argument.
            case 12:
                return M.a(this.c_3);
            case 13:
                return S.a(this.c_3);
            case 14:
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.c.b(this.c_3);
            case 15:
                return e_2.a(this.c_3);
            case 16:
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.f.a(this.c_3);
            case 17:
                return m_2.a(this.c_3);
            case 18:
                return o_2.a(this.c_3);
            case 19:
                return p_2.a(this.c_3);
            case 20:
                return t_2.a(this.c_3);
            case 21:
                return x_2.a(this.c_3);
            // Tags 22 and 23 call two different methods on the same waterfall helper.
            case 22:
                return com.drabenex.xmediator.core.domain.adprovider.waterfall.b.a(this.c_3);
            case 23:
                return com.drabenex.xmediator.core.domain.adprovider.waterfall.b.b(this.c_3);
            case 24:
                return j_2.a(this.c_3);
            // Tags 25 to 27 call three separate methods, c, b and a, on the same capping helper,
            // so the tag alone decides which one runs.
            case 25:
                return com.drabenex.xmediator.core.domain.capping.infrastructure.a_2.c(this.c_3);
            case 26:
                return com.drabenex.xmediator.core.domain.capping.infrastructure.a_2.b(this.c_3);
            case 27:
                return com.drabenex.xmediator.core.domain.capping.infrastructure.a_2.a(this.c_3);
            case 28:
                return com.drabenex.xmediator.core.domain.capping.infrastructure.c.a(this.c_3);
            // The catch-all branch: tag 29, or any value outside 0 to 28, calls the cmp helper, so
            // an unexpected tag still returns a result instead of failing.
            default:
                return com.drabenex.xmediator.core.domain.cmp.b.b(this.c_3);
        }
    }
}
