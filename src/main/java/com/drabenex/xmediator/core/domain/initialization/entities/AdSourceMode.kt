package com.drabenex.xmediator.core.domain.initialization.entities

/**
 * How an ad source takes part in a load: a plain waterfall instance, a bid asked by the client or
 * by the server, or a client-side aggregator.
 */
enum class AdSourceMode(val value: String) {
    MEDIATION("mediation"),
    CLIENT_BIDDING("client_bidding"),
    SERVER_BIDDING("server_bidding"),
    CLIENT_AGGREGATOR("client_aggregator");

    companion object {
        /** A mode the server names that is none of these (such as "waterfall") is plain mediation. */
        fun parse(value: String): AdSourceMode =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) || it.name.equals(value, ignoreCase = true) }
                ?: MEDIATION
    }
}
