/*
 * Reads the JVM's available processor count once, when the class initializes.
 */
package app.threadcontext;

public abstract class ProcessorInfo {
    public static final int PROCESSORS = Runtime.getRuntime().availableProcessors();
}
