/*
 * Builds the answer views at runtime inside llOptions from the question passed as a Parcelable
 * argument. Every change is reported straight to the host activity, which keeps the current
 * answer; apart from its check boxes the fragment holds no answer state. The argument must be
 * present and the host must be a QuestionOfTheDayActivity, or building the view or reporting a
 * change throws.
 */
package com.gallerex.elearning.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gallerex.elearning.activities.QuestionOfTheDayActivity;
import com.gallerex.elearning.ayurguide.R;
import com.parse.ParseObject;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the question in the argument "quesObj": an input field for a Descriptive question, else one
 * check box per option. Every change hands the answer to QuestionOfTheDayActivity.recordAnswer: for
 * options, index k holds "k+1" when box k is checked and null otherwise; for Descriptive, the text.
 */
public class QuestionFragment extends Fragment {

    /**
     * One box per entry of Options, in the same order, so box k's slot in the answer is k and its
     * value is k+1.
     */
    final List<CheckBox> optionBoxes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_question, container, false);
        TextView questionText = view.findViewById(R.id.tvQuestion);
        LinearLayout answerLayout = view.findViewById(R.id.llOptions);

        ParseObject question = getArguments().getParcelable("quesObj");
        questionText.setText(question.getString("Question"));

        // Compared from the literal side, so a question without a Type takes the check box branch
        // instead of throwing.
        if ("Descriptive".equals(question.getString("Type"))) {
            EditText answerInput = new EditText(getContext());
            answerInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Sent after every edit as a one-element array. Typing "Warm water first" ends
                    // with ["Warm water first"], and clearing the field sends [""].
                    JSONArray answer = new JSONArray();
                    answer.put(s.toString());
                    recordAnswer(answer);
                }
            });
            answerLayout.addView(answerInput);
        } else {
            List<Object> options = question.getList("Options");
            for (Object option : options) {
                CheckBox optionBox = new CheckBox(getContext());
                // String.valueOf lets options of any type, numbers included, serve as box labels.
                optionBox.setText(String.valueOf(option));
                optionBox.setOnCheckedChangeListener((button, checked) -> recordOptions());
                optionBoxes.add(optionBox);
                answerLayout.addView(optionBox);
            }
        }
        return view;
    }

    /**
     * Rebuilds the whole answer from every box on each change rather than tracking the one that
     * changed. Example: with three options and the first and third boxes checked, it sends
     * ["1",null,"3"].
     */
    void recordOptions() {
        JSONArray answer = new JSONArray();
        for (int k = 0; k < optionBoxes.size(); k++) {
            answer.put(optionBoxes.get(k).isChecked() ? String.valueOf(k + 1) : null);
        }
        recordAnswer(answer);
    }

    /**
     * Casts on every call, so the fragment must be attached to a QuestionOfTheDayActivity whenever
     * a box or the text changes.
     */
    void recordAnswer(JSONArray answer) {
        ((QuestionOfTheDayActivity) getActivity()).recordAnswer(answer);
    }
}
