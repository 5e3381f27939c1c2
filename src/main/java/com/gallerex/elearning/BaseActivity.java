/*
 * Gives every screen that extends it a context field holding the activity itself, which subclasses
 * pass to toasts, adapters and network checks.
 */
package com.gallerex.elearning;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens. context is the activity itself.
 */
public class BaseActivity extends FragmentActivity {

    protected Context context = this;
}
