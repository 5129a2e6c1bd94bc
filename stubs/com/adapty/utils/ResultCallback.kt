// Stand-in for Adapty's ResultCallback (not served): receives a call's AdaptyResult.
package com.adapty.utils

fun interface ResultCallback<T> {
    fun onResult(result: AdaptyResult<T>)
}
