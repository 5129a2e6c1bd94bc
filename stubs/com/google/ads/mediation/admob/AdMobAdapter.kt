// Stand-in for Google Mobile Ads' AdMob adapter (not served): the class an ad request's network extras are keyed by.
package com.google.ads.mediation.admob

class AdMobAdapter
