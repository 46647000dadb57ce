/*
 * Builds a two-tab screen whose pages show a Recent and an Upcoming fragment, with tab titles
 * taken from the pager adapter through setupWithViewPager. A share button sends a plain-text
 * message naming the app, with a store link for a fixed package id, to any app that accepts
 * ACTION_SEND.
 */
package com.calvanor.secretsexchange.main_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvanor.secretsexchange.R;
import com.calvanor.secretsexchange.matches_fragments.Recent;
import com.calvanor.secretsexchange.matches_fragments.Upcoming;
import com.google.android.material.tabs.TabLayout;

public class Fixtures extends Fragment
{

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, final ViewGroup container, Bundle savedInstanceState)
    {

        View view =  layoutInflater.inflate(R.layout.fragment_main_matches, container, false);

        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        ViewPager mViewPager = view.findViewById(R.id.container2);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        // The adapter is set first, so the tab layout can read the page count and titles when it
        // links to the pager.
        tabLayout.setupWithViewPager(mViewPager);

        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The message body is the app name followed by three fixed lines, each separated
                // by a blank line.
                intent.putExtra(Intent.EXTRA_TEXT,getString(R.string.app_name) + "\n\n" + "Worlds Fastest Cricket Live Line App" + "\n\n" + "Available on Play Store for Free" + "\n\n" + "https://play.google.com/store/apps/details?id=com.calvanor.secretsexchange");
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Maps page positions to new fragments and titles; getCount fixes the pager at two pages, so
     * the only positions are 0 and 1.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter
    {

        private SectionsPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @NonNull
        @Override
        public Fragment getItem(int position)
        {
            switch (position)
            {
                case 0:
                    return new Recent();

                case 1:
                    return new Upcoming();
                // Not reached while getCount is 2; any other position falls back to the Recent
                // page.
                default:
                    return new Recent();
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position)
        {
            switch (position)
            {
                case 0:
                    return "Recent Details";

                case 1:
                    return "Upcoming Details";
                default:
                    return null;
            }
        }
    }

}
