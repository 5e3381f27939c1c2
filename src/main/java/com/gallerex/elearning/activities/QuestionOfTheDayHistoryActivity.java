/*
 * Hosts the question-of-the-day history screen: onCreate binds the header views, sets the title
 * and back handler, then places a HistoryFragment in the container. Errors during setup or the
 * fragment transaction are logged and shown as a short toast.
 */
package com.gallerex.elearning.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gallerex.elearning.BaseActivity;
import com.gallerex.elearning.ayurguide.R;
import com.gallerex.elearning.fragments.HistoryFragment;
import com.gallerex.elearning.utils.LogUtils;
import com.gallerex.elearning.utils.NetworkUtils;
import com.gallerex.elearning.utils.ProgressDialogHelper;

public class QuestionOfTheDayHistoryActivity extends BaseActivity {

    private static final String TAG = QuestionOfTheDayHistoryActivity.class.getCanonicalName();
    ImageView backArrow;
    TextView titleText, aboutText;
    /**
     * Assigned in onCreate before showHistoryFragment runs, so the error toast there has a
     * context.
     */
    Context context;

    ProgressDialogHelper progressHelper;
    NetworkUtils networkHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The whole setup, including super.onCreate, sits in one try, so any failure shows the
        // generic error instead of crashing.
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.act_question_of_the_day_history);
            backArrow = findViewById(R.id.ivBackArrow);
            titleText = findViewById(R.id.tvTitle);
            aboutText = findViewById(R.id.tvAbout);
            progressHelper = new ProgressDialogHelper();
            progressHelper.create(this);
            context = this;
            networkHelper = new NetworkUtils(this);
            titleText.setText(getString(R.string.lbl_question_of_the_day));
            backArrow.setOnClickListener(new BackClickListener(this));
            showHistoryFragment();

        } catch (Exception e) {
            LogUtils.logError(TAG, "onCreate e *==" + e);
            Toast.makeText(this, getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Replace leaves exactly one HistoryFragment in the container even if this is called again.
     */
    public void showHistoryFragment() {

        try {
            HistoryFragment historyFragment = new HistoryFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.fragContainer, historyFragment);
            transaction.commit();
        } catch (Exception e) {
            LogUtils.logError(TAG, "setFragment e *==" + e);
            Toast.makeText(context, getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
        }
    }
}
