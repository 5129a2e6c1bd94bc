/*
 * Carries an operation result with optional translations, consent bundles and retry delay.
 */
package app.response

class ApiResponse(
    val result: OperationResult,
    val idTranslations: Map<String, String>? = null,
    val operations: List<ConsentBundle>? = null,
    val retryAfterSeconds: Int? = null
)
