package com.drabenex.xmediator.core.utils.logging.loggers

import okhttp3.RequestBody
import sn.o0_2
import app.annotation.a_2
import app.annotation.i_2
import app.annotation.o_2
import app.annotation.y

/**
 * Sends one batch of joined log lines, with auth passed under "Authorization".
 */
internal interface PapertrailApi {

    @o_2
    suspend fun postLogs(
        @y url: String,
        @i_2("Authorization") auth: String,
        @a_2 body: RequestBody
    ): o0_2<Unit>
}
