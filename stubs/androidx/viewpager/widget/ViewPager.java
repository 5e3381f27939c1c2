package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pager the app was built against: a horizontal LinearLayout whose pages the
 * adapter instantiates when it is set; the first page fills the width.
 */
public class ViewPager extends LinearLayout {

    private PagerAdapter adapter;
    private final List<Object> pages = new ArrayList<>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter newAdapter) {
        for (int position = 0; position < pages.size(); position++) {
            adapter.destroyItem(this, position, pages.get(position));
        }
        pages.clear();
        adapter = newAdapter;
        // Creates every page at once, where the AndroidX pager creates only pages near the current
        // one.
        for (int position = 0; position < adapter.getCount(); position++) {
            pages.add(adapter.instantiateItem(this, position));
        }
    }
}
