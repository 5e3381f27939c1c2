/*
 * Reuses CoursesListAct's loading and result handling, replacing only the query and the adapter;
 * the intent extra chooses between two queries over elearning_Videos.
 */
package com.gallerex.elearning.activities;

import androidx.recyclerview.widget.RecyclerView;

import com.gallerex.elearning.adapters.VideosAdapter;
import com.gallerex.elearning.ayurguide.R;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Full list of the free videos, or of the live sessions when the extra "isLiveSession" is true,
 * opened by "see more" on the home screen: the home row's query without its limit of ten.
 */
public class VideosListAct extends CoursesListAct {

    @Override
    ParseQuery<ParseObject> listQuery() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("elearning_Videos");
        query.whereEqualTo("AppId", ParseObject.createWithoutData("elearning_BuildConfig", "kZF05Q6YgV"));
        // Live sessions are Session or Interactive rows starting no earlier than one hour ago,
        // soonest first. Example: at 10:30 a session that started at 9:45 is still listed, while
        // one from 9:15 is not.
        if (getIntent().getBooleanExtra("isLiveSession", false)) {
            query.whereContainedIn("Type", Arrays.asList("Session", "Interactive"));
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR, -1);
            query.whereGreaterThanOrEqualTo("StartDateTime", calendar.getTime());
            query.orderByAscending("StartDateTime");
        } else {
            query.whereEqualTo("VideoPaidType", getString(R.string.lbl_free));
            // The null entry lets rows with no Type match along with the named types.
            query.whereContainedIn("Type", Arrays.asList("Video", "Hlss3", null, "Vim", "Original", "Folder"));
            // Only rows with no ParentFolder, that is, top-level rows.
            query.whereEqualTo("ParentFolder", null);
            query.orderByAscending("createdAt");
        }
        // In both branches both pointers come back filled in, and rows without a CoursePtr are
        // dropped.
        query.include("CoursePtr");
        query.include("SubjectsPtr");
        query.whereExists("CoursePtr");
        return query;
    }

    @Override
    RecyclerView.Adapter<?> listAdapter(List<ParseObject> rows) {
        return new VideosAdapter(rows, context);
    }
}
