/*
 * Tests the main screen's three buttons and the round trip through settings. Choices are first
 * stored through a setup screen, and each tap's intent is read back. The settings intent is then
 * used to build Main2Activity, which shows the stored labels instead of forwarding. Pressing OK
 * there starts Main3Activity again and finishes the settings screen.
 */
package com.myapp.madroid.hijricalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Main3ActivityTest {
    private Intent tap(Main3Activity main, int buttonId) {
        main.findViewById(buttonId).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap is read on its own.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachButtonOpensItsScreenAndSettingsShowsTheStoredChoices() {
        // The picks made on this screen store the choices that the settings screen reads back
        // later.
        Main2Activity setup = Robolectric.buildActivity(Main2Activity.class).setup().get();
        Popups.pick(setup, R.id.btn_select_location, 3);
        Popups.pick(setup, R.id.btn_select_marg3, 4);
        Popups.pick(setup, R.id.btn_select_mazhab, 0);
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();

        assertEquals(h_mActivity.class.getName(), tap(main, R.id.btn_h_m).getComponent().getClassName());
        assertEquals(m_hActivity.class.getName(), tap(main, R.id.btn_m_h).getComponent().getClassName());
        Intent settings = tap(main, R.id.btn_settings);
        assertEquals(Main2Activity.class.getName(), settings.getComponent().getClassName());

        // Unlike a plain later launch, this build from the settings intent starts nothing by
        // itself.
        Main2Activity shown = Robolectric.buildActivity(Main2Activity.class, settings).setup().get();
        assertNull(shadowOf(shown).getNextStartedActivity());
        assertEquals("Kabul   كابل", ((Button) shown.findViewById(R.id.btn_select_location)).getText().toString());
        assertEquals("جامعة أم القرى بمكة المكرمة",
                ((Button) shown.findViewById(R.id.btn_select_marg3)).getText().toString());
        // Location row 3 gives Kabul, reference row 4 gives Umm al-Qura, and mazhab row 0 gives
        // Shafi'i.
        assertEquals("المذهب الشافعي", ((Button) shown.findViewById(R.id.btn_select_mazhab)).getText().toString());
        shown.findViewById(R.id.btn_finish_frst_act).performClick();
        assertEquals(Main3Activity.class.getName(),
                shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown.isFinishing());
    }
}
