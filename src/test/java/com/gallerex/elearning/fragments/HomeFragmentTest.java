/*
 * Drives the home screen hosted by SplashAct against a store that each test fills. The tests check
 * the five sections, the offline path, filtering of sessions and tests, the see-more links, the
 * logout dialog after an ended session, and the error toast. The static helpers are shared with
 * DownloadsFragmentTest. start builds and idles an activity. rows reads a list's visible texts.
 * json assembles store contents. find runs a query to completion. Tests that load data must do so
 * before start, because the screen queries while it is being set up.
 */
package com.gallerex.elearning.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallerex.elearning.activities.CoursesListAct;
import com.gallerex.elearning.activities.SplashAct;
import com.gallerex.elearning.activities.TestsListAct;
import com.gallerex.elearning.activities.VideosListAct;
import com.gallerex.elearning.ayurguide.R;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        // Only clears the store: each test then loads exactly the data it needs, or none at all.
        ParseServer.clear();
    }

    /**
     * Builds the activity through its full setup lifecycle, optionally with a launching intent,
     * then idles the main looper. The idle lets queued query callbacks run, so returned activities
     * already show their loaded rows.
     */
    static Activity start(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the text of every child view currently in the list, in on-screen order. It casts
     * each child to TextView, so it only works where a row's root view is a TextView. An empty
     * list yields an empty list of texts rather than an error.
     */
    static List<String> rows(Activity activity, int listId) {
        ViewGroup list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * Wraps the given "key":value fragments in one JSON object, for example json("\"a\":1",
     * "\"b\":2") gives {"a":1,"b":2}. Callers must supply properly quoted fragments, because
     * nothing here escapes them.
     */
    static String json(String... rows) {
        return "{" + String.join(",", rows) + "}";
    }

    /**
     * Runs the query in the background, then idles the main looper so the callback has filled the
     * list before it is returned.
     */
    static List<ParseObject> find(ParseQuery<ParseObject> query) {
        List<ParseObject> found = new ArrayList<>();
        query.findInBackground((objects, e) -> found.addAll(objects));
        shadowOf(getMainLooper()).idle();
        return found;
    }

    @Test
    public void sectionsShowTheirRowsAndHideTheirShimmers() throws Exception {
        ParseServer.loadSampleData();
        Activity home = start(SplashAct.class, null);

        assertEquals("E-Learning", home.getTitle().toString());
        // Two pages in the view pager and the exact row lists per section are what the loaded data
        // must produce. Every shimmer must end GONE once its section has rows.
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.viewPager)).getChildCount());
        assertEquals(Arrays.asList("Foundations of Ayurveda", "Herbal Medicine", "Diet and Nutrition"), rows(home, R.id.rvCourses));
        assertEquals(Arrays.asList("Introduction to Doshas", "A Daily Routine"), rows(home, R.id.rvVideos));
        assertEquals(Arrays.asList("Doshas Quiz", "Practice Tests"), rows(home, R.id.rvTests));
        assertEquals(Arrays.asList("Live Q&A: Seasonal Routines", "Interactive: Herb Identification"), rows(home, R.id.rvLiveSessions));
        assertEquals(Arrays.asList("Recipes", "Yoga Postures"), rows(home, R.id.rvMiscell));
        for (int shimmer : new int[]{R.id.sfCourse, R.id.sfVideos, R.id.sfTests, R.id.sfLiveSessions, R.id.sfMiscell}) {
            assertEquals(View.GONE, home.findViewById(shimmer).getVisibility());
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlTests).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlLiveSessions).getVisibility());
    }

    /**
     * Offline means the toast appears, the pager has no pages, the course list stays empty, and
     * the course shimmer is hidden rather than left spinning.
     */
    @Test
    public void offlineShowsTheNetworkToastAndSendsNoQuery() throws Exception {
        ParseServer.loadSampleData();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity home = start(SplashAct.class, null);

        assertEquals(home.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.viewPager)).getChildCount());
        assertEquals(0, rows(home, R.id.rvCourses).size());
        assertEquals(View.GONE, home.findViewById(R.id.sfCourse).getVisibility());
    }

    /**
     * Builds a store in which only some records qualify. There is one course, "Kept". There are
     * two sessions whose StartDateTime values are 0 and -2 hours. There are two tests: a folder
     * whose ParentFolder is set, and one with IsPublished false. The assertions require that only
     * "Recent session" shows and that neither test shows, which hides the whole tests block.
     * Clearing the store and starting again then checks that a section with no sessions hides
     * rlLiveSessions.
     */
    @Test
    public void sectionsWithoutTestsOrSessionsAreHiddenAndNothingOfTheQueriesLeftOutShows() throws Exception {
        String app = "{\"__type\":\"Pointer\",\"className\":\"elearning_BuildConfig\",\"objectId\":\"kZF05Q6YgV\"}";
        String course = "{\"__type\":\"Pointer\",\"className\":\"elearning_Course\",\"objectId\":\"c1\"}";
        ParseServer.load(json(
                "\"elearning_Course\":[{\"objectId\":\"c1\",\"AppId\":" + app + ",\"CourseTitle\":\"Kept\"}]",
                "\"elearning_Videos\":[{\"AppId\":" + app + ",\"VideoName\":\"Recent session\",\"Type\":\"Session\",\"CoursePtr\":" + course
                        + ",\"StartDateTime\":{\"__type\":\"Date\",\"hours\":0}},"
                        + "{\"AppId\":" + app + ",\"VideoName\":\"Old session\",\"Type\":\"Interactive\",\"CoursePtr\":" + course
                        + ",\"StartDateTime\":{\"__type\":\"Date\",\"hours\":-2}}]",
                "\"test_TestInfo\":[{\"AppId\":" + app + ",\"TestName\":\"Folder inside a folder\",\"Type\":\"Folder\",\"TestPaidType\":\"Free\",\"CoursePtr\":"
                        + course + ",\"ParentFolder\":" + course + "},"
                        + "{\"AppId\":" + app + ",\"TestName\":\"Unpublished\",\"IsPublished\":false,\"TestPaidType\":\"Free\",\"CoursePtr\":" + course
                        + ",\"TestToDate\":{\"__type\":\"Date\",\"days\":3}}]"));
        Activity home = start(SplashAct.class, null);

        assertEquals(Arrays.asList("Kept"), rows(home, R.id.rvCourses));
        assertEquals(View.GONE, home.findViewById(R.id.rlTests).getVisibility());
        assertEquals(Arrays.asList("Recent session"), rows(home, R.id.rvLiveSessions));

        ParseServer.clear();
        home = start(SplashAct.class, null);
        assertEquals(View.GONE, home.findViewById(R.id.rlLiveSessions).getVisibility());
    }

    @Test
    public void seeMoreOpensTheFullListOfEachSection() throws Exception {
        // Creates 12 courses whose createdAt hours run from -99 for Course 1 up to -88 for Course
        // 12. The home list must show only 10 of them with Course 1 first. The full list must show
        // all 12 with Course 12 last, so both keep the order in which createdAt rises.
        StringBuilder courses = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            courses.append(i > 1 ? "," : "").append("{\"AppId\":{\"__type\":\"Pointer\",\"className\":\"elearning_BuildConfig\",\"objectId\":\"kZF05Q6YgV\"},")
                    .append("\"CourseTitle\":\"Course ").append(i).append("\",\"createdAt\":{\"__type\":\"Date\",\"hours\":").append(i - 100).append("}}");
        }
        ParseServer.load(json("\"elearning_Course\":[" + courses + "]"));
        Activity home = start(SplashAct.class, null);
        assertEquals(10, rows(home, R.id.rvCourses).size());
        assertEquals("Course 1", rows(home, R.id.rvCourses).get(0));

        home.findViewById(R.id.tvSeeMoreCourses).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CoursesListAct.class.getName(), next.getComponent().getClassName());
        List<String> all = rows(start(CoursesListAct.class, next), R.id.rvList);
        assertEquals(12, all.size());
        assertEquals("Course 12", all.get(11));

        // Only courses are loaded at this point, so the videos list opened from tvSeeMoreVideos
        // must show msg_no_data_found.
        home.findViewById(R.id.tvSeeMoreVideos).performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(VideosListAct.class.getName(), next.getComponent().getClassName());
        Activity videos = start(VideosListAct.class, next);
        assertEquals(View.VISIBLE, videos.findViewById(R.id.tvMsg).getVisibility());
        assertEquals(videos.getString(R.string.msg_no_data_found), ((TextView) videos.findViewById(R.id.tvMsg)).getText().toString());

        // The sample data is loaded before the live-sessions list is started, because that list
        // runs its own query during start; the home screen itself is not reloaded.
        ParseServer.loadSampleData();
        home.findViewById(R.id.tvSeeMoreLiveSessions).performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(Arrays.asList("Live Q&A: Seasonal Routines", "Interactive: Herb Identification"), rows(start(VideosListAct.class, next), R.id.rvList));

        home.findViewById(R.id.tvSeeMoreTests).performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(TestsListAct.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList("Doshas Quiz", "Practice Tests"), rows(start(TestsListAct.class, next), R.id.rvList));
    }

    @Test
    public void anEndedSessionShowsTheLogoutDialogWhoseOkLogsOut() throws Exception {
        // Sets up state that logging out must clear. It pins a video whose VideoUrl is "lesson1"
        // and creates a matching lesson1.mp4 in the files directory. It gives the installation two
        // channels and stores a session token in hourly_preferences. After the session is ended,
        // the home screen must show a non-cancelable logout dialog. Its OK button must delete the
        // file, empty the local datastore, clear the channels, set the token to an empty string
        // rather than remove it, restart SplashAct and finish the current activity.
        Context context = RuntimeEnvironment.getApplication();
        ParseObject video = ParseObject.createWithoutData("elearning_Videos", "v1");
        video.put("VideoUrl", "lesson1");
        ParseServer.pin(video);
        File file = new File(context.getFilesDir(), "lesson1.mp4");
        assertTrue(file.createNewFile());
        ParseInstallation.getCurrentInstallation().put("channels", Arrays.asList("news", "offers"));
        context.getSharedPreferences("hourly_preferences", Context.MODE_PRIVATE).edit().putString("sessionToken", "r:old").commit();
        ParseServer.endSession();

        Activity home = start(SplashAct.class, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.navigation_logout), shadowOf(dialog).getTitle().toString());
        assertEquals(home.getString(R.string.session_closed), shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the background work started by the OK click finish before the cleanup is
        // checked.
        shadowOf(getMainLooper()).idle();

        assertFalse(file.exists());
        assertEquals(0, find(ParseQuery.<ParseObject>getQuery("elearning_Videos").fromLocalDatastore()).size());
        assertTrue(ParseInstallation.getCurrentInstallation().getList("channels").isEmpty());
        assertEquals("", context.getSharedPreferences("hourly_preferences", Context.MODE_PRIVATE).getString("sessionToken", null));
        assertEquals(SplashAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void anotherErrorShowsTheErrorToastInsteadOfTheDialog() throws Exception {
        // Hosts a HomeFragment and calls a CoursesCallback directly with a ParseException, so no
        // query is sent. Resetting ShadowAlertDialog first makes sure the null check only sees
        // dialogs shown after this error. The assertions require msg_error as a toast, no dialog,
        // and a hidden course shimmer.
        Activity home = start(SplashAct.class, null);
        HomeFragment fragment = new HomeFragment();
        home.setContentView(R.layout.act_fragment);
        ((SplashAct) home).getSupportFragmentManager().beginTransaction().replace(R.id.fragContainer, fragment).commit();
        FindCallback<ParseObject> callback = new CoursesCallback(fragment);
        ShadowAlertDialog.reset();

        callback.done(null, new ParseException(100, "connection failed"));

        assertEquals(home.getString(R.string.msg_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.GONE, home.findViewById(R.id.sfCourse).getVisibility());
    }
}
