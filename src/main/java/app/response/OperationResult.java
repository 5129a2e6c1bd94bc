/*
 * Enumerates operation outcomes: two success kinds and five failure kinds.
 */
package app.response;

public enum OperationResult {
    SUCCESS,
    SUCCESS_STARTING_ONLY,
    FAIL_RETRY,
    FAIL_NORETRY,
    FAIL_UNAUTHORIZED,
    FAIL_CONFLICT,
    FAIL_PAUSE_OPREPO
}
