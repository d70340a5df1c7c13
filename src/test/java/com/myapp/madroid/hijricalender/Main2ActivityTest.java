/*
 * Tests the setup screen, which picks a location, a reference and a mazhab from popup lists and
 * stores them in the SharedPreferences file "time". Each test gets a fresh Main2Activity from the
 * field, built before anything is stored, so it shows the first-launch prompts. Picks go through
 * Popups.pick, whose return value is the list's size, and the tests check both the button label
 * and the stored keys. The last test shows that a second build in the same test forwards straight
 * to Main3Activity and finishes, even with no choice picked, so the first launch itself is
 * remembered.
 */
package com.myapp.madroid.hijricalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts from its own first
     * launch.
     */
    private final Main2Activity setup = Robolectric.buildActivity(Main2Activity.class).setup().get();

    private String text(int id) {
        return ((TextView) setup.findViewById(id)).getText().toString();
    }

    private SharedPreferences time() {
        return setup.getSharedPreferences("time", Context.MODE_PRIVATE);
    }

    @Test
    public void firstLaunchAsksForTheThreeChoices() {
        // A first launch starts no activity on its own.
        assertNull(shadowOf(setup).getNextStartedActivity());
        assertEquals("اختر موقعك", text(R.id.btn_select_location));
        assertEquals("اختر المرجع", text(R.id.btn_select_marg3));
        assertEquals("اختر المذهب", text(R.id.btn_select_mazhab));
    }

    @Test
    public void pickingALocationStoresThatRow() {
        // The location list has 205 rows, and row 159 is Riyadh.
        assertEquals(205, Popups.pick(setup, R.id.btn_select_location, 159));
        assertEquals("Riyadh   الرياض", text(R.id.btn_select_location));
        assertEquals("Riyadh", time().getString("locEng", null));
        assertEquals("الرياض", time().getString("locAllLang", null));
        // Coordinates are stored as the long bit patterns of doubles, so they are compared through
        // doubleToLongBits. 0 is returned only if the key is absent.
        assertEquals(Double.doubleToLongBits(24.68773), time().getLong("selectedLat", 0));
        assertEquals(Double.doubleToLongBits(46.72185), time().getLong("selectedLong", 0));
        // The stored position is the row index itself, 159.
        assertEquals(159, time().getInt("countryPos", -1));
    }

    @Test
    public void pickedLocationsStoreALongitudeInsideTheirCountry() {
        // Row, then the country's lowest and highest longitude: Alexandria in Egypt, Gaza, Midoun in Tunisia.
        double[][] rows = {{21, 25, 35}, {127, 34.2, 35.6}, {179, 7.5, 11.6}};
        for (double[] row : rows) {
            Popups.pick(setup, R.id.btn_select_location, (int) row[0]);
            double longitude = Double.longBitsToDouble(time().getLong("selectedLong", 0));
            // The failure message names the place and its stored longitude.
            assertTrue(time().getString("locEng", null) + " " + longitude, row[1] < longitude && longitude < row[2]);
        }
    }

    @Test
    public void pickingAReferenceStoresIt() {
        // The reference list has 7 rows, and its row index is stored under "posss".
        assertEquals(7, Popups.pick(setup, R.id.btn_select_marg3, 4));
        assertEquals("جامعة أم القرى بمكة المكرمة", text(R.id.btn_select_marg3));
        assertEquals("جامعة أم القرى بمكة المكرمة", time().getString("selectedMarg3", null));
        assertEquals(4, time().getInt("posss", -1));
    }

    @Test
    public void pickingAMazhabStoresIt() {
        // The mazhab list has 2 rows, and row 1 is stored under selectedMazhab and mazhbPos.
        assertEquals(2, Popups.pick(setup, R.id.btn_select_mazhab, 1));
        assertEquals("المذهب الحنفي", text(R.id.btn_select_mazhab));
        assertEquals("المذهب الحنفي", time().getString("selectedMazhab", null));
        assertEquals(1, time().getInt("mazhbPos", -1));
    }

    @Test
    public void okWithAChoiceMissingOnlyShowsAToast() {
        // A location and a mazhab are picked, but no reference is.
        Popups.pick(setup, R.id.btn_select_location, 3);
        Popups.pick(setup, R.id.btn_select_mazhab, 0);
        setup.findViewById(R.id.btn_finish_frst_act).performClick();
        // This toast has two spaces after its first word, unlike the converters' otherwise
        // identical message.
        assertEquals("من  فضلك اكمل البيانات", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(setup).getNextStartedActivity());
    }

    @Test
    public void okWithAllThreeOpensTheMainScreen() {
        Popups.pick(setup, R.id.btn_select_location, 3);
        Popups.pick(setup, R.id.btn_select_marg3, 0);
        Popups.pick(setup, R.id.btn_select_mazhab, 0);
        setup.findViewById(R.id.btn_finish_frst_act).performClick();
        Intent next = shadowOf(setup).getNextStartedActivity();
        assertEquals(Main3Activity.class.getName(), next.getComponent().getClassName());

        // The intent that setup started is reused to build the main screen.
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class, next).setup().get();
        assertEquals("هجري إلى ميلادي", ((Button) main.findViewById(R.id.btn_h_m)).getText().toString());
        assertEquals("ميلادي إلى هجري", ((Button) main.findViewById(R.id.btn_m_h)).getText().toString());
        assertEquals("الإعدادات", ((Button) main.findViewById(R.id.btn_settings)).getText().toString());
    }

    @Test
    public void laterLaunchesGoStraightToTheMainScreen() {
        Main2Activity later = Robolectric.buildActivity(Main2Activity.class).setup().get();
        assertEquals(Main3Activity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        // The forwarding copy finishes, while the first launch's copy stays open.
        assertTrue(later.isFinishing());
        assertFalse(setup.isFinishing());
    }
}
