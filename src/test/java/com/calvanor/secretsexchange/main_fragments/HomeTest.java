/*
 * Checks, under Robolectric, what the home screen shows once Feed.load has been given score or
 * news data keyed by database URL. Each test loads JSON first, then builds and sets up
 * MainActivity, waits through Feed.idleUntil for the views to fill, and reads them by id. The page
 * helper flattens a match page's six text views into one string, so a whole scorecard is checked
 * in one assertion.
 */
package com.calvanor.secretsexchange.main_fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvanor.secretsexchange.Feed;
import com.calvanor.secretsexchange.MainActivity;
import com.calvanor.secretsexchange.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest
{

    @Test
    public void featuredPagesPutLiveFirstSwapSecondInningsAndSkipBadOrders() throws Exception
    {
        // Match c has order "x" rather than a number, so it must not get a page; a and b both
        // carry second-innings figures.
        Feed.load("""
                {"https://scores-feed.example/liveMatches": {
                  "a": {"t1": "A1", "t2": "A2", "score": 10, "wicket": 1, "ballsdone": 7, "score2": 20, "wicket2": 2,
                        "ballsdone2": 13, "inning": "2", "type": "1", "status": "0", "date": "1", "order": 1},
                  "b": {"t1": "B1", "t2": "B2", "score": 30, "wicket": 3, "ballsdone": 19, "score2": 40, "wicket2": 4,
                        "ballsdone2": 25, "inning": "2", "type": "0", "status": "1", "date": "2", "order": 2},
                  "c": {"t1": "C1", "t2": "C2", "inning": "1", "type": "0", "status": "1", "date": "3", "order": "x"}}}""");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        ViewGroup dots = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        // Two pages and two dots are expected: one each for a and b, none for c.
        assertTrue(Feed.idleUntil(() -> pager.getChildCount() == 2 && dots.getChildCount() == 2));

        View live = pager.getChildAt(0);
        // b comes first although its order is 2, and its score2 figures sit beside B1: 25 balls
        // show as 4.1 overs (4 × 6 + 1), and 19 as 3.1.
        assertEquals("B1 40/4 4.1 B2 30/3 3.1", page(live));
        assertEquals(View.VISIBLE, live.findViewById(R.id.live).getVisibility());
        View other = pager.getChildAt(1);
        // a keeps its figures in key order: 7 balls show as 1.1 and 13 as 2.1.
        assertEquals("A1 10/1 1.1 A2 20/2 2.1", page(other));
        assertEquals(View.GONE, other.findViewById(R.id.live).getVisibility());
    }

    @Test
    public void firstFiveNewsShowOnceFeaturedHasLoaded() throws Exception
    {
        // Six items are loaded so that the cap at five shows; only n1 has a summary.
        Feed.load("""
                {"https://secretsexchange-default.example/News": {
                  "n1": {"t": "T1", "s": "S1"}, "n2": {"t": "T2"}, "n3": {"t": "T3"},
                  "n4": {"t": "T4"}, "n5": {"t": "T5"}, "n6": {"t": "T6"}}}""");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View data = main.findViewById(R.id.data_layout);
        RecyclerView news = main.findViewById(R.id.recycler_news);
        assertTrue(Feed.idleUntil(() -> data.getVisibility() == View.VISIBLE && news.getChildCount() > 0));

        // n6 is left out of the adapter.
        assertEquals(5, news.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.progress).getVisibility());
        View row = news.getChildAt(0);
        assertEquals("T1", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("S1", ((TextView) row.findViewById(R.id.summary)).getText().toString());
    }

    /**
     * Joins the six score texts with single spaces and no leading space, team one before team two.
     */
    private static String page(View page)
    {
        StringBuilder text = new StringBuilder();
        for (int id : new int[] {R.id.nickname_1, R.id.score_1, R.id.overs_1, R.id.nickname_2, R.id.score_2, R.id.overs_2})
        {
            text.append(text.length() > 0 ? " " : "").append(((TextView) page.findViewById(id)).getText());
        }
        return text.toString();
    }
}
