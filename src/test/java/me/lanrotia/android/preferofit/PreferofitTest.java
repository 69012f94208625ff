package me.lanrotia.android.preferofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import me.lanrotia.android.preferofit.exception.InvalidSharedPreferenceMethodException;
import me.lanrotia.android.preferofit.exception.UnsupportedSharedPreferenceActionException;
import me.lanrotia.android.preferofit.exception.UnsupportedSharedPreferenceTypeException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferofitTest {

    interface Settings {
        @GET("name") String name(String fallback);
        @GET("count") int count(int fallback);
        @GET("tags") Set<String> tags(Set<String> fallback);
        @SET("name") void setName(String name);
        @SET("count") void setCount(int count);
        @SET("size") void setSize(long size);
        @SET("ratio") void setRatio(Float ratio);
        @SET void setOn(boolean on);
        @SET("tags") void setTags(Set<String> tags);
        @CONTAINS("name") boolean hasName();
        @GET double ratio(double fallback);
        @GET String mismatched(int fallback);
        @CONTAINS String contains();
        void plain();
    }

    private final SharedPreferences preferences =
            RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE);
    private final Settings settings = new Preferofit(preferences).create(Settings.class);

    @Test
    public void getReadsStoredValueOrFallback() {
        preferences.edit().putInt("count", 3).putStringSet("tags", Collections.singleton("a")).commit();
        assertEquals(3, settings.count(7));
        assertEquals(Collections.singleton("a"), settings.tags(null));
        assertEquals("none", settings.name("none"));
    }

    @Test
    public void setStoresEachType() {
        settings.setName("ann");
        settings.setCount(4);
        settings.setSize(5L);
        settings.setRatio(0.5f);
        settings.setOn(true);
        settings.setTags(Collections.singleton("b"));
        Map<String, Object> expected = new HashMap<>();
        expected.put("name", "ann");
        expected.put("count", 4);
        expected.put("size", 5L);
        expected.put("ratio", 0.5f);
        expected.put("_default_key", true);
        expected.put("tags", Collections.singleton("b"));
        assertEquals(expected, preferences.getAll());
    }

    @Test
    public void containsTellsWhetherKeyIsStored() {
        assertFalse(settings.hasName());
        preferences.edit().putString("name", "ann").commit();
        assertTrue(settings.hasName());
    }

    @Test
    public void misdeclaredMethodsThrow() {
        assertThrows(UnsupportedSharedPreferenceTypeException.class, () -> settings.ratio(1));
        assertThrows(InvalidSharedPreferenceMethodException.class, () -> settings.mismatched(1));
        assertThrows(InvalidSharedPreferenceMethodException.class, () -> settings.contains());
        assertThrows(UnsupportedSharedPreferenceActionException.class, () -> settings.plain());
    }
}
