/*
 * Gives RowsAdapter the CatName field; inflating, binding and counting all happen in the base
 * class.
 */
package com.gallerex.elearning.adapters;

import android.content.Context;

import com.parse.ParseObject;

import java.util.List;

/**
 * Rows of the misc categories, each showing its CatName.
 */
public class MiscCategoriesAdapter extends RowsAdapter {

    public MiscCategoriesAdapter(List<ParseObject> items, Context context) {
        super(items, context, "CatName");
    }
}
