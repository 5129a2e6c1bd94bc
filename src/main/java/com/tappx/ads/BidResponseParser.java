package com.tappx.ads;

import com.tappx.sdk.android.AdRequest;

/**
 * Turns the bid string of an ad request into an ad container. Every failure is signalled with
 * BidParseException.
 */
public interface BidResponseParser {

    /**
     * Builds an ad container from the bid carried by the request.
     *
     * @param id          Identifier of the request.
     * @param bidId       Identifier passed on to bid validation and ad building.
     * @param settings    The {@link AdSettings3} of the request.
     * @param request     The {@link AdRequest} holding the bid.
     * @return            The container, or null if the request carries no bid.
     * @throws BidParseException if the bid cannot be decoded, validated or built.
     */
    AdContainer parseBid(String id, String bidId, AdSettings3 settings, AdRequest request) throws BidParseException;
}
