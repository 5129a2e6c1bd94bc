/*
 * Process-wide holder made of a singleton instance and a static, mutable AdManager slot that is
 * null until it is assigned.
 */
package app.ads.holder;

import an.AdManager;

public final class AdSharedHolder {

    public static final AdSharedHolder INSTANCE = new AdSharedHolder();

    public static AdManager manager;
}
