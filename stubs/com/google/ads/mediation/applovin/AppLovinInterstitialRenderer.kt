// Stand-in for the AppLovin adapter of Google Mobile Ads (not served): the app only checks whether an activity is this class.
package com.google.ads.mediation.applovin

class AppLovinInterstitialRenderer
