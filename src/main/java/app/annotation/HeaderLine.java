/*
 * Runtime-retained annotation taking a required string value plus an allowUnsafeNonAsciiValues
 * flag that defaults to false.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HeaderLine {

    String value();

    boolean allowUnsafeNonAsciiValues() default false;
}
