package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the fragment class the app was built against.
 * FragmentTransaction attaches it to its activity and puts its view into a container.
 */
public class Fragment {

    FragmentActivity activity;
    private Bundle arguments;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    /** The context of the activity it is attached to. */
    public Context getContext() {
        return activity;
    }

    /** The activity it is attached to. */
    public FragmentActivity getActivity() {
        return activity;
    }

    /** Whether it is attached to an activity. */
    public boolean isAdded() {
        return activity != null;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Unlike AndroidX, which throws IllegalStateException when the fragment is not attached, a
     * detached fragment throws NullPointerException here, in getString and startActivity too.
     */
    public Resources getResources() {
        return activity.getResources();
    }

    /** This stand-in hands no options menu to fragments. */
    public void setHasOptionsMenu(boolean hasMenu) {
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
