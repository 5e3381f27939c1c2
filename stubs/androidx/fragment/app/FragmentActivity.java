package androidx.fragment.app;

import android.app.Activity;

import androidx.lifecycle.f_2;

/**
 * Stand-in for the activity base with fragments the app was built against.
 */
public class FragmentActivity extends Activity implements f_2 {

    private FragmentManager fragmentManager;

    public FragmentManager i() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(this);
        }
        return fragmentManager;
    }
}
