/*
 * Holds an ad impression's id and its three viewability-outcome URL lists.
 */
package com.chartboost.sdk.impl

data class ViewableImpression(
    val id: String?,
    val viewableUrls: List<String>,
    val notViewableUrls: List<String>,
    val viewUndeterminedUrls: List<String>
)
