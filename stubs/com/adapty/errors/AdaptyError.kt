// Stand-in for Adapty's AdaptyError (not served).
package com.adapty.errors

class AdaptyError(override val message: String?, val adaptyErrorCode: AdaptyErrorCode = AdaptyErrorCode.UNKNOWN) :
    Exception(message)
