package androidx.fragment.app;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the fragment manager the app was built against: keeps the fragment shown in each
 * container of its activity.
 */
public class FragmentManager {

    final FragmentActivity activity;
    final Map<Integer, Fragment> shown = new HashMap<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }
}
