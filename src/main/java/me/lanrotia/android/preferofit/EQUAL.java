package me.lanrotia.android.preferofit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation marks a method that works on the value of the specified key.
 * 
 * You can specify the key of the specified preferences by passing a String.
 * If none is given, the key is "_default_key".
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EQUAL {
    /**
     * This default matches the other annotations, so any two methods that omit the value name one
     * shared key.
     */
    public String value() default "_default_key";
}
