/*
 * Uses the course section's shimmer. When no courses come back, no adapter is set and the row
 * stays as it was, unlike the test and live session sections, which hide themselves.
 */
package com.gallerex.elearning.fragments;

import com.gallerex.elearning.adapters.CoursesAdapter;
import com.parse.ParseObject;

import java.util.List;

/**
 * Fills the home screen's course row.
 */
class CoursesCallback extends SectionCallback {

    CoursesCallback(HomeFragment fragment) {
        super(fragment, fragment.sfCourse, "getCourses");
    }

    @Override
    void showRows(List<ParseObject> results) {
        if (results.size() > 0) {
            fragment.recyclerCourse.setAdapter(new CoursesAdapter(results, fragment.mContext));
        }
    }
}
