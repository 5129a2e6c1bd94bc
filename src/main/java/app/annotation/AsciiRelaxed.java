/*
 * Runtime-retained annotation with one flag, allowUnsafeNonAsciiValues, which defaults to false.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AsciiRelaxed {

    boolean allowUnsafeNonAsciiValues() default false;
}
