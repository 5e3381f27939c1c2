/*
 * Shows the current day's question in a dialog-like screen, scores the user's choice and saves it
 * to the Parse backend. onCreate binds views and calls loadTodaysQuestion, which queries the
 * question dated within today and puts its linked question into a QuestionFragment. recordAnswer
 * builds the one pending answer in submittedAnswers and sets isAnswerCorrect, and getCurrentAnswer
 * reads that answer back. The submit button's click handler uses getCurrentAnswer and then
 * submitAnswer. After a successful save the submit button's text becomes the close label, and the
 * same click handler then finishes the activity.
 */
package com.gallerex.elearning.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.gallerex.elearning.BaseActivity;
import com.gallerex.elearning.ayurguide.R;
import com.gallerex.elearning.fragments.QuestionFragment;
import com.gallerex.elearning.utils.LogUtils;
import com.gallerex.elearning.utils.NetworkUtils;
import com.gallerex.elearning.utils.PreferenceStore;
import com.gallerex.elearning.utils.ProgressDialogHelper;
import com.google.gson.Gson;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class QuestionOfTheDayActivity extends BaseActivity {

    static final String TAG = QuestionOfTheDayActivity.class.getCanonicalName();

    FrameLayout fragmentContainer;
    Button submitButton;
    /**
     * Rows returned by today's query; stays null until the query returns at least one row, and
     * only the row at questionIndex is used.
     */
    List<ParseObject> questions = null;
    /**
     * Rebuilt by each recordAnswer call, so it holds at most one answer object; getCurrentAnswer
     * reads index 0.
     */
    public JSONArray submittedAnswers = null;
    int questionIndex = 0;
    /**
     * Set only for non-descriptive questions in recordAnswer and passed to submitAnswer as the
     * IsCorrect value.
     */
    public boolean isAnswerCorrect = false;
    PreferenceStore sessionManager;
    ParseObject ansPO;
    LottieAnimationView animationView;
    ProgressDialogHelper progressHelper;
    ImageView closeButton;
    TextView missedQuestionText;

    /**
     * Enables or disables every descendant view depth-first, leaving the passed group itself
     * unchanged; used to lock the question's inputs while a save runs and unlock them if it fails.
     */
    private void setChildrenEnabled(boolean enabled, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup)
                setChildrenEnabled(enabled, (ViewGroup) child);
        }
    }

    /**
     * True when some position i holds the string of i+1 in the first five slots, e.g. [null, "2"]
     * or ["1"] pass, ["2"] or [] fail; a non-string entry throws a cast error, which is caught and
     * gives false.
     */
    private boolean hasSelectedOption(JSONArray jsonArray) {

        boolean isValid = false;

        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                if (!jsonArray.isNull(0) && ((String) jsonArray.get(0)).equals("1")) {
                    isValid = true;
                } else if (jsonArray.length() > 1 && !jsonArray.isNull(1) && ((String) jsonArray.get(1)).equals("2")) {
                    isValid = true;
                } else if (jsonArray.length() > 2 && !jsonArray.isNull(2) && ((String) jsonArray.get(2)).equals("3")) {
                    isValid = true;
                } else if (jsonArray.length() > 3 && !jsonArray.isNull(3) && ((String) jsonArray.get(3)).equals("4")) {
                    isValid = true;
                } else if (jsonArray.length() > 4 && !jsonArray.isNull(4) && ((String) jsonArray.get(4)).equals("5")) {
                    isValid = true;
                }
            }
        } catch (Exception e) {
            isValid = false;
        }
        return isValid;
    }


    private void loadTodaysQuestion() {
        //Today's 12.00 AM time
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date date = cal.getTime();

        //Tomorrow's 12:00 AM time
        cal.add(Calendar.DATE, 1);
        Date tomorrow = cal.getTime();


        try {
            //To check Internet connectivity
            if (NetworkUtils.isNetworkAvailable(context)) {

                ParseQuery questionParseQuery = ParseQuery.getQuery("test_QuestionOfDay");
                ParseObject appPO = ParseObject.createWithoutData("elearning_BuildConfig", "YOUR_APP_ID");
                // Limits rows to this app's config pointer, and include fetches the linked
                // question so showQuestionFragment can read it without another query.
                questionParseQuery.whereEqualTo("AppId", appPO);
                questionParseQuery.include("QuestionPtr");

                questionParseQuery.whereGreaterThanOrEqualTo("Date", date);
                questionParseQuery.whereLessThan("Date", tomorrow);


                //Displaying progress dialog
                progressHelper.show();

                // The callback dismisses the dialog on both branches; an empty result with no
                // error shows nothing and leaves questions null, which later stops submitAnswer
                // from running.
                questionParseQuery.findInBackground(new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> objects, ParseException e) {

                        if (objects != null && objects.size() > 0) {
                            progressHelper.dismiss();
                            questions = objects;
                            LogUtils.logInfo(TAG, "I/P allQuestions *==" + new Gson().toJson(questions));
                            // Only the first row is shown, matching questionIndex 0 used by
                            // recordAnswer and submitAnswer.
                            showQuestionFragment(objects.get(0));

                        } else {
                            progressHelper.dismiss();
                            if (e != null)
                                Toast.makeText(context, getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                Toast.makeText(context, getString(R.string.error_network), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            LogUtils.logError(TAG, "getAllQuestions e *==" + e);
            Toast.makeText(context, getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
        }
    }

    public void showQuestionFragment(ParseObject quesPO) {

        try {
            // The fragment receives the linked question record, not the daily row; marks and the
            // object id stay on the daily row in questions.
            ParseObject question = quesPO.getParseObject("QuestionPtr");

            QuestionFragment questionFragment = new QuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("quesObj", question);
            bundle.putString("callFrom", "TestAct");
            bundle.putString("examMode", context.getString(R.string.str_eval_mode));
            questionFragment.setArguments(bundle);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Replacing the container means a repeated call swaps the fragment rather than
            // stacking a second one.
            transaction.replace(R.id.fragQuesContainer, questionFragment);
            transaction.commit();

        } catch (Exception e) {
            LogUtils.logError(TAG, "setFragment e *==" + e);
            Toast.makeText(context, getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Public entry that turns raw option choices into the single answer object; if no option
     * passes hasSelectedOption and the question is not descriptive, submittedAnswers is left empty
     * and getCurrentAnswer then yields null.
     */
    public void recordAnswer(JSONArray answeredOptions) {

        try {
            submittedAnswers = new JSONArray();

            // Throws if questions is still null, and the catch then shows the generic error.
            ParseObject question = questions.get(questionIndex).getParseObject("QuestionPtr");
            String type = question.getString("Type");

            if (hasSelectedOption(answeredOptions) || type.equals("Descriptive")) {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("TestQuestionsPtr", question);
                jsonObject.put("SubmittedAnswer", answeredOptions);
                jsonObject.put("CorrectAnswer", question.getJSONArray("CorrectAnswer"));

                // Descriptive answers are stored without ObtainedMarks and never change
                // isAnswerCorrect here.
                if (!type.equals("Descriptive")) {

                    isAnswerCorrect = false;

                    JSONArray correctAnswers = question.getJSONArray("CorrectAnswer");
                    //Check the correct answers against user's answers

                    if (correctAnswers != null && correctAnswers.length() > 0) {

                        LogUtils.logInfo(TAG, "correctAnswer *==" + correctAnswers);
                        LogUtils.logInfo(TAG, "ans *==" + answeredOptions);


                        //To remove null entries from the answered options
                        JSONArray finalArr = new JSONArray();
                        // Null slots mark unselected options, so [null, "2", null, "4"] becomes
                        // ["2", "4"].
                        for (int i = 0; i < answeredOptions.length(); i++) {

                            if (!answeredOptions.isNull(i)) {
                                finalArr.put((String) answeredOptions.get(i));
                            }
                        }

                        LogUtils.logInfo(TAG, "tempArray *==" + finalArr);

                        // A different count of chosen and correct options is marked wrong without
                        // comparing values.
                        if (correctAnswers.length() == finalArr.length()) {

                            List<String> list = new ArrayList<String>();
                            for (int i = 0; i < correctAnswers.length(); i++) {
                                list.add(correctAnswers.getString(i));
                            }
                            String[] correctAnswer = list.toArray(new String[list.size()]);

                            //create a sorted correct answer array using Array.sort method
                            Arrays.sort(correctAnswer);

                            //convert it to JSONString
                            Gson gson = new Gson();
                            String sortedCorrectAnswers = gson.toJson(correctAnswer);
                            //Convert User's answers JSONArray to string
                            String answeredString = finalArr.toString();

                            LogUtils.logInfo(TAG, "sortedCorrectAnswers *==" + sortedCorrectAnswers);
                            LogUtils.logInfo(TAG, "answeredString *==" + answeredString);

                            if (sortedCorrectAnswers.equals(answeredString)) {
                                LogUtils.logInfo(TAG, "correct ans *==");
                                isAnswerCorrect = true;
                            }
                        }
                    }

                    // Marks come from the daily row: PositiveMarks when correct, otherwise
                    // NegativeMarks negated, so a value of 1 stores -1.
                    if (isAnswerCorrect) {
                        jsonObject.put("ObtainedMarks", (questions.get(questionIndex).getDouble("PositiveMarks")));
                    } else {
                        jsonObject.put("ObtainedMarks", -(questions.get(questionIndex).getDouble("NegativeMarks")));
                    }
                }
                submittedAnswers.put(jsonObject);

                LogUtils.logInfo(TAG, "addAnswer jsonObject *==" + jsonObject);
            }

        } catch (Exception e) {
            LogUtils.logError(TAG, "addAnswer e *==" + e);
            Toast.makeText(context, getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves one answer record linking the app, the customer id from preferences and the daily row;
     * depends on questions being loaded and recordAnswer having filled submittedAnswers.
     */
    public void submitAnswer(boolean isCorrect) {

        try {
            if (NetworkUtils.isNetworkAvailable(context)) {

                ansPO = new ParseObject("test_QuestionOfDayAnswer");
                ansPO.put("AppId", ParseObject.createWithoutData("elearning_BuildConfig", "YOUR_APP_ID"));
                // An absent CustomerId falls back to an empty object id.
                ansPO.put("CustomerPtr", ParseObject.createWithoutData("elearning_Customer", sessionManager.getString("CustomerId", "")));
                ansPO.put("QuestionOfDayPtr", ParseObject.createWithoutData("test_QuestionOfDay", questions.get(questionIndex).getObjectId()));
                ansPO.put("SubmittedAnswer", submittedAnswers);
                ansPO.put("IsCorrect", isCorrect);

                LogUtils.logInfo(TAG, "I/P submitTestAnswered ansPO *==" + new Gson().toJson(ansPO));

                //Displaying progress dialog
                progressHelper.show();

                // On success the question area is cleared, the close icon appears, and the submit
                // button gets the close label that the click handler checks; on failure inputs and
                // the submit label are restored so the user can retry.
                ansPO.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        progressHelper.dismiss();
                        if (e == null) {
                            if (missedQuestionText != null)
                                missedQuestionText.setVisibility(View.GONE);
                            animationView.setVisibility(View.VISIBLE);
                            animationView.setAnimation(R.raw.animation_success);
                            animationView.loop(false);
                            animationView.playAnimation();
                            fragmentContainer.removeAllViewsInLayout();
                            closeButton.setEnabled(true);
                            closeButton.setClickable(true);
                            closeButton.setVisibility(View.VISIBLE);
                            submitButton.setEnabled(true);
                            submitButton.setText(getString(R.string.lbl_close));
                            submitButton.setBackgroundColor(getResources().getColor(R.color.green_color));
                        } else {
                            setChildrenEnabled(true, fragmentContainer);
                            submitButton.setEnabled(true);
                            submitButton.setText(getString(R.string.lbl_submit));
                            submitButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            Toast.makeText(context, getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                            LogUtils.logInfo(TAG, "Not saved *== ");
                        }
                    }
                });
            } else {
                // The offline and exception branches restore the same state as a failed save,
                // because the click handler disabled everything before calling here.
                setChildrenEnabled(true, fragmentContainer);
                submitButton.setEnabled(true);
                submitButton.setText(getString(R.string.lbl_submit));
                submitButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                Toast.makeText(context, getString(R.string.error_network), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            setChildrenEnabled(true, fragmentContainer);
            submitButton.setEnabled(true);
            submitButton.setText(getString(R.string.lbl_submit));
            submitButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            LogUtils.logError(TAG, "submitTestAnswered e *==" + e);
            Toast.makeText(context, getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_question_of_the_day);

        setTitle("");
        // Touches outside the window do not finish the activity, so it closes only through the
        // close icon or the close label.
        setFinishOnTouchOutside(false);
        fragmentContainer = findViewById(R.id.fragQuesContainer);
        animationView = findViewById(R.id.animation_view);
        submitButton = findViewById(R.id.btnSubmit);
        closeButton = findViewById(R.id.imageViewClose);
        missedQuestionText = findViewById(R.id.textViewMissedQuestion);
        sessionManager = new PreferenceStore(this);
        progressHelper = new ProgressDialogHelper();
        // The progress dialog must exist before loadTodaysQuestion, which shows it at once.
        progressHelper.create(this);
        loadTodaysQuestion();

        submitButton.setOnClickListener(view -> {

            // The button's text doubles as its mode: the close label means the save has already
            // succeeded.
            if (submitButton.getText().toString().equalsIgnoreCase(getString(R.string.lbl_close))) {
                finish();
            } else {
                JSONObject currentAnswer = getCurrentAnswer();
                if (currentAnswer != null) {

                    submitButton.setEnabled(false);

                    submitButton.setText(getString(R.string.lbl_submitting));
                    submitButton.setBackgroundColor(getResources().getColor(R.color.dark_gray));

                    setChildrenEnabled(false, fragmentContainer);

                    // This toast appears before the save runs, so it shows even when the save
                    // later fails.
                    Toast.makeText(getApplicationContext(), getString(R.string.lbl_answer_saved), Toast.LENGTH_LONG).show();

                    // Without loaded questions the inputs stay disabled and no save is attempted.
                    if (questions != null && questions.size() > 0) {
                        submitAnswer(isAnswerCorrect);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.lbl_no_option_selected), Toast.LENGTH_LONG).show();
                }
            }
        });

        closeButton.setOnClickListener(view -> finish());
    }

    /**
     * Returns the answer stored by recordAnswer, or null when none is stored; an empty array makes
     * getJSONObject throw, which is logged and also gives null.
     */
    public JSONObject getCurrentAnswer() {
        JSONObject currentAnswer = null;
        try {
            if (submittedAnswers != null) {
                currentAnswer = submittedAnswers.getJSONObject(0);
            }
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "getCurrentAnswered e *==" + e);
        }
        return currentAnswer;
    }
}
