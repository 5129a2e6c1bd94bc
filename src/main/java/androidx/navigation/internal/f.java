/*
 * Tests a string against the stored deep link: tag 0 uses NavDestinationImpl.d, any other tag
 * NavDestinationImpl.c.
 */
package androidx.navigation.internal;

import androidx.navigation.NavDeepLink;

import kotlin.jvm.functions.Function1;

public final class f implements Function1 {
    public final int b;
    public final NavDeepLink c;

    public f(NavDeepLink navDeepLink, int i) {
        this.b = i;
        this.c = navDeepLink;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean result;
        switch (this.b) {
            case 0:
                result = NavDestinationImpl.d(this.c, (String) obj);
                break;
            default:
                result = NavDestinationImpl.c(this.c, (String) obj);
                break;
        }
        // Boxing is needed because Function1 returns an Object, so callers receive a Boolean
        // rather than a primitive.
        return Boolean.valueOf(result);
    }
}
