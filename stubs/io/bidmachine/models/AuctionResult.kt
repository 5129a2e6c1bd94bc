// Stand-in for BidMachine SDK (not served): the auction result the mediation adapter reads.
package io.bidmachine.models

interface AuctionResult {
    val price: Double
    val creativeId: String?
}
