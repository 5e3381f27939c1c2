package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the activity base with fragments the app was built against. Its lifecycle follows
 * the activity's callbacks and tells each event observer of every move.
 */
public class FragmentActivity extends Activity implements LifecycleOwner {

    private FragmentManager fragmentManager;
    private final List<LifecycleObserver> observers = new ArrayList<>();
    private Lifecycle.State state = Lifecycle.State.INITIALIZED;

    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
            // Unlike LifecycleRegistry, a late observer gets no catch-up events up to the current
            // state, and one added twice hears each move twice.
            observers.add(observer);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }
    };

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(this);
        }
        return fragmentManager;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private void move(Lifecycle.Event event) {
        state = event.getTargetState();
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            // Only LifecycleEventObserver is served; a DefaultLifecycleObserver hears nothing
            // here, unlike in AndroidX.
            if (observer instanceof LifecycleEventObserver) {
                ((LifecycleEventObserver) observer).onStateChanged(this, event);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        move(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        move(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        move(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        move(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        move(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        move(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }
}
