package me.lanrotia.android.preferofit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation marks a method that watches changes of the specified key.
 * 
 * You can specify the key to watch by passing a String.
 * If none is given, the key is "_default_key".
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface WATCH {
    /**
     * Runtime retention makes the value visible through reflection; the default equals every
     * sibling annotation's default key.
     */
    public String value() default "_default_key";
}
