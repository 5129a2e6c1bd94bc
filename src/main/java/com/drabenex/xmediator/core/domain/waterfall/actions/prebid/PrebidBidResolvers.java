/*
 * Builds and holds a pair of bid resolvers, one for client-side bids and one for server-side bids.
 * The constructor wires both from the same registry, clock, application, ad unit id and activity
 * provider, so they share those collaborators. Only the client resolver gets the placement id,
 * bidder adapter factory and consent provider, and only the server resolver gets the PrebidBidder.
 * Nothing runs after construction; callers read the final fields.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions.prebid;

import android.app.Application;

import com.drabenex.xmediator.core.domain.consent.ConsentSnapshotProvider;
import com.drabenex.xmediator.core.domain.core.Clock2;
import com.drabenex.xmediator.core.domain.mediation.MediationNetworkRegistry;
import com.drabenex.xmediator.core.domain.prebid.BidderAdapterFactory;
import com.drabenex.xmediator.core.domain.prebid.PrebidBidder;
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository;
import com.weldedor.android.xmediator.core.domain.context.ActivityProvider;

import org.jetbrains.annotations.NotNull;

public final class PrebidBidResolvers {

    @NotNull
    public final String placementId;
    @NotNull
    public final BidderAdapterFactory prebidAdapter;
    @NotNull
    public final Clock2 coreConfig;
    @NotNull
    public final String adUnitId;
    @NotNull
    public final ClientBidResolver clientResolver;
    @NotNull
    public final ServerBidResolver serverResolver;

    /**
     * prebidBidder, mediationNetworkRegistry, consentProvider, application and activityProvider
     * are not stored on this object. They are only passed on to the resolvers built below.
     */
    public PrebidBidResolvers(
            String placementId,
            BidderAdapterFactory prebidAdapter,
            PrebidBidder prebidBidder,
            MediationNetworkRegistry mediationNetworkRegistry,
            ConsentSnapshotProvider consentProvider,
            Clock2 coreConfig,
            Application application,
            String adUnitId,
            ActivityProvider activityProvider
    ) {
        InitializationRepository initializationRepository = InitializationRepository.INSTANCE;
        this.placementId = placementId;
        this.prebidAdapter = prebidAdapter;
        this.coreConfig = coreConfig;
        this.adUnitId = adUnitId;

        this.clientResolver = new ClientBidResolver(
                placementId,
                mediationNetworkRegistry,
                prebidAdapter,
                consentProvider,
                coreConfig,
                application,
                adUnitId,
                activityProvider
        );

        this.serverResolver = new ServerBidResolver(
                mediationNetworkRegistry,
                coreConfig,
                application,
                adUnitId,
                prebidBidder, activityProvider
        );
    }
}
