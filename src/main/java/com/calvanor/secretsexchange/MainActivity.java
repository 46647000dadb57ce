/*
 * Builds the launcher screen: the tab strip's listener passes a newly made Home or Fixtures to
 * show, which puts it in main_container in place of whatever was there.
 */
package com.calvanor.secretsexchange;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvanor.secretsexchange.main_fragments.Fixtures;
import com.calvanor.secretsexchange.main_fragments.Home;
import com.google.android.material.tabs.TabLayout;

/**
 * The launcher: opens on Home, and its tab strip switches between Home and Fixtures.
 */
public class MainActivity extends FragmentActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TabLayout tabs = findViewById(R.id.main_tabs);
        tabs.addTab(tabs.newTab().setText("Home"));
        tabs.addTab(tabs.newTab().setText("Fixtures"));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // Each selection makes a new fragment, so returning to a tab starts that page
                // afresh.
                show(tab.getPosition() == 0 ? new Home() : new Fixtures());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        // TabLayout selects the first tab as it is added, before the listener exists, so no
        // callback shows Home and this call does. It is skipped on recreation so it does not
        // replace the page the fragment manager restores.
        if (savedInstanceState == null)
        {
            show(new Home());
        }
    }

    private void show(Fragment fragment)
    {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }
}
