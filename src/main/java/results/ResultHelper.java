package results;

/**
 * The outcome of an ad request check: AdRequestDenial's fixed answers or AdLoadCount's count.
 */
public abstract class ResultHelper {
}
