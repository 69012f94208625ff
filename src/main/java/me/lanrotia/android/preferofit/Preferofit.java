/*
 * Builds, at run time, an implementation of an annotated interface whose calls read, write, test
 * and watch entries of one SharedPreferences. create wraps the interface in a dynamic proxy that
 * sends every call to handle. handle picks the action from the method's annotation, checks the
 * method's shape with require and maps its value type through box and supported. It then goes to
 * read, to write or to the store directly. The only state is the store and the set of
 * key-filtering listener wrappers registered on it.
 */
package me.lanrotia.android.preferofit;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import me.lanrotia.android.preferofit.exception.*;

/**
 * Turns an interface whose methods carry GET, SET, CONTAINS, EQUAL or WATCH into a working object
 * over the given shared preferences.
 */
@SuppressWarnings("unchecked")
public class Preferofit {

    private final SharedPreferences preferences;
    /** SharedPreferences holds its listeners weakly, so the registered ones are kept here. */
    private final Set<OnSharedPreferenceChangeListener> watchers = new HashSet<>();

    /**
     * @param preferences
     *            the shared preferences that the created objects work on.
     */
    public Preferofit(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * @param service
     *            the annotated interface.
     * @return an object of that interface whose methods work on the shared preferences.
     */
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> handle(method, args));
    }

    /**
     * Annotations are tried in a fixed order (GET, SET, CONTAINS, EQUAL, WATCH), so a method
     * carrying several uses the first match. The shape check always runs before the type check: a
     * GET method taking and returning double passes require and then fails in supported.
     */
    private Object handle(Method method, Object[] args) {
        Class<?>[] parameters = method.getParameterTypes();
        Class<?> returns = method.getReturnType();
        boolean one = parameters.length == 1;
        if (method.isAnnotationPresent(GET.class)) {
            // Parameter and return types must be identical, unboxed, so int count(int) fits but
            // String mismatched(int) does not; the argument doubles as the fallback when the key
            // is absent.
            require(one && parameters[0] == returns, method);
            return read(method.getAnnotation(GET.class).value(), supported(returns, method), args[0]);
        }
        if (method.isAnnotationPresent(SET.class)) {
            require(one && returns == void.class, method);
            write(method.getAnnotation(SET.class).value(), supported(parameters[0], method), args[0]);
            return null;
        }
        if (method.isAnnotationPresent(CONTAINS.class)) {
            // box lets the result be either boolean or Boolean.
            require(parameters.length == 0 && box(returns) == Boolean.class, method);
            return preferences.contains(method.getAnnotation(CONTAINS.class).value());
        }
        if (method.isAnnotationPresent(EQUAL.class)) {
            require(one && box(returns) == Boolean.class, method);
            String key = method.getAnnotation(EQUAL.class).value();
            Class<?> type = supported(parameters[0], method);
            // The contains test is needed because read returns the argument itself as its
            // fallback; without it, isName("ann") on an empty store would read "ann" and answer
            // true.
            return preferences.contains(key) && Objects.equals(read(key, type, args[0]), args[0]);
        }
        if (method.isAnnotationPresent(WATCH.class)) {
            require(one && parameters[0] == OnSharedPreferenceChangeListener.class, method);
            String key = method.getAnnotation(WATCH.class).value();
            OnSharedPreferenceChangeListener listener = (OnSharedPreferenceChangeListener) args[0];
            // Shared preferences report changes to every key, so this wrapper forwards only those
            // for the annotated key; the caller's listener is never registered itself.
            OnSharedPreferenceChangeListener watcher = (changed, changedKey) -> {
                if (key.equals(changedKey)) listener.onSharedPreferenceChanged(changed, changedKey);
            };
            watchers.add(watcher);
            preferences.registerOnSharedPreferenceChangeListener(watcher);
            return null;
        }
        throw new UnsupportedSharedPreferenceActionException(method + " carries no shared preference annotation");
    }

    /**
     * type has already passed supported, so anything that is not one of the five named types is
     * Set.
     */
    private Object read(String key, Class<?> type, Object fallback) {
        if (type == String.class) return preferences.getString(key, (String) fallback);
        if (type == Integer.class) return preferences.getInt(key, (Integer) fallback);
        if (type == Long.class) return preferences.getLong(key, (Long) fallback);
        if (type == Float.class) return preferences.getFloat(key, (Float) fallback);
        if (type == Boolean.class) return preferences.getBoolean(key, (Boolean) fallback);
        return preferences.getStringSet(key, (Set<String>) fallback);
    }

    /**
     * apply updates the in-memory store before returning, so a read straight after a SET sees the
     * new value.
     */
    private void write(String key, Class<?> type, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        (type == String.class ? editor.putString(key, (String) value)
                : type == Integer.class ? editor.putInt(key, (Integer) value)
                : type == Long.class ? editor.putLong(key, (Long) value)
                : type == Float.class ? editor.putFloat(key, (Float) value)
                : type == Boolean.class ? editor.putBoolean(key, (Boolean) value)
                : editor.putStringSet(key, (Set<String>) value)).apply();
    }

    private static Class<?> supported(Class<?> type, Method method) {
        Class<?> boxed = box(type);
        // Only Set itself is accepted for string sets, so a parameter declared as HashSet is
        // rejected.
        if (!Arrays.asList(String.class, Integer.class, Long.class, Float.class, Boolean.class, Set.class)
                .contains(boxed)) {
            throw new UnsupportedSharedPreferenceTypeException(method + " uses an unsupported type");
        }
        return boxed;
    }

    private static Class<?> box(Class<?> type) {
        // Only the four primitives shared preferences can store are mapped; any other, such as
        // double, comes back unchanged and is refused by supported.
        return type == int.class ? Integer.class : type == long.class ? Long.class
                : type == float.class ? Float.class : type == boolean.class ? Boolean.class : type;
    }

    private static void require(boolean valid, Method method) {
        if (!valid) {
            throw new InvalidSharedPreferenceMethodException(method + " does not fit its annotation");
        }
    }
}
