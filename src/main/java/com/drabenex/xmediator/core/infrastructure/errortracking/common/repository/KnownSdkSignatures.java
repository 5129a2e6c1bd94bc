/*
 * Lists known ad SDKs as named signatures, each tying a short network key to one or more Java
 * package name prefixes, in one read-only set built at class load.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.common.repository;

import com.drabenex.xmediator.core.infrastructure.errortracking.common.AdNetworkSignature;

import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class KnownSdkSignatures {

    @NotNull
    public static final Set<AdNetworkSignature> signatures;

    static {
        // The list has 23 entries, in a fixed order. Each key is paired with a set of package
        // strings, and a lone string gives a one-element set. Several entries share the
        // "com.iab.omid.library." stem, each with its own final segment. One entry's single
        // string, "com.fyber", is a leading part of strings in another entry, so any code that
        // matches by prefix can tie one class to both. Adding a network means adding one entry
        // with its key and package strings. Kotlin's setOf keeps this listing order when the set
        // is iterated.
        signatures = SetsKt.setOf(new AdNetworkSignature[]{
            new AdNetworkSignature("applovin", SetsKt.setOf(new String[]{"com.applovin", "com.iab.omid.library.applovin"})),
            new AdNetworkSignature("aps", SetsKt.setOf("com.amazon.device.ads")),
            new AdNetworkSignature("facebook", SetsKt.setOf("com.facebook.ads")),
            new AdNetworkSignature("fyber", SetsKt.setOf(new String[]{"com.fyber.inneractive.sdk", "com.iab.omid.library.fyber", "com.fyber.marketplace"})),
            new AdNetworkSignature("fairbid", SetsKt.setOf("com.fyber")),
            new AdNetworkSignature("moloco", SetsKt.setOf("com.moloco.sdk")),
            new AdNetworkSignature("chartboost", SetsKt.setOf("com.chartboost.sdk")),
            new AdNetworkSignature("adcolony", SetsKt.setOf(new String[]{"com.adcolony.sdk", "com.iab.omid.library.adcolony"})),
            new AdNetworkSignature("google", SetsKt.setOf("com.google.android.gms.ads")),
            new AdNetworkSignature("hyprmx", SetsKt.setOf(new String[]{"com.hyprmx.android", "com.iab.omid.library.jungroup"})),
            new AdNetworkSignature("tappx", SetsKt.setOf("com.tappx.sdk")),
            new AdNetworkSignature("inmobi", SetsKt.setOf("com.inmobi")),
            new AdNetworkSignature("ironsource", SetsKt.setOf("com.ironsource")),
            new AdNetworkSignature("mintegral", SetsKt.setOf("com.mbridge.msdk")),
            new AdNetworkSignature("mobilefuse", SetsKt.setOf("com.mobilefuse.sdk")),
            new AdNetworkSignature("ogury", SetsKt.setOf(new String[]{"com.ogury.core", "com.iab.omid.library.oguryco", "io.presage"})),
            new AdNetworkSignature("pangle", SetsKt.setOf(new String[]{"com.bytedance", "com.bykv.vk.openvk", "com.apm.insight"})),
            new AdNetworkSignature("stack", SetsKt.setOf(new String[]{"io.bidmachine", "com.ralrero"})),
            new AdNetworkSignature("unity", SetsKt.setOf(new String[]{"com.unity3d.ads", "com.unity3d.services", "com.unity3d.scar"})),
            new AdNetworkSignature("yandex", SetsKt.setOf(new String[]{"com.yandex.mobile.ads", "com.monetization.ads"})),
            new AdNetworkSignature("vungle", SetsKt.setOf("com.vungle.ads")),
            new AdNetworkSignature("pollfish", SetsKt.setOf("com.pollfish")),
            new AdNetworkSignature("xmediator", SetsKt.setOf(new String[]{"com.drabenex.xmediator", "com.drabenex.android.xmediator", "com.weldedor.android"}))
        });
    }
}
