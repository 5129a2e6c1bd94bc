package com.hm.admanagerx

import android.content.Context
import ka.d

fun Context.isAppOpenAdShow(showOpenAd: Boolean) {
   d.c.getInstance(this).b("showOpenAd",showOpenAd)

}

fun Context.isInterAdShow(isInterAdShow: Boolean) {
   d.c.getInstance(this).b("isInterAdShow",isInterAdShow)
}
/**
 * Key must match the one isInterAdShow writes.
 */
fun Context.checkInterAdShow(): Boolean =  d.a(d.c.getInstance(this),
   "isInterAdShow")
/**
 * Key must match the one isAppOpenAdShow writes.
 */
fun Context.checkAdShow() : Boolean =d.a(d.c.getInstance(this),
   "showOpenAd")
