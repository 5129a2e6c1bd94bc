/*
 * Turns the bid string on an AdRequest into an AdContainer. BidDecoder decodes the string,
 * BidValidator checks it and AdBuilder builds the ad, and a failure at any of these steps is
 * raised as a PARSE_ERROR BidParseException.
 */
package com.tappx.ads;

import com.tappx.sdk.android.AdRequest;

/**
 * Builds an ad container from the bid carried by an ad request.
 */
public class BidAdLoader implements BidResponseParser {

    private final BidDecoder bidDecoder;
    private final AdBuilder adBuilder;
    private final BidValidator bidValidator;

    public BidAdLoader(BidDecoder bidDecoder, AdBuilder adBuilder, BidValidator bidValidator) {
        this.bidDecoder = bidDecoder;
        this.adBuilder = adBuilder;
        this.bidValidator = bidValidator;
    }

    @Override
    public AdContainer parseBid(String id, String bidId,
            AdSettings3 adSettings, AdRequest adRequest) throws BidParseException {

        String bidString = adRequest.getBid();
        // A missing or blank bid is not an error, so callers get null and no exception.
        if (null == bidString || bidString.trim().isEmpty()) {
            return null;
        }

        final BidInfo bidInfo = bidDecoder.decode(bidString);
        if (null == bidInfo) {
            throw new BidParseException(BidParseException.ErrorCode.PARSE_ERROR);
        }

        boolean validBid = bidValidator.isValid(bidInfo, adSettings, bidId);
        if (validBid) {
            AdContainer2 ad = adBuilder.build(bidInfo, bidId, adSettings, adRequest);

            if (ad == null) {
                throw new BidParseException(BidParseException.ErrorCode.PARSE_ERROR);
            }

            // The returned container holds exactly one ad, the one just built.
            AdContainer container = new AdContainer();
            container.getAds().add(ad);

            return container;
        }

        // A bid that fails validation is rejected the same way as one that cannot be decoded.
        throw new BidParseException(BidParseException.ErrorCode.PARSE_ERROR);
    }
}
