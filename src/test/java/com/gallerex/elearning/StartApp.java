/*
 * A single Robolectric test that works as a launcher. It empties ParseServer, loads the sample
 * data, builds the named activity through create, start and resume, and drains the main looper so
 * background queries deliver. It then prints the title, the visible texts and the latest toast.
 */
package com.gallerex.elearning;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.parse.ParseServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The start: Robolectric hosts the activity named by -Dactivity (default SplashAct), with the Parse
 * stand-in loaded from its sample data, and the texts on the screen are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ParseServer.clear();
        ParseServer.loadSampleData();
        // Run with -Dactivity=VideosListAct, for example, to print that screen; the name must be a
        // class in the activities package that extends Activity, or Class.forName or asSubclass
        // throws.
        String name = System.getProperty("activity", "SplashAct");
        Class<? extends Activity> activityClass =
                Class.forName("com.gallerex.elearning.activities." + name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass).setup().get();
        // Without this idle, the query callbacks posted to the main looper would not have run yet,
        // so the lists would print empty.
        shadowOf(getMainLooper()).idle();

        System.out.println("==== " + name + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Walks the visible view tree depth first, skipping hidden views and everything under them. A
     * ViewPager prints only its child count, and a TextView prints its text only when that text is
     * not empty.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ViewPager) {
            System.out.println("[banner slider] " + ((ViewPager) view).getChildCount() + " pages");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
