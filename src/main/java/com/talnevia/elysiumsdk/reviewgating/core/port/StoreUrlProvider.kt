/*
 * Port supplying two store addresses: a market URI and a web store URL.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

interface StoreUrlProvider {
    val marketUri: String
    val webStoreUrl: String
}
