package com.drabenex.xmediator.core.infrastructure.dto

import da.c
import java.util.ArrayList

/**
 * Its fields are private and no accessors or conversion are declared on this class.
 */
class SequenceWithIndexDTO(
    @c("sequence") private val sequence: ArrayList<String>,
    @c("min_value_ratio") private val minValueRatio: Float,
    @c("idx") private val index: Int
)
