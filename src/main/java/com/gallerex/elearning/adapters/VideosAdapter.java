/*
 * Shared by the free video row, the live session row and VideosListAct; every row shows only
 * VideoName.
 */
package com.gallerex.elearning.adapters;

import android.content.Context;

import com.parse.ParseObject;

import java.util.List;

/**
 * Rows of the videos and live sessions, each showing its VideoName.
 */
public class VideosAdapter extends RowsAdapter {

    public VideosAdapter(List<ParseObject> items, Context context) {
        super(items, context, "VideoName");
    }
}
