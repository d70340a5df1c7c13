/*
 * Helper for the tests. pick clicks a button and idles the main looper so the popup opens. It then
 * finds the ListView inside the latest PopupWindow Robolectric recorded, clicks one row, and idles
 * again so the click's effects land. list searches the content view depth first.
 */
package com.myapp.madroid.hijricalender;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

/** Opens a screen's popup list by tapping its button, as a user would, and taps one row. */
final class Popups {
    private Popups() {
    }

    /** Taps the button, then row {@code row} of the list it opens; returns that list's size. */
    static int pick(Activity activity, int buttonId, int row) {
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestPopupWindow returns the most recent popup shown, so a tap that opens nothing
        // still finds an earlier popup. If no popup was ever shown, this throws
        // NullPointerException.
        ListView list = list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // A null view is passed, so a listener only gets the position and the adapter's id for
        // that row.
        list.performItemClick(null, row, list.getAdapter().getItemId(row));
        shadowOf(Looper.getMainLooper()).idle();
        return list.getAdapter().getCount();
    }

    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The ViewGroup check sits in the loop condition, so a leaf view skips the loop and
        // returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
