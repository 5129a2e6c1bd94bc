/*
 * Initialization error messages; calling a constant as a function returns its text.
 */
package app.init.messages

enum class InitErrorMessage(private val message: String): () -> String {
    ALREADY_INITIALIZED("The Datadog library has already been initialized."),
    INSTANCE_ID_FAILED("Cannot create SDK instance ID, stopping SDK initialization.");

    override fun invoke(): String {
        return this.message
    }

}
