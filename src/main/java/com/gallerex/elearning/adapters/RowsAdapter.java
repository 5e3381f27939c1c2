/*
 * Subclasses fix the field name in their constructor, and HistoryFragment overrides rowText to
 * compose a line instead. The holder is the inflated row_item view itself, cast to TextView, so
 * that layout's root must be a TextView or onCreateViewHolder throws.
 */
package com.gallerex.elearning.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallerex.elearning.ayurguide.R;
import com.parse.ParseObject;

import java.util.List;

/**
 * One row per ParseObject, showing the text of one of its fields. The lists' adapters are built on it.
 */
public class RowsAdapter extends RecyclerView.Adapter<RowsAdapter.RowHolder> {

    /**
     * Held as given, not copied, so later changes to this list show only once the adapter is
     * notified of them.
     */
    final List<ParseObject> items;
    final Context context;
    final String textField;

    public RowsAdapter(List<ParseObject> items, Context context, String textField) {
        this.items = items;
        this.context = context;
        this.textField = textField;
    }

    /**
     * Override point for rows built from more than one field; a missing field gives null, which
     * the TextView shows as empty.
     */
    protected String rowText(ParseObject item) {
        return item.getString(textField);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder((TextView) LayoutInflater.from(context).inflate(R.layout.row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // The position indexes straight into items, so the order on screen is the order of the
        // query result.
        holder.title.setText(rowText(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {

        final TextView title;

        RowHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
