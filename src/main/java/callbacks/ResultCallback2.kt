package callbacks

/**
 * Receives a file resolved from a content uri: its name, path, size and date.
 */
fun interface ResultCallback2 {
    fun invoke(name: String, path: String, size: String, date: String)
}
