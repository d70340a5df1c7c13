/*
 * Drives the app screen by screen in one test. Each pass builds the activity named by the current
 * intent, prints its simple name and visible texts, drains the main looper, and takes the next
 * intent that activity started. The loop ends when an activity starts none. The only loop state is
 * that intent: classOf turns its component name into a class, and print walks the view tree depth
 * first.
 */
package com.myapp.madroid.hijricalender;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here: it launches MainActivity as the phone's
 * launcher would, lets the splash's 2 seconds pass, follows each activity that the app starts and
 * prints each screen with its visible texts. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws InterruptedException {
        // setClassName gives the first intent the component that classOf reads.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.myapp.madroid.hijricalender", MainActivity.class.getName());
        while (intent != null) {
            Activity activity = (Activity) Robolectric.buildActivity(classOf(intent), intent).setup().get();
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            if (activity instanceof MainActivity) {
                // This waits 2.5 seconds of real time, half a second beyond the splash's 2, before
                // idling. Only MainActivity gets this wait.
                Thread.sleep(2500);
            }
            // This runs the tasks posted to the main thread, so any start they make is recorded
            // before getNextStartedActivity reads it.
            shadowOf(Looper.getMainLooper()).idle();
            // A null here ends the loop, so a screen that starts nothing on creation, such as
            // Main3Activity waiting for taps, is the last one printed.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // An intent without a component would make getComponent return null and throw
            // NullPointerException here. A class name that does not exist becomes an
            // IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels print too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
