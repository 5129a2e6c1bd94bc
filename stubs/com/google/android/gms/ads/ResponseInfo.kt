// Stand-in for Google Mobile Ads (not served): the answer that came with a loaded ad (never made here: nothing fills).
package com.google.android.gms.ads

class ResponseInfo(
    val responseId: String?,
    val adapterResponses: List<AdapterResponseInfo>,
    val loadedAdapterResponseInfo: AdapterResponseInfo?,
)

class AdapterResponseInfo(
    val adapterClassName: String,
    val latencyMillis: Long,
    val adError: AdError?,
    val adSourceName: String,
)
