// Stand-in for Google Mobile Ads (not served): the SDK's full-screen ad activity (the app only checks for it).
package com.google.android.gms.ads

import android.app.Activity

class AdActivity : Activity()
