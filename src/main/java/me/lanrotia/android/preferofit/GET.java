package me.lanrotia.android.preferofit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation marks a method that reads the value of the specified key.
 * 
 * You can specify the key of the specified preferences by passing a String.
 * If none is given, the key is "_default_key".
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GET {
    /**
     * If this default changes, update the Javadoc above and the matching defaults in the sibling
     * annotations with it.
     */
    public String value() default "_default_key";
}
