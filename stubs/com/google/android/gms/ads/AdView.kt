// Stand-in for Google Mobile Ads (not served): a banner view; the network never fills it, so none is ever added to a list.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context)
