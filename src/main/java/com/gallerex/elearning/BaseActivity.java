package com.gallerex.elearning;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens. u is the activity as a Context.
 */
public class BaseActivity extends FragmentActivity {

    protected Context u = this;
}
