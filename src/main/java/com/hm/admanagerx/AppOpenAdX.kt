/*
 * Stores and reads two boolean flags, under the keys showOpenAd and isInterAdShow, in the
 * AdManagerFlags instance that Holder.getInstance returns for the receiving context.
 */
package com.hm.admanagerx

import android.content.Context
import ka.AdManagerFlags

fun Context.isAppOpenAdShow(showOpenAd: Boolean) {
   AdManagerFlags.Holder.getInstance(this).put("showOpenAd",showOpenAd)

}

fun Context.isInterAdShow(isInterAdShow: Boolean) {
   AdManagerFlags.Holder.getInstance(this).put("isInterAdShow",isInterAdShow)
}
fun Context.checkInterAdShow(): Boolean =  AdManagerFlags.get(AdManagerFlags.Holder.getInstance(this),
   "isInterAdShow")
/**
 * Reads the showOpenAd key that isAppOpenAdShow writes, so the two key strings must stay
 * identical.
 */
fun Context.checkAdShow() : Boolean =AdManagerFlags.get(AdManagerFlags.Holder.getInstance(this),
   "showOpenAd")
