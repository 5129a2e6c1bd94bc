package data.batch

/**
 * Default batch configuration.
 */
object BatchDefaults {

    /**
     * The default batch format.
     */
    val DEFAULT = BatchFormat.DEFAULT
}
