/*
 * Checks the Fixtures tab of MainActivity: its inner tab strip and pager hold Recent then
 * Upcoming, and each page lists its node's matches ordered by their date child. fixtures opens the
 * tab and runs the pending commit, page reaches into the Fixtures child fragments, and rows
 * flattens a list into key: value text for a single comparison.
 */
package com.calvanor.secretsexchange.main_fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvanor.secretsexchange.Feed;
import com.calvanor.secretsexchange.MainActivity;
import com.calvanor.secretsexchange.R;
import com.calvanor.secretsexchange.matches_fragments.Recent;
import com.calvanor.secretsexchange.matches_fragments.Upcoming;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FixturesTest
{

    @Test
    public void tabsShowTheRecentAndUpcomingPages() throws Exception
    {
        Feed.load(null);
        FragmentActivity main = fixtures();
        TabLayout tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.container2);
        // Labels and child fragments must line up, with Recent at index 0 and Upcoming at 1.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Recent Details", tabs.getTabAt(0).getText());
        assertEquals("Upcoming Details", tabs.getTabAt(1).getText());
        assertTrue(page(main, 0) instanceof Recent);
        assertTrue(page(main, 1) instanceof Upcoming);

        tabs.getTabAt(1).select();
        // Selecting an inner tab must move the pager, which shows the strip and pager are linked.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void recentAndUpcomingListMatchesByDate() throws Exception
    {
        // In each node the key that sorts first carries the later date, so key order and date
        // order disagree. The expected rows can therefore only come from ordering by date.
        Feed.load("""
                {"https://scores-feed.example/recentMatches": {
                   "r1": {"t1": "A", "t2": "B", "comment": "A won", "date": "2026-12-02"},
                   "r2": {"t1": "C", "t2": "D", "comment": "D won", "date": "2026-12-01"}},
                 "https://scores-feed.example/upcomingMatches": {
                   "u1": {"t1": "E", "t2": "F", "comment": "", "date": "2026-12-21"},
                   "u2": {"t1": "G", "t2": "H", "comment": "", "date": "2026-12-20"}}}""");
        FragmentActivity main = fixtures();
        RecyclerView recent = (RecyclerView) page(main, 0).requireView();
        RecyclerView upcoming = (RecyclerView) page(main, 1).requireView();
        // Each page reads its node once, and the wait ends when both lists have laid out two rows.
        assertTrue(Feed.idleUntil(() -> recent.getChildCount() == 2 && upcoming.getChildCount() == 2));

        // Recent is expected to show the comment field as the value, and Upcoming the date field.
        assertEquals("C vs D: D won, A vs B: A won", rows(recent));
        assertEquals("G vs H: 2026-12-20, E vs F: 2026-12-21", rows(upcoming));
    }

    private static FragmentActivity fixtures()
    {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        // Selecting the tab only schedules the replace commit, and idle runs it so Fixtures and
        // its pages exist before returning.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private static Fragment page(FragmentActivity main, int position)
    {
        // Relies on the child fragment manager listing the pages in the order they were added,
        // with position 0 first.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container).getChildFragmentManager().getFragments().get(position);
    }

    private static String rows(RecyclerView list)
    {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++)
        {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            text.append(i > 0 ? ", " : "").append(((TextView) row.findViewById(R.id.key)).getText()).append(": ").append(((TextView) row.findViewById(R.id.value)).getText());
        }
        return text.toString();
    }
}
