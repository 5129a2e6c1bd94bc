// Stand-in for Google Mobile Ads (not served): an SDK error (load or show), with its code, message, domain and cause.
package com.google.android.gms.ads

open class AdError @JvmOverloads constructor(
    val code: Int,
    val message: String,
    val domain: String,
    val cause: AdError? = null,
)

/** A load error; the stand-in's loads end in code 3 (no fill). */
class LoadAdError @JvmOverloads constructor(
    code: Int,
    message: String,
    domain: String = "com.google.android.gms.ads",
    cause: AdError? = null,
    val responseInfo: ResponseInfo? = null,
) : AdError(code, message, domain, cause)
