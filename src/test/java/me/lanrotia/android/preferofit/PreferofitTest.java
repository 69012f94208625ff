/*
 * Checks, under Robolectric's Android runtime, that the proxy made by Preferofit reads and writes
 * each supported type, answers CONTAINS and EQUAL, and filters WATCH notifications by key. It also
 * checks that each kind of misdeclared method throws the matching exception.
 */
package me.lanrotia.android.preferofit;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Looper;

import java.util.*;

import me.lanrotia.android.preferofit.exception.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PreferofitTest {

    /**
     * The methods after watchName are declared wrongly on purpose and serve only
     * misdeclaredMethodsThrow.
     */
    interface Settings {
        @GET("name") String name(String fallback);
        @GET("count") int count(int fallback);
        @SET("name") void setName(String name);
        @SET("count") void setCount(int count);
        @SET("ratio") void setRatio(Float ratio);
        @SET void setOn(boolean on);
        @SET("tags") void setTags(Set<String> tags);
        @CONTAINS("name") boolean hasName();
        @EQUAL("name") boolean isName(String name);
        @WATCH("name") void watchName(OnSharedPreferenceChangeListener listener);
        @GET double ratio(double fallback);
        @GET String mismatched(int fallback);
        @CONTAINS String contains();
        @EQUAL boolean equal(double value);
        @WATCH void watch(String listener);
        void plain();
    }

    /**
     * Each test starts on an empty store, which the first assertions of the CONTAINS and EQUAL
     * tests depend on.
     */
    private final SharedPreferences preferences =
            RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE);
    private final Settings settings = new Preferofit(preferences).create(Settings.class);

    @Test
    public void getReadsStoredValueOrFallback() {
        // Writing straight through the store, not the proxy, shows that GET reads values stored by
        // other code.
        preferences.edit().putInt("count", 3).commit();
        assertEquals(3, settings.count(7));
        assertEquals("none", settings.name("none"));
    }

    @Test
    public void setStoresEachType() {
        settings.setName("ann");
        settings.setCount(4);
        settings.setRatio(0.5f);
        settings.setOn(true);
        settings.setTags(Collections.singleton("b"));
        // The TreeMap sorts the keys so the string is stable; setOn's SET names no key, so its
        // value lands under _default_key.
        assertEquals("{_default_key=true, count=4, name=ann, ratio=0.5, tags=[b]}",
                new TreeMap<>(preferences.getAll()).toString());
    }

    @Test
    public void containsTellsWhetherKeyIsStored() {
        assertFalse(settings.hasName());
        settings.setName("ann");
        assertTrue(settings.hasName());
    }

    @Test
    public void equalComparesStoredValue() {
        // Although the fallback would equal "ann", the answer is false because no name is stored
        // yet.
        assertFalse(settings.isName("ann"));
        settings.setName("ann");
        assertTrue(settings.isName("ann"));
        assertFalse(settings.isName("bob"));
    }

    @Test
    public void watchCallsListenerForItsKeyOnly() {
        List<String> keys = new ArrayList<>();
        settings.watchName((changed, key) -> keys.add(key));
        // Collecting garbage here shows the wrapper stays registered, since Preferofit keeps it in
        // its own set.
        System.gc();
        settings.setCount(1);
        settings.setName("ann");
        // Change notifications are posted to the main looper, so it is run until idle before
        // checking; the count change is dropped by the key filter.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("name"), keys);
    }

    @Test
    public void misdeclaredMethodsThrow() {
        // ratio and equal pass the shape check but use double, so they fail the type check
        // instead.
        assertThrows(UnsupportedSharedPreferenceTypeException.class, () -> settings.ratio(1));
        assertThrows(UnsupportedSharedPreferenceTypeException.class, () -> settings.equal(1));
        assertThrows(InvalidSharedPreferenceMethodException.class, () -> settings.mismatched(1));
        assertThrows(InvalidSharedPreferenceMethodException.class, () -> settings.contains());
        assertThrows(InvalidSharedPreferenceMethodException.class, () -> settings.watch("a"));
        assertThrows(UnsupportedSharedPreferenceActionException.class, () -> settings.plain());
    }
}
