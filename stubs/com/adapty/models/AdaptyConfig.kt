// Stand-in for Adapty's AdaptyConfig (not served): the SDK key and customer user id.
package com.adapty.models

class AdaptyConfig private constructor(val apiKey: String, val customerUserId: String?) {
    class Builder(private val apiKey: String) {
        private var customerUserId: String? = null

        fun withCustomerUserId(customerUserId: String?): Builder = apply { this.customerUserId = customerUserId }

        fun build(): AdaptyConfig = AdaptyConfig(apiKey, customerUserId)
    }
}
