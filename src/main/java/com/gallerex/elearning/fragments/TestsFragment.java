/*
 * Fetches the free tests once the view exists. onCreateView binds the frag_list views and calls
 * loadTests, which, when online, starts the shimmer and hands the query to TestsListCallback
 * together with the fragment and the lbl_free text. Offline or on a setup failure, only a toast is
 * shown.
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
import com.gallerex.elearning.ayurguide.R;
import com.gallerex.elearning.utils.LogUtils;
import com.gallerex.elearning.utils.NetworkUtils;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Full list of the free tests: the home row's query without its limit of ten, shown by
 * TestsListCallback.
 */
public class TestsFragment extends Fragment {

    static final String TAG = "com.gallerex.elearning.fragments.TestsFragment";
    ShimmerFrameLayout shimmer;
    RecyclerView testsView;
    TextView emptyView;
    Context context;
    /* True: this is the full list, not the home row */
    boolean listView = true;

    private void loadTests() {

        try {
            if (NetworkUtils.isNetworkAvailable(context)) {

                // First branch: published tests whose TestToDate is still in the future. Second
                // branch: any row of Type Folder, whatever its dates or publish state.
                ParseQuery<ParseObject> query1 = ParseQuery.getQuery("test_TestInfo");
                query1.whereGreaterThan("TestToDate", new Date());
                query1.whereEqualTo("IsPublished", true);

                ParseQuery<ParseObject> query2 = ParseQuery.getQuery("test_TestInfo");
                query2.whereEqualTo("Type", "Folder");

                List<ParseQuery<ParseObject>> queries = new ArrayList<>();
                queries.add(query1);
                queries.add(query2);

                // The OR of the two branches, then narrowed by conditions every row must meet.
                // Example: a free, top-level, published test with a CoursePtr that ends tomorrow
                // is kept, while the same test that ended yesterday is dropped unless its Type is
                // Folder.
                ParseQuery<ParseObject> query = ParseQuery.or(queries);
                query.whereEqualTo("AppId", ParseObject.createWithoutData("elearning_BuildConfig", "kZF05Q6YgV"));
                query.whereEqualTo("ParentFolder", null);
                // Compared against the localized lbl_free text, so a stored TestPaidType must
                // equal that string exactly.
                query.whereEqualTo("TestPaidType", getString(R.string.lbl_free));
                query.whereExists("CoursePtr");

                shimmer.startShimmer();
                shimmer.setVisibility(View.VISIBLE);
                query.findInBackground(new TestsListCallback(this, getString(R.string.lbl_free)));

            } else {
                Toast.makeText(context, getString(R.string.error_network), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Only failures while building or sending the query land here; the query's own errors
            // go to TestsListCallback.
            LogUtils.logError(TAG, "getTestsList e *==" + e);
            Toast.makeText(context, getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_list, container, false);
        shimmer = view.findViewById(R.id.sfList);
        testsView = view.findViewById(R.id.rvList);
        emptyView = view.findViewById(R.id.tvMsg);
        // Stored for the network check and the toasts; a load runs on every view creation.
        context = getContext();
        testsView.setLayoutManager(new LinearLayoutManager(context));

        if (isAdded()) {
            loadTests();
        }
        return view;
    }
}
