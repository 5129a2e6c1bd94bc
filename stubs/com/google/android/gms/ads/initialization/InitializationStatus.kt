// Stand-in for Google Mobile Ads (not served): the adapters' start state.
package com.google.android.gms.ads.initialization

interface InitializationStatus {
    val adapterStatusMap: Map<String, AdapterStatus>
}

interface AdapterStatus {
    val description: String
    val latency: Int
    val initializationState: State

    enum class State { NOT_READY, READY }
}
