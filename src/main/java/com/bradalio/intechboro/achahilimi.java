/*
 * Host activity for the home fragment.
 */
package com.bradalio.intechboro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ui.home.HomeFragment;

/**
 * Main screen: a toolbar and the home screen.
 */
public class achahilimi extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_toolbar);
        setSupportActionBar(findViewById(R.id.toolbar));

        // On recreation the fragment manager restores the earlier HomeFragment, so adding one only
        // on first creation avoids stacking a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
        }
    }
}
