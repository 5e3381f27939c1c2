package com.gallerex.elearning.adapters;

import android.content.Context;

import com.parse.ParseObject;

import java.util.List;

/**
 * Rows of the course material, each showing its MaterialName. isCoursePurchased is "true" or "false".
 */
public class DownloadsAdapter extends RowsAdapter {

    final String isCoursePurchased;

    public DownloadsAdapter(List<ParseObject> items, Context context, String isCoursePurchased) {
        super(items, context, "MaterialName");
        this.isCoursePurchased = isCoursePurchased;
    }
}
