/*
 * Verifies that DownloadsFragment lists a course's material, shows an empty message for a course
 * with none, and shows a toast when offline. Each test uses embed to place the fragment inside a
 * running SplashAct and let the main looper settle. It then reads the visible rows through
 * HomeFragmentTest.rows and checks the spinner and message views. The store is reset and reloaded
 * before every test, so all three see the same records.
 */
package com.gallerex.elearning.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gallerex.elearning.activities.SplashAct;
import com.gallerex.elearning.ayurguide.R;
import com.parse.ParseServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadsFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Clearing before loading stops records written by an earlier test from changing the rows
        // a later test expects.
        ParseServer.clear();
        ParseServer.loadSampleData();
    }

    /**
     * Starts SplashAct, swaps a DownloadsFragment into its fragContainer with the given courseId
     * and isCoursePurchased set to true, and idles the main looper. The idle lets the commit, the
     * fragment's query and its callbacks finish before any assertion reads the views. Any
     * connectivity stubbing has to happen before this call, as the offline test does, because the
     * fragment loads while this method runs.
     */
    static SplashAct embed(String courseId) {
        SplashAct host = (SplashAct) HomeFragmentTest.start(SplashAct.class, null);
        DownloadsFragment downloads = new DownloadsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("courseId", courseId);
        arguments.putBoolean("isCoursePurchased", true);
        downloads.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fragContainer, downloads).commit();
        shadowOf(getMainLooper()).idle();
        return host;
    }

    @Test
    public void listsTheTopLevelMaterialOfTheCourseMostRecentlyUpdatedFirst() {
        SplashAct host = embed("course0001");

        // The expected order is a requirement: "Herb Glossary" must come before "Dosha Chart",
        // matching the most-recently-updated-first rule in the test name.
        assertEquals(Arrays.asList("Herb Glossary", "Dosha Chart"), HomeFragmentTest.rows(host, R.id.rvDownloads));
        assertEquals(View.GONE, host.findViewById(R.id.prgBar).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.tvMsg).getVisibility());
    }

    @Test
    public void aCourseWithoutMaterialShowsNoDataFound() {
        // course0003 is the one course id used here that the tests expect to have no material, so
        // the list is hidden and tvMsg carries msg_no_data_found.
        SplashAct host = embed("course0003");

        assertEquals(View.GONE, host.findViewById(R.id.rvDownloads).getVisibility());
        assertEquals(host.getString(R.string.msg_no_data_found), ((TextView) host.findViewById(R.id.tvMsg)).getText().toString());
    }

    @Test
    public void offlineShowsTheNetworkToastAndNoSpinner() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline case, so the toast check and the empty list both
        // depend on this stub coming before embed.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashAct host = embed("course0001");

        assertEquals(host.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, host.findViewById(R.id.prgBar).getVisibility());
        assertEquals(0, HomeFragmentTest.rows(host, R.id.rvDownloads).size());
    }
}
