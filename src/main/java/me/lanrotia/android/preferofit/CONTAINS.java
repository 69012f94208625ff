package me.lanrotia.android.preferofit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation marks a method that checks whether the specified key exists in the shared preferences.
 * 
 * You can specify the key of the specified preferences by passing a String.
 * If none is given, the key is "_default_key".
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CONTAINS {
    /**
     * Kept at runtime; leaving the value out gives the same key that GET, SET, EQUAL and WATCH
     * default to.
     */
    public String value() default "_default_key";
}
