/*
 * Handles the result of a Parse find for a TestsFragment, filling that fragment's test list or its
 * empty-state text. The fragment and a type string are fixed at construction. The type, the
 * fragment's context and its listView are passed to a new TestsAdapter when results arrive. A
 * Parse error shows a generic error toast, and so does any exception thrown during the view
 * updates.
 */
package com.gallerex.elearning.fragments;

import android.view.View;
import android.widget.Toast;

import com.gallerex.elearning.adapters.TestsAdapter;
import com.gallerex.elearning.ayurguide.R;
import com.gallerex.elearning.utils.LogUtils;
import com.google.gson.Gson;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class TestsListCallback implements FindCallback<ParseObject>
{
    final TestsFragment _fragment;
    /**
     * Never read here except to pass unchanged to TestsAdapter.
     */
    final String _type;

    TestsListCallback(TestsFragment fragment, String type)
    {
        _fragment = fragment;
        _type = type;
    }

    /**
     * Nothing is touched unless _fragment.isAdded() returns true. The shimmer is hidden first, on
     * success and on failure alike.
     */
    @Override
    public void done(List<ParseObject> objects, ParseException e)
    {
       try
        {
            if(_fragment.isAdded())
            {
                _fragment.shimmer.setVisibility(View.GONE);
                LogUtils.logInfo(TestsFragment.TAG, "O/P getTestsList e *==" + e);

                // A null exception means the query succeeded; only then are the results used.
                if (e == null)
                {
                    LogUtils.logInfo(TestsFragment.TAG, "O/P getTestsList results*==" +
                            new Gson().toJson(objects));

                    // An empty result hides the list and shows the no-data message in emptyView
                    // instead.
                    if(objects.size() > 0){

                        _fragment.testsView.setVisibility(View.VISIBLE);
                        _fragment.emptyView.setVisibility(View.GONE);

                        TestsAdapter testsAdapter = new TestsAdapter(objects, _fragment.context, _type, _fragment.listView);
                        // A new adapter is built on each callback and replaces any adapter set
                        // before.
                        _fragment.testsView.setAdapter(testsAdapter);
                    }else{
                        _fragment.testsView.setVisibility(View.GONE);
                        _fragment.emptyView.setVisibility(View.VISIBLE);
                        _fragment.emptyView.setText(_fragment.getString(R.string.msg_no_data_found));
                    }
                }
                else
                {
                    LogUtils.logInfo(TestsFragment.TAG, " e *== " + e);
                    // On a Parse error the list and empty views keep their previous visibility;
                    // only a toast is shown.
                    Toast.makeText(_fragment.context, _fragment.getString(R.string.msg_error),  Toast.LENGTH_SHORT).show();
                }
            }

        }catch (Exception e1)
        {
           // Exceptions from the view updates are reported only while isAdded() still returns true.
           if(_fragment.isAdded())
           {
            LogUtils.logInfo(TestsFragment.TAG, "getTestsList catch exc *== " + e1);
            Toast.makeText(_fragment.context, _fragment.getString(R.string.msg_error),  Toast.LENGTH_SHORT).show();
           }

           }
    }
}
