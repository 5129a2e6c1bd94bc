package com.tappx.ads;

/**
 * Simple Retry Policy that allows the retry of a connection in case it has timed out.
 */
public class BackoffRetryPolicy implements RetryStrategy {
    /**
     * The allotted time to make the given request, in milliseconds.
     */
    private int timeout;

    /** The current number of attempts */
    private int attempts;

    /** The maximum number of attempts before the retries stop */
    private final int maxAttempts;

    /** Factor backoff multiplier for exponential back-off */
    private final float backoffMultiplier;

    /**
     * @param initialTimeoutMs The initial timeout for the policy in milliseconds.
     * @param maxNumRetries The maximum number of retries for the policy.
     * @param backoffMultiplier A backoff multiplier for the policy.
     */
    public BackoffRetryPolicy(
            int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.timeout = initialTimeoutMs;
        this.maxAttempts = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    /**
     * Constructs a new BackoffRetryPolicy with default values
     */
    public BackoffRetryPolicy(){
        this(2500, 1, 1.0F);
    }

    @Override
    public int getCurrentTimeout() {
        return timeout;
    }

    /**
     * True while attempts have not passed maxAttempts, so maxAttempts retries are allowed.
     */
    public boolean hasAttemptsLeft(){
        return !(this.attempts > maxAttempts);
    }

    /**
     * With the defaults (2500, 1, 1.0): the first retry makes timeout 5000 and continues, and the
     * second makes it 10000 and throws.
     */
    @Override
    public void retry(NetworkException error)
            throws NetworkException {
        attempts++;
        // The timeout grows by timeout times the multiplier, so 1.0 doubles it each retry.
        timeout += (int) (timeout * backoffMultiplier);
        if (!hasAttemptsLeft()) {
            throw error;
        }
    }

}
