/*
 * Checks both date converters end to end under Robolectric. convert builds a converter, fills its
 * year, month and day through their popup lists with Popups.pick, and presses convert. Each test
 * then reads the result TextViews, the day list's size or the latest toast. Picks are row indexes,
 * so a year row is the year minus the list's first year (1350 Hijri, 1932 Gregorian), and months
 * and days count from 0. The menu test makes the activity visible and idles the looper so the
 * action bar's menu exists.
 */
package com.myapp.madroid.hijricalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {
    /** Opens the converter, picks each (button, row) pair in turn and presses convert. */
    private static <T extends Activity> T convert(Class<T> type, int convertButton, int... picks) {
        T converter = Robolectric.buildActivity(type).setup().get();
        // picks holds (button, row) pairs applied in order. An odd count would read past the end
        // and throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < picks.length; i += 2) {
            Popups.pick(converter, picks[i], picks[i + 1]);
        }
        converter.findViewById(convertButton).performClick();
        return converter;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void hijriToGregorian() {
        h_mActivity converter = convert(h_mActivity.class, R.id.btn_h_m_conversion,
                R.id.btn_hijri_year, 1445 - 1350, R.id.btn_hijri_month, 8, R.id.btn_hijri_day, 0);
        // The day list for Ramadan 1445 holds 30 rows here.
        assertEquals(30, converter.lv_days.getCount());
        assertEquals("1 / رمضان / 1445", text(converter, R.id.txt_h_m_2));
        assertEquals("11/مارس/2024", text(converter, R.id.txt_h_m_5));
        assertEquals("الاثنين", text(converter, R.id.txt_h_m_new));
    }

    @Test
    public void gregorianToHijri() {
        m_hActivity converter = convert(m_hActivity.class, R.id.btn_h_m_conversion2,
                R.id.btn_m_year, 2024 - 1932, R.id.btn_m_month, 2, R.id.btn_m_day, 14);
        // March gives a day list of 31 rows.
        assertEquals(31, converter.lv_days.getCount());
        assertEquals("15 / مارس / 2024", text(converter, R.id.txt_h_m_22));
        assertEquals("5/رمضان/1445", text(converter, R.id.txt_h_m_55));
        assertEquals("الجمعة", text(converter, R.id.txt_m_h_new));
    }

    @Test
    public void hijriToGregorianWithADayPastTheMonthOnlyShowsAToast() {
        // Muharram 1445 has 29 days.
        h_mActivity converter = convert(h_mActivity.class, R.id.btn_h_m_conversion,
                R.id.btn_hijri_year, 1445 - 1350, R.id.btn_hijri_month, 0, R.id.btn_hijri_day, 29);
        assertEquals("هذا اليوم غير موجود في هذا الشهر", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(converter, R.id.txt_h_m_5));
    }

    @Test
    public void hijriToGregorianWithoutADayOnlyShowsAToast() {
        // Year row 0 is 1350 and a month is picked, but no day is, so the input counts as
        // incomplete.
        h_mActivity converter = convert(h_mActivity.class, R.id.btn_h_m_conversion,
                R.id.btn_hijri_year, 0, R.id.btn_hijri_month, 0);
        assertEquals("من فضلك اكمل البيانات", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(converter, R.id.txt_h_m_5));
    }

    @Test
    public void gregorianToHijriWithoutAYearOnlyShowsAToast() {
        // A month and a day are picked, but no year is.
        m_hActivity converter = convert(m_hActivity.class, R.id.btn_h_m_conversion2,
                R.id.btn_m_month, 0, R.id.btn_m_day, 0);
        assertEquals("من فضلك اكمل البيانات", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(converter, R.id.txt_h_m_55));
    }

    @Test
    public void eachConverterMenuShowsSettings() {
        for (Class<? extends Activity> type : new Class[] {h_mActivity.class, m_hActivity.class}) {
            Activity converter = Robolectric.buildActivity(type).setup().visible().get();
            // Idling lets the pending menu setup run before the toolbar is read.
            shadowOf(Looper.getMainLooper()).idle();
            // AppCompat's own action_bar id finds the Toolbar that serves as the action bar.
            Toolbar actionBar = converter.findViewById(android.support.v7.appcompat.R.id.action_bar);
            assertEquals("الإعدادات", actionBar.getMenu().findItem(R.id.action_settings).getTitle());
        }
    }
}
