package app.activity

/** The splash ad that loaded first in MainActivity's race between app-open and interstitial. */
enum class AdRevenueInfo { AppOpen, Interstitial }
