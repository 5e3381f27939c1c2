/*
 * Loads one list of Parse rows into a RecyclerView. onCreate binds the frag_list views and, when
 * online, starts the shimmer and runs listQuery in the background with showRows as the callback.
 * showRows then ends in one of three states: an error toast, an adapter from listAdapter, or the
 * no-data message. VideosListAct overrides only listQuery and listAdapter, so loading, shimmer and
 * empty handling stay shared.
 */
package com.gallerex.elearning.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.gallerex.elearning.BaseActivity;
import com.gallerex.elearning.adapters.CoursesAdapter;
import com.gallerex.elearning.ayurguide.R;
import com.gallerex.elearning.utils.LogUtils;
import com.gallerex.elearning.utils.NetworkUtils;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

/**
 * Full list of the courses, opened by "see more" on the home screen: the home row's query without
 * its limit of ten.
 */
public class CoursesListAct extends BaseActivity {

    static final String TAG = CoursesListAct.class.getCanonicalName();

    ShimmerFrameLayout shimmer;
    RecyclerView listView;
    TextView emptyView;

    /**
     * Overridden by VideosListAct. Matches courses of the fixed elearning_BuildConfig object that
     * are not marked deleted, oldest first, with no limit on the count.
     */
    ParseQuery<ParseObject> listQuery() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("elearning_Course");
        query.whereEqualTo("AppId", ParseObject.createWithoutData("elearning_BuildConfig", "kZF05Q6YgV"));
        // Not-equal to true rather than equal to false, so rows that have no IsDeleted value at
        // all are kept as well.
        query.whereNotEqualTo("IsDeleted", true);
        query.orderByAscending("createdAt");
        return query;
    }

    /**
     * Only reached with at least one row, because showRows handles the error and empty cases
     * first.
     */
    RecyclerView.Adapter<?> listAdapter(List<ParseObject> rows) {
        return new CoursesAdapter(rows, context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_list);
        shimmer = findViewById(R.id.sfList);
        listView = findViewById(R.id.rvList);
        emptyView = findViewById(R.id.tvMsg);
        listView.setLayoutManager(new LinearLayoutManager(context));

        // Offline gives only a toast: no query runs and the shimmer never starts, so no message
        // text is ever set in tvMsg.
        if (NetworkUtils.isNetworkAvailable(context)) {
            shimmer.startShimmer();
            shimmer.setVisibility(View.VISIBLE);
            listQuery().findInBackground(this::showRows);
        } else {
            Toast.makeText(context, getString(R.string.error_network), Toast.LENGTH_SHORT).show();
        }
    }

    void showRows(List<ParseObject> rows, ParseException e) {
        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
        // The shimmer is stopped before this branch, so it never keeps running after a result,
        // whether that result is an error, rows or none.
        if (e != null) {
            LogUtils.logError(TAG, "getList e *==" + e);
            Toast.makeText(context, getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
        } else if (rows.size() > 0) {
            listView.setAdapter(listAdapter(rows));
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(getString(R.string.msg_no_data_found));
        }
    }
}
