/*
 * Hosts TestsFragment in act_fragment's container and keeps no state of its own; the fragment
 * checks the network, queries and shows the list itself.
 */
package com.gallerex.elearning.activities;

import android.os.Bundle;

import com.gallerex.elearning.BaseActivity;
import com.gallerex.elearning.ayurguide.R;
import com.gallerex.elearning.fragments.TestsFragment;

/**
 * Full list of the free tests, opened by "see more" on the home screen.
 */
public class TestsListAct extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fragment);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragContainer, new TestsFragment()).commit();
    }
}
