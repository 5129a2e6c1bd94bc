package app.model

/**
 * Lets five lists be returned together. Being a data class, equality compares all five lists
 * element by element.
 */
data class Quintuple(
    val first: ArrayList<Any?>,
    val second: ArrayList<Any?>,
    val third: ArrayList<Any?>,
    val fourth: ArrayList<Any?>,
    val fifth: ArrayList<Any?>
)
