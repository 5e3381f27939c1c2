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
 * Stand-in for the fragment class the app was built against, under its obfuscated member names.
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
    public Context n() {
        return activity;
    }

    /** The activity it is attached to. */
    public FragmentActivity g() {
        return activity;
    }

    /** Whether it is attached to an activity. */
    public boolean I() {
        return activity != null;
    }

    public Bundle l() {
        return arguments;
    }

    public void m(Bundle arguments) {
        this.arguments = arguments;
    }

    public String a(int resId) {
        return z().getString(resId);
    }

    public Resources z() {
        return activity.getResources();
    }

    /** setHasOptionsMenu: this stand-in hands no options menu to fragments. */
    public void g(boolean hasMenu) {
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
