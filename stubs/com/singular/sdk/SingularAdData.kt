// Stand-in for the Singular SDK's ad revenue data (not served).
package com.singular.sdk

class SingularAdData(val adPlatform: String?, val currency: String, val revenue: Double)
