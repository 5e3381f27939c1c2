/*
 * Drives the question-of-the-day screen and its history screen under Robolectric against
 * ParseServer. The tests check what is shown, how each checked box or typed text changes the
 * current answer and its marks, and how submitting saves the answer, locks the button, then
 * closes. Each test starts from an emptied server and loads either the sample data or one
 * hand-built record. It then idles the main looper so that background queries and saves finish
 * before the assertions.
 */
package com.gallerex.elearning.activities;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.elearning.ayurguide.R;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
public class QuestionOfTheDayTest {

    /**
     * Opening of a JSON document with one question-of-the-day record pointing at question q1, with
     * PositiveMarks 4 and NegativeMarks 1. It stops inside q1's object, so each test appends the
     * Type, options and correct answer and then closes the brackets.
     */
    static final String QUESTION_OF_TODAY = "{\"test_QuestionOfDay\":[{\"objectId\":\"qod1\",\"Date\":{\"__type\":\"Date\",\"days\":0},"
            + "\"AppId\":{\"__type\":\"Pointer\",\"className\":\"elearning_BuildConfig\",\"objectId\":\"YOUR_APP_ID\"},"
            + "\"QuestionPtr\":{\"__type\":\"Pointer\",\"className\":\"test_Question\",\"objectId\":\"q1\"},\"PositiveMarks\":4,\"NegativeMarks\":1}],"
            + "\"test_Question\":[{\"objectId\":\"q1\",\"Question\":\"Pick two\",";

    @Before
    public void setUp() {
        // Every test starts from an empty server, so records from an earlier test never leak;
        // tests that need data load it themselves.
        ParseServer.clear();
    }

    /**
     * Creates, starts and resumes the activity, then idles the looper so the question query's
     * callback has run and the answer views exist before any assertion.
     */
    static QuestionOfTheDayActivity start() {
        QuestionOfTheDayActivity activity = Robolectric.buildActivity(QuestionOfTheDayActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the children of llOptions, either the check boxes or the single EditText, or an
     * empty list when that layout is absent.
     */
    static List<View> answerViews(Activity activity) {
        ViewGroup answers = activity.findViewById(R.id.llOptions);
        List<View> views = new ArrayList<>();
        for (int i = 0; answers != null && i < answers.getChildCount(); i++) {
            views.add(answers.getChildAt(i));
        }
        return views;
    }

    /**
     * Reads every saved test_QuestionOfDayAnswer row; the idle lets the background find fill found
     * before it is returned.
     */
    static List<ParseObject> savedAnswers() {
        List<ParseObject> found = new ArrayList<>();
        ParseQuery.<ParseObject>getQuery("test_QuestionOfDayAnswer").findInBackground((objects, e) -> found.addAll(objects));
        shadowOf(getMainLooper()).idle();
        return found;
    }

    /**
     * The sample data holds one question for today, and its three options become check boxes in
     * order.
     */
    @Test
    public void todaysQuestionIsShownWithItsOptions() throws Exception {
        ParseServer.loadSampleData();
        QuestionOfTheDayActivity activity = start();

        assertEquals(1, activity.questions.size());
        assertEquals("Which dosha governs movement in the body?", ((TextView) activity.findViewById(R.id.tvQuestion)).getText().toString());
        List<String> options = new ArrayList<>();
        for (View option : answerViews(activity)) {
            options.add(((CheckBox) option).getText().toString());
        }
        assertEquals(Arrays.asList("Vata", "Pitta", "Kapha"), options);
    }

    /**
     * With no active network the check fails before any query, so questions stays null and
     * fragQuesContainer gets no fragment.
     */
    @Test
    public void offlineShowsTheNetworkToastAndNoQuestion() throws Exception {
        ParseServer.loadSampleData();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        QuestionOfTheDayActivity activity = start();

        assertEquals(activity.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        assertNull(activity.questions);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fragQuesContainer)).getChildCount());
    }

    /**
     * The correct answer lists "3" before "1", so order must not matter. The first box alone
     * scores -1, the NegativeMarks, while the first and third boxes together score the full 4.
     */
    @Test
    public void tickedOptionsAreCheckedAgainstTheCorrectAnswerInAnyOrder() throws Exception {
        ParseServer.load(QUESTION_OF_TODAY + "\"Type\":\"Multiple\",\"Options\":[\"a\",\"b\",\"c\"],\"CorrectAnswer\":[\"3\",\"1\"]}]}");
        QuestionOfTheDayActivity activity = start();
        List<View> boxes = answerViews(activity);

        ((CheckBox) boxes.get(0)).setChecked(true);
        assertFalse(activity.isAnswerCorrect);
        assertEquals(-1.0, activity.getCurrentAnswer().getDouble("ObtainedMarks"), 0);
        // Unchecked boxes still take a slot as null, giving a three-element array.
        assertEquals("[\"1\",null,null]", activity.getCurrentAnswer().get("SubmittedAnswer").toString());

        ((CheckBox) boxes.get(2)).setChecked(true);
        assertTrue(activity.isAnswerCorrect);
        assertEquals(4.0, activity.getCurrentAnswer().getDouble("ObtainedMarks"), 0);

        ((CheckBox) boxes.get(0)).setChecked(false);
        ((CheckBox) boxes.get(2)).setChecked(false);
        // Unchecking every box leaves no current answer at all rather than an all-null array.
        assertNull(activity.getCurrentAnswer());
    }

    @Test
    public void aDescriptiveQuestionTakesTypedTextWithoutMarks() throws Exception {
        ParseServer.load(QUESTION_OF_TODAY + "\"Type\":\"Descriptive\"}]}");
        QuestionOfTheDayActivity activity = start();

        ((EditText) answerViews(activity).get(0)).setText("Warm water first");

        // The typed text becomes a one-element SubmittedAnswer, and no ObtainedMarks key is set.
        assertEquals("[\"Warm water first\"]", activity.getCurrentAnswer().get("SubmittedAnswer").toString());
        assertFalse(activity.getCurrentAnswer().has("ObtainedMarks"));
    }

    /**
     * The first click, with nothing chosen, only shows lbl_no_option_selected and saves nothing.
     * With a choice the button disables itself and reads lbl_submitting until the save finishes,
     * then shows the animation and lbl_close, and the next click finishes the activity.
     */
    @Test
    public void submitSavesTheAnswerThenCloses() throws Exception {
        ParseServer.loadSampleData();
        // The saved answer's CustomerPtr is expected to come from CustomerId in
        // hourly_preferences, so it is written before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("hourly_preferences", Context.MODE_PRIVATE).edit().putString("CustomerId", "cust1").commit();
        QuestionOfTheDayActivity activity = start();
        Button submit = activity.findViewById(R.id.btnSubmit);

        submit.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.lbl_no_option_selected), ShadowToast.getTextOfLatestToast());
        assertEquals(0, savedAnswers().size());

        ((CheckBox) answerViews(activity).get(0)).setChecked(true);
        submit.performClick();
        // Checked before idling, while the save is still pending.
        assertFalse(submit.isEnabled());
        assertEquals(activity.getString(R.string.lbl_submitting), submit.getText().toString());
        shadowOf(getMainLooper()).idle();

        ParseObject answer = savedAnswers().get(0);
        assertEquals("YOUR_APP_ID", answer.getParseObject("AppId").getObjectId());
        assertEquals("cust1", answer.getParseObject("CustomerPtr").getObjectId());
        // The saved row points at the sample data's question of today.
        assertEquals("qod0000001", answer.getParseObject("QuestionOfDayPtr").getObjectId());
        assertEquals(1, answer.getJSONArray("SubmittedAnswer").length());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.animation_view).getVisibility());
        assertEquals(activity.getString(R.string.lbl_close), submit.getText().toString());
        assertTrue(submit.isEnabled());

        submit.performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Two failures must leave the form usable: a save refused after the session has ended, and a
     * click made while offline. In both, the button returns to lbl_submit and is enabled, the
     * chosen box stays enabled, and the network error toast shows.
     */
    @Test
    public void aFailedOrOfflineSubmitLetsTheUserSubmitAgain() throws Exception {
        ParseServer.loadSampleData();
        QuestionOfTheDayActivity activity = start();
        Button submit = activity.findViewById(R.id.btnSubmit);
        ((CheckBox) answerViews(activity).get(1)).setChecked(true);
        // Ended after the question has loaded, so only the save fails.
        ParseServer.endSession();

        submit.performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(activity.getString(R.string.lbl_submit), submit.getText().toString());
        assertTrue(submit.isEnabled());
        assertTrue(answerViews(activity).get(1).isEnabled());
        assertEquals(activity.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.animation_view).getVisibility());

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // Offline, the click is refused at once, so no idle is needed before the checks.
        submit.performClick();
        assertEquals(activity.getString(R.string.lbl_submit), submit.getText().toString());
        assertTrue(submit.isEnabled());
        assertTrue(answerViews(activity).get(1).isEnabled());
        assertEquals(activity.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyListsEarlierQuestionsNewestFirstAndItsBackArrowFinishes() throws Exception {
        ParseServer.loadSampleData();
        Activity history = Robolectric.buildActivity(QuestionOfTheDayHistoryActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        // The history screen shows its lbl_question_of_the_day title and the two earlier sample
        // questions, newest first, each line ending with its question text.
        assertEquals(history.getString(R.string.lbl_question_of_the_day), ((TextView) history.findViewById(R.id.tvTitle)).getText().toString());
        ViewGroup list = history.findViewById(R.id.rvList);
        assertEquals(2, list.getChildCount());
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().endsWith("Which tastes calm Pitta?"));
        assertTrue(((TextView) list.getChildAt(1)).getText().toString().endsWith("Describe your morning routine."));

        history.findViewById(R.id.ivBackArrow).performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    public void anEmptyHistoryShowsNoDataFound() {
        // With no data loaded the query succeeds with zero rows, so tvMsg shows msg_no_data_found.
        Activity history = Robolectric.buildActivity(QuestionOfTheDayHistoryActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        assertEquals(history.getString(R.string.msg_no_data_found), ((TextView) history.findViewById(R.id.tvMsg)).getText().toString());
    }
}
