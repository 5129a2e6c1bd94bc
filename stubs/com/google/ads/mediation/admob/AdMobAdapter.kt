// Stand-in for the Google Mobile Ads AdMob adapter (not served): the class a request's network extras are keyed by.
package com.google.ads.mediation.admob

class AdMobAdapter
