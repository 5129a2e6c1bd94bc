// Stand-in for Adapty's AdaptyErrorCode (not served).
package com.adapty.errors

enum class AdaptyErrorCode { UNKNOWN, USER_CANCELED, BILLING_UNAVAILABLE }
