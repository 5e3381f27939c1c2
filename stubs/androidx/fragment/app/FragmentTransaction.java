package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the fragment transaction the app was built against: a replace that is carried out
 * on commit.
 */
public class FragmentTransaction {

    private final FragmentManager manager;
    private int containerId;
    private Fragment fragment;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /** Replaces the fragment in the container. */
    public FragmentTransaction replace(int containerId, Fragment fragment) {
        this.containerId = containerId;
        this.fragment = fragment;
        return this;
    }

    /** Commits: attaches the fragment and puts its view into the container in place of what was there. */
    public int commit() {
        // Runs at once, whereas an AndroidX commit runs later on the main thread and returns a
        // negative number, not 0, without a back stack.
        Fragment old = manager.shown.put(containerId, fragment);
        if (old != null) {
            old.activity = null;
        }
        ViewGroup container = manager.activity.findViewById(containerId);
        fragment.activity = manager.activity;
        View view = fragment.onCreateView(LayoutInflater.from(manager.activity), container, null);
        container.removeAllViews();
        if (view != null) {
            container.addView(view);
            fragment.onViewCreated(view, null);
        }
        return 0;
    }
}
