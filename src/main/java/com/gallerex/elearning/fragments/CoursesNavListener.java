/*
 * Click handler that opens the course list screen, launching CoursesListAct through the context
 * held by the HomeFragment it was built with.
 */
package com.gallerex.elearning.fragments;

import android.content.Intent;
import android.view.View;

import com.gallerex.elearning.activities.CoursesListAct;

class CoursesNavListener implements View.OnClickListener {

    final HomeFragment fragment;

    CoursesNavListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent courses = new Intent(fragment.mContext, CoursesListAct.class);
        fragment.mContext.startActivity(courses);
    }
}
