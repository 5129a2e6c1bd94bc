/*
 * Runtime-retained annotation taking a required string array plus an allowUnsafeNonAsciiValues
 * flag that defaults to false.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HeaderLines {

    String[] value();

    boolean allowUnsafeNonAsciiValues() default false;
}
