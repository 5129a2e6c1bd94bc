// Stand-in for Google Mobile Ads (not served): native ad options (AdChoices corner, media aspect ratio).
package com.google.android.gms.ads.nativead

class NativeAdOptions private constructor() {
    class Builder {
        fun setAdChoicesPlacement(placement: Int): Builder = this
        fun setMediaAspectRatio(ratio: Int): Builder = this
        fun build(): NativeAdOptions = NativeAdOptions()
    }

    companion object {
        const val ADCHOICES_TOP_LEFT = 0
        const val ADCHOICES_TOP_RIGHT = 1
        const val NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE = 2
    }
}
