package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.ResponseInfo

// Falls back to the adapter class name only when the source name is empty
internal fun ResponseInfo.getLoadedSourceName(): String? =
    loadedAdapterResponseInfo?.adSourceName.let {
        // A null source name stays null. Only an empty one is replaced by the class name.
        if (it?.isEmpty() == true) {
            loadedAdapterResponseInfo?.adapterClassName
        } else it
    }
