/*
 * Runtime-retained annotation with one boolean element, encoded, defaulting to false.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedOnly {

    boolean encoded() default false;
}
