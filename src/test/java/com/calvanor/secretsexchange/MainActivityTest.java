/*
 * Drives MainActivity under Robolectric on the sample feed. Each test loads the feed, builds the
 * activity through setup, acts on its views and checks either the fragment in main_container or
 * the Intent it started. Fragment commits are asynchronous, so after a tab change the tests run
 * the main looper before looking.
 */
package com.calvanor.secretsexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.calvanor.secretsexchange.main_fragments.Fixtures;
import com.calvanor.secretsexchange.main_fragments.Home;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{

    @Test
    public void opensOnHomeAndTabsSwitchToFixturesAndBack() throws Exception
    {
        Feed.load(null);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main) instanceof Home);

        TabLayout tabs = main.findViewById(R.id.main_tabs);
        tabs.getTabAt(1).select();
        Feed.idleUntil(() -> shown(main) instanceof Fixtures);
        assertTrue(shown(main) instanceof Fixtures);

        // Going back makes a new Home rather than restoring the first one.
        tabs.getTabAt(0).select();
        Feed.idleUntil(() -> shown(main) instanceof Home);
        assertTrue(shown(main) instanceof Home);
    }

    @Test
    public void featuredPageTapOpensTheLiveLineOfItsMatch() throws Exception
    {
        Feed.load(null);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Pages appear only once Home has read the featured matches from the feed, so the test
        // waits for the first child.
        assertTrue(Feed.idleUntil(() -> pager.getChildCount() > 0));

        pager.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveLineActivity.class.getName(), intent.getComponent().getClassName());
        // The expected values are those of the first featured match in the sample feed. type must
        // come back as an int, or getIntExtra would return the default -1.
        assertEquals("m101", intent.getStringExtra("id_match"));
        assertEquals(0, intent.getIntExtra("type", -1));
        assertEquals("1", intent.getStringExtra("live"));
    }

    @Test
    public void shareOnHomeAndFixturesSendsTheStoreLink() throws Exception
    {
        Feed.load(null);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int tab = 0; tab < 2; tab++)
        {
            ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(tab).select();
            // On the first pass tab 0 is already selected, so select only reaches onTabReselected
            // and Home stays from onCreate. idle runs any pending commit before the share view is
            // looked up.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            shown(main).requireView().findViewById(R.id.share).performClick();

            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, intent.getAction());
            assertEquals("text/plain", intent.getType());
            String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text, text.startsWith(main.getString(R.string.app_name)));
            assertTrue(text, text.endsWith("https://play.google.com/store/apps/details?id=com.calvanor.secretsexchange"));
        }
    }

    private static Fragment shown(FragmentActivity main)
    {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }
}
