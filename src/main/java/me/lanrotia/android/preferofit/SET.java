package me.lanrotia.android.preferofit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation marks a method that updates the key value in shared preferences.
 * 
 * The String given to this annotation is the KEY of the SharedPreferences to be updated.
 * If none is given, the key is "_default_key".
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SET {
    /**
     * Every SET method that omits the value names one shared key, the same one GET and CONTAINS
     * default to.
     */
    public String value() default "_default_key";
}
