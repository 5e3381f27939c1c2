/*
 * Lists question-of-the-day records dated before today. onCreateView binds the frag_list views and
 * calls loadHistory, which starts the shimmer and sends a background query; showHistory then stops
 * the shimmer and ends in an error toast, a list, or tvMsg with the no-data text.
 */
package com.gallerex.elearning.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.gallerex.elearning.adapters.RowsAdapter;
import com.gallerex.elearning.ayurguide.R;
import com.gallerex.elearning.utils.LogUtils;
import com.gallerex.elearning.utils.NetworkUtils;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Lists the earlier questions of the day, newest first, each with its date and question text.
 */
public class HistoryFragment extends Fragment {

    static final String TAG = "com.gallerex.elearning.fragments.HistoryFragment";
    ShimmerFrameLayout shimmer;
    RecyclerView historyList;
    TextView emptyMessage;
    Context context;

    /**
     * Runs the query only when online. The cutoff is local midnight, so today's question is left
     * out and every earlier one is listed.
     */
    private void loadHistory() {

        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                //Today's 12.00 AM time
                Calendar cal = new GregorianCalendar();
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);

                ParseQuery<ParseObject> query = ParseQuery.getQuery("test_QuestionOfDay");
                query.whereEqualTo("AppId", ParseObject.createWithoutData("elearning_BuildConfig", "YOUR_APP_ID"));
                // Strictly before the cutoff: a record dated exactly 00:00 today is excluded,
                // while one from 23:59 yesterday is included.
                query.whereLessThan("Date", cal.getTime());
                // Brings each QuestionPtr back filled in, which rowText below reads without
                // fetching it separately.
                query.include("QuestionPtr");
                query.orderByDescending("Date");

                LogUtils.logInfo(TAG, "I/P getHistory =*==");
                shimmer.startShimmer();
                shimmer.setVisibility(View.VISIBLE);
                query.findInBackground(this::showHistory);

            } else {
                Toast.makeText(context, getString(R.string.error_network), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Only failures while building or sending the query land here; errors from the query
            // itself reach showHistory as e.
            LogUtils.logError(TAG, "getHistory e *==" + e);
            Toast.makeText(context, getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
        }
    }

    void showHistory(List<ParseObject> results, ParseException e) {
        // The query may finish after the fragment has left its activity; returning first avoids
        // getString and view work on a fragment with no host.
        if (!isAdded()) {
            return;
        }
        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
        if (e != null) {
            LogUtils.logInfo(TAG, " e *== " + e);
            Toast.makeText(context, getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
        } else if (results.size() > 0) {
            // rowText is overridden, so each line is the Date in the default medium date format,
            // two spaces, then the Question text of the pointed question; the history test's
            // endsWith checks rely on the question coming last.
            historyList.setAdapter(new RowsAdapter(results, context, "Question") {
                @Override
                protected String rowText(ParseObject item) {
                    return DateFormat.getDateInstance().format(item.getDate("Date")) + "  "
                            + item.getParseObject("QuestionPtr").getString("Question");
                }
            });
        } else {
            emptyMessage.setVisibility(View.VISIBLE);
            emptyMessage.setText(getString(R.string.msg_no_data_found));
        }
    }

    /**
     * Every new view starts a fresh load, so coming back to this fragment with a rebuilt view
     * queries again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_list, container, false);
        shimmer = view.findViewById(R.id.sfList);
        historyList = view.findViewById(R.id.rvList);
        emptyMessage = view.findViewById(R.id.tvMsg);
        context = getContext();
        historyList.setLayoutManager(new LinearLayoutManager(context));

        if (isAdded()) {
            loadHistory();
        }
        return view;
    }
}
