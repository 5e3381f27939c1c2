/*
 * Shows the downloadable materials of one course as a list. When its view is created it reads the
 * course id and purchase flag from its arguments, then starts a background query.
 * DownloadsCallback applies the result to the progress bar, list and empty-state text held in this
 * fragment's package-private fields.
 */
package com.gallerex.elearning.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallerex.elearning.ayurguide.R;
import com.gallerex.elearning.utils.FragmentCallbacks;
import com.gallerex.elearning.utils.LogUtils;
import com.gallerex.elearning.utils.NetworkUtils;
import com.parse.ParseObject;
import com.parse.ParseQuery;

public class DownloadsFragment extends Fragment implements FragmentCallbacks {

    /**
     * Log tag shared with DownloadsCallback.
     */
    static final String TAG = "com.gallerex.elearning.fragments.DownloadsFragment";
    ProgressBar progressBar;
    RecyclerView downloadsList;
    TextView emptyMessage;
    Context context;
    /**
     * Passed on to the list adapter; stays false unless the arguments carry true.
     */
    boolean isCoursePurchased = false;

    /**
     * Starts the material query only when the network is reported available; otherwise it shows a
     * network-error toast and leaves the views untouched.
     */
    private void loadDownloads(String courseId) {

        try {
            if (NetworkUtils.isNetworkAvailable(context)) {

                ParseQuery<ParseObject> query = ParseQuery.getQuery("elearning_CourseMaterial");
                // Rows are kept only if they belong to the fixed app configuration object, the
                // given course and no parent folder, so only top-level materials are listed,
                // newest update first.
                query.whereEqualTo("AppId", ParseObject.createWithoutData("elearning_BuildConfig", "YOUR_APP_CONFIG_OBJECT_ID"));
                query.whereEqualTo("CoursePtr", ParseObject.createWithoutData("elearning_Course", courseId));
                query.orderByDescending("updatedAt");
                query.whereEqualTo("ParentFolder",null);

                LogUtils.logInfo(TAG, "I/P getDownloads =*==");
                // The spinner is shown before the async call; the callback hides it.
                progressBar.setVisibility(View.VISIBLE);
                query.findInBackground(new DownloadsCallback(this));

            } else {
                Toast.makeText(context, getString(R.string.error_network), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            if (isAdded()) {
                progressBar.setVisibility(View.GONE);
                LogUtils.logError(TAG, "getDownloads e *==" + e);
                Toast.makeText(context, getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_downloads_list, container, false);
        progressBar = view.findViewById(R.id.prgBar);
        downloadsList = view.findViewById(R.id.rvDownloads);
        emptyMessage = view.findViewById(R.id.tvMsg);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        downloadsList.setLayoutManager(mLayoutManager);

        context = getContext();
        // Arguments are required, because a fragment created without them fails here. Missing keys
        // give a null course id and a false purchase flag.
        Bundle arguments = getArguments();
        String courseId = arguments.getString("courseId");
        isCoursePurchased = arguments.getBoolean("isCoursePurchased");

        if (isAdded()) {
            loadDownloads(courseId);
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears all items already in the menu so none are shown with this fragment.
        menu.clear();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
