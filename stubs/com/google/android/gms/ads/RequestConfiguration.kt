// Stand-in for Google Mobile Ads (not served): the request settings MobileAds holds (child tag, test devices).
package com.google.android.gms.ads

/**
 * Holds only the child tag and test ids; Google's class also carries the under-age-of-consent tag
 * and max ad content rating.
 */
class RequestConfiguration private constructor(
    val tagForChildDirectedTreatment: Int,
    val testDeviceIds: List<String>,
) {
    fun toBuilder(): Builder = Builder().setTagForChildDirectedTreatment(tagForChildDirectedTreatment).setTestDeviceIds(testDeviceIds)

    class Builder {
        private var tag = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED
        private var testDeviceIds: List<String> = emptyList()
        fun setTagForChildDirectedTreatment(tag: Int): Builder = apply { this.tag = tag }
        fun setTestDeviceIds(ids: List<String>?): Builder = apply { testDeviceIds = ids.orEmpty().toList() }
        fun build(): RequestConfiguration = RequestConfiguration(tag, testDeviceIds)
    }

    companion object {
        const val TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1
        const val TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0
        const val TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1
    }
}
