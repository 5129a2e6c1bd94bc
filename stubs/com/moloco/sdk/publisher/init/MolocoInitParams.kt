// Stand-in for Moloco SDK (not served): the init parameters the mediation adapter builds.
package com.moloco.sdk.publisher.init

import android.content.Context

class MolocoInitParams(val appContext: Context, val appKey: String)
