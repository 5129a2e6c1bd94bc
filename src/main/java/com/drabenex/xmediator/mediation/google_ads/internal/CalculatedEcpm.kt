package com.drabenex.xmediator.mediation.google_ads.internal

/**
 * The currency is fixed and is not a property, so it affects hashCode but not equals or copy.
 */
internal data class CalculatedEcpm(
    val value: Float,
    val calculationAlgorithms: List<Any>
) {

    companion object {
        const val CURRENCY_USD = "USD"
    }

    // The fixed currency takes part in the hash as the first property
    override fun hashCode(): Int =
        (CURRENCY_USD.hashCode() * 31 + value.hashCode()) * 31 + calculationAlgorithms.hashCode()

    override fun toString(): String =
        "CalculatedEcpm(currency=$CURRENCY_USD, value=$value, calculationAlgorithms=$calculationAlgorithms)"
}
