/*
 * Holds the rating range and high-rating cutoff; construction throws IllegalArgumentException
 * unless 1 <= minRating <= highRatingThreshold <= maxRating.
 */
package com.talnevia.elysiumsdk.reviewgating.core

data class ReviewGatingConfig(
    val minRating: Int = 1,
    val maxRating: Int = 5,
    val highRatingThreshold: Int = 4,
) {
    init {
        require(minRating in 1..maxRating) { "minRating must be in 1..maxRating" }
        require(highRatingThreshold in minRating..maxRating) { "highRatingThreshold must be within [minRating, maxRating]" }
    }
}
