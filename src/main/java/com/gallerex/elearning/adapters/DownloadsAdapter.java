/*
 * Passes only the rows, the context and the MaterialName field to RowsAdapter, so every row looks
 * the same whatever third argument the caller gives.
 */
package com.gallerex.elearning.adapters;

import android.content.Context;

import com.parse.ParseObject;

import java.util.List;

/**
 * Rows of the course material, each showing its MaterialName. The row shows no more for a purchased
 * course, so isCoursePurchased ("true" or "false") is not kept.
 */
public class DownloadsAdapter extends RowsAdapter {

    public DownloadsAdapter(List<ParseObject> items, Context context, String isCoursePurchased) {
        super(items, context, "MaterialName");
    }
}
