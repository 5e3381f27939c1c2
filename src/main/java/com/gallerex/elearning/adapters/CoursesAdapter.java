/*
 * Gives RowsAdapter the CourseTitle field; a course missing that field binds as an empty line,
 * because TextView shows null text as empty.
 */
package com.gallerex.elearning.adapters;

import android.content.Context;

import com.parse.ParseObject;

import java.util.List;

/**
 * Rows of the courses, each showing its CourseTitle.
 */
public class CoursesAdapter extends RowsAdapter {

    public CoursesAdapter(List<ParseObject> items, Context context) {
        super(items, context, "CourseTitle");
    }
}
