/*
 * Starts TestsListAct with a plain intent from the fragment's stored context; that screen takes no
 * extras and loads its own list.
 */
package com.gallerex.elearning.fragments;

import android.content.Intent;
import android.view.View;

import com.gallerex.elearning.activities.TestsListAct;

/**
 * Opens the full list of free tests from the home screen.
 */
class SeeMoreTestsClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    SeeMoreTestsClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mContext.startActivity(new Intent(fragment.mContext, TestsListAct.class));
    }
}
