package com.calvanor.secretsexchange;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: `mvn -B test -Dtest=Start` opens the launcher on the sample feed under
 * Robolectric, prints what Home shows, taps the first featured page and prints the live line.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{

    @Test
    public void start() throws Exception
    {
        Feed.load(null);
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Feed.idleUntil(() -> main.findViewById(R.id.data_layout).getVisibility() == View.VISIBLE);
        System.out.println("== Home");
        print(main.findViewById(R.id.main_container));

        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        final Activity live = Robolectric.buildActivity(LiveLineActivity.class, intent).setup().get();
        Feed.idleUntil(() -> ((TextView) live.findViewById(R.id.live_line)).length() > 0);
        System.out.println("== Live line of " + intent.getStringExtra("id_match"));
        print(live.findViewById(R.id.scrollview));
    }

    /**
     * The text of each shown TextView, one line per row of views.
     */
    private static void print(View view)
    {
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        if (view instanceof TextView)
        {
            System.out.print(((TextView) view).getText() + "  ");
        }
        else if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            boolean row = false;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                print(group.getChildAt(i));
                row |= group.getChildAt(i) instanceof TextView;
            }
            if (row)
            {
                System.out.println();
            }
        }
    }
}
