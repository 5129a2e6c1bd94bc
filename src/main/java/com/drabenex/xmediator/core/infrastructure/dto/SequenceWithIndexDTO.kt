/*
 * Holds a sequence of codes, a minimum value ratio and an index as Gson reads them, with no
 * conversion.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class SequenceWithIndexDTO(
    @SerializedName("sequence") private val sequence: ArrayList<String>,
    @SerializedName("min_value_ratio") private val minValueRatio: Float,
    @SerializedName("idx") private val index: Int
)
