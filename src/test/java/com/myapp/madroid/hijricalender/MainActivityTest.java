/*
 * Checks the splash screen: its title text and typeface right after creation. Then, after 2.5
 * seconds of real time and an idle of the main looper, it checks that the splash has started
 * Main2Activity and is finishing.
 */
package com.myapp.madroid.hijricalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void splashShowsTitleThenOpensSetupAfterTwoSeconds() throws InterruptedException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TextView title = splash.findViewById(R.id.txt_splash_screen_1);
        assertEquals("التقويم الهجري", title.getText().toString());
        // face is the activity's field, and the check shows the title uses that same Typeface
        // object.
        assertEquals(splash.face, title.getTypeface());
        // peek leaves any intent in place; nothing may be started before the delay.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Main2Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
