/*
 * Hands only TestName to RowsAdapter. FreeTestsCallback builds it with the lbl_free text and
 * false, yet the rows read the same for any values of those arguments.
 */
package com.gallerex.elearning.adapters;

import android.content.Context;

import com.parse.ParseObject;

import java.util.List;

/**
 * Rows of the tests, each showing its TestName. type is the paid type of the list (the lbl_free text);
 * listView is true for the full list, false for the home row. The row shows
 * neither, so they are not kept.
 */
public class TestsAdapter extends RowsAdapter {

    public TestsAdapter(List<ParseObject> items, Context context, String type, boolean listView) {
        super(items, context, "TestName");
    }
}
