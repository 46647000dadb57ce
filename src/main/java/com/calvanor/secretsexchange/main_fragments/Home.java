/*
 * Loads a home screen in two chained steps: featured matches from one Firebase client fill a
 * swipeable pager with a dot indicator, and then up to five news items from the default
 * FirebaseDatabase instance fill a list. The load starts in onViewCreated on a single-thread
 * executor. The featured callback builds the models, sorts live matches first, binds the pager and
 * only then starts the news load. The news callback hides the progress bar and shows the data
 * layout. Both result lists are fields that are cleared at the start of each callback, so a
 * repeated load replaces their contents rather than appending to them.
 */
package com.calvanor.secretsexchange.main_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvanor.secretsexchange.R;
import com.calvanor.secretsexchange.featured_utilities.Model;
import com.calvanor.secretsexchange.news_utilities.News_Utilities.Adapter;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Home extends Fragment
{

    /**
     * The pager and the indicator for featured matches; both are bound in the featured callback,
     * not when the view is created.
     */
    private ViewPager viewPager;
    private DotsIndicator dotsIndicator;
    @NonNull
    private final List<Model> list_featured = new ArrayList<>();

    private RecyclerView recycler_news;
    /**
     * Holds at most five news items, because the query is limited to five.
     */
    private final List<com.calvanor.secretsexchange.news_utilities.News_Utilities.Model> list_news = new ArrayList<>();

    /**
     * The load callbacks hide progress and show data_layout; a failed featured read hides progress
     * without showing data_layout.
     */
    private ProgressBar progress;
    private RelativeLayout data_layout;
    private ScrollView scrollView;

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, final ViewGroup container, Bundle savedInstanceState)
    {

        return layoutInflater.inflate(R.layout.fragment_main_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.view_pager);
        dotsIndicator = view.findViewById(R.id.tab_layout);

        progress = view.findViewById(R.id.progress);
        recycler_news = view.findViewById(R.id.recycler_news);

        data_layout = view.findViewById(R.id.data_layout);
        scrollView = view.findViewById(R.id.scrollView);

        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The store link is built from the running activity's package name, which needs
                // the fragment to still be attached when the button is clicked.
                intent.putExtra(Intent.EXTRA_TEXT,getString(R.string.app_name) + "\n\n" + "Worlds Fastest Cricket Live Line App" + "\n\n" + "Available on Play Store for Free" + "\n\n" + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Called after every view field above is set, because the callbacks started here write to
        // those fields.
        load();
    }

    private void load()
    {
        try
        {
            loadFeatured loadFeatured = new loadFeatured();
            // The loader starts only when this is called on the main thread; from any other thread
            // nothing loads.
            if (Looper.getMainLooper().getThread() == Thread.currentThread())
            {
                // A fresh single-thread executor runs the loader once; shutdown lets that task
                // finish and then ends the thread instead of leaving it idle.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(loadFeatured);
                executor.shutdown();
            }
        } catch (Exception e) {}
    }

    /**
     * Although it extends Thread, it is only run as a Runnable through an executor, so its own
     * start method is never called.
     */
    private class loadFeatured extends Thread
    {

        @Override
        public void run()
        {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            final Firebase dataRef = new Firebase("https://scores-feed.example/liveMatches/");
            // Ordering by the date child delivers matches in date order, and the later sort keeps
            // that order among matches with the same live flag.
            dataRef.orderByChild("date").addListenerForSingleValueEvent(new com.firebase.client.ValueEventListener() {

                @Override
                public void onDataChange(@NonNull com.firebase.client.DataSnapshot dataSnapshot)
                {
                    // Clearing first keeps a repeated result from adding duplicates.
                    list_featured.clear();

                    for (com.firebase.client.DataSnapshot match: dataSnapshot.getChildren())
                    {
                        try
                        {
                            Model model = new Model();
                            // String.valueOf on a missing child gives the text null, which fails
                            // the later checks rather than throwing here.
                            String inning = String.valueOf(match.child("inning").getValue());
                            String type = String.valueOf(match.child("type").getValue());

                            // In a second innings with type exactly "0", team 1 takes the fields
                            // ending in 2 and team 2 takes the unsuffixed ones; otherwise the
                            // mapping is direct. The inning is trimmed, so " 2" counts, but the
                            // type is not trimmed.
                            if (inning.trim().equals("2") && type.equals("0"))
                            {
                                model.team_1_overs = String.valueOf(match.child("ballsdone2").getValue());
                                model.team_2_overs  = String.valueOf(match.child("ballsdone").getValue());
                                // Scores read as runs slash wickets: for example, 145 runs and 3
                                // wickets give 145/3, and a missing child shows as null in that
                                // text.
                                model.team_1_score = match.child("score2").getValue() + "/" + match.child("wicket2").getValue();
                                model.team_2_score =  match.child("score").getValue() + "/" + match.child("wicket").getValue();
                            }

                            else
                            {
                                model.team_1_overs = String.valueOf(match.child("ballsdone").getValue());
                                model.team_2_overs  = String.valueOf(match.child("ballsdone2").getValue());
                                model.team_1_score = match.child("score").getValue() + "/" + match.child("wicket").getValue();
                                model.team_2_score =  match.child("score2").getValue() + "/" + match.child("wicket2").getValue();
                            }

                            model.team_1_logo = String.valueOf(match.child("flag1").getValue());
                            model.team_2_logo = String.valueOf(match.child("flag2").getValue());
                            model.nickname_1 = String.valueOf(match.child("t1").getValue());
                            model.nickname_2 = String.valueOf(match.child("t2").getValue());
                            model.match_id = String.valueOf(match.getKey());
                            model.live = String.valueOf(match.child("status").getValue());
                            model.series = String.valueOf(match.child("series_name").getValue());
                            model.target = String.valueOf(match.child("target").getValue());
                            model.extra_text =  String.valueOf(match.child("comment").getValue());
                            model.date_time =  String.valueOf(match.child("date").getValue());
                            model.match_no = String.valueOf(match.child("match_number").getValue());
                            // A missing or non-numeric order, or a non-numeric type, throws
                            // NumberFormatException; the catch below then drops the whole match,
                            // including the fields already set.
                            model.id = Integer.parseInt(String.valueOf(match.child("order").getValue()));
                            model.type = Integer.parseInt(type);

                            // matches needs the whole status to equal 1, so "1" marks a live match
                            // while "01" or "1 " do not.
                            if ((String.valueOf(match.child("status").getValue())).matches("1"))
                            {
                                model.live_for_sort = 1;
                            }

                            else
                            {
                                model.live_for_sort = 0;
                            }

                            list_featured.add(model);

                        } catch (Exception e){}
                    }

                    try
                    {
                        // Collections.sort is stable, so live matches come first and date order is
                        // kept within each group. For statuses 0, 1, 0, the result is the live
                        // match followed by the other two in their original order.
                        Collections.sort(list_featured, new Comparator<Model>() {
                            @Override
                            public int compare(Model f1, Model f2)
                            {

                                int i;
                                if (f1.live_for_sort > f2.live_for_sort)
                                {
                                    i = -1;
                                }

                                else if (f1.live_for_sort < f2.live_for_sort)
                                {
                                    i = 1;
                                }

                                else
                                {
                                    i = 0;
                                }

                                return i;
                            }
                        });
                    } catch (Exception e){}

                    // The pager adapter is recreated on each result; with an empty result it is
                    // bound to an empty list, and the news load still goes ahead.
                    final com.calvanor.secretsexchange.featured_utilities.Adapter adapter = new com.calvanor.secretsexchange.featured_utilities.Adapter(list_featured,getActivity());
                    viewPager.setAdapter(adapter);
                    dotsIndicator.setViewPager(viewPager);

                    // Scrolls back to the top after the pager content changes.
                    scrollView.smoothScrollTo(0,0);

                    try
                    {
                        loadNews loadNews = new loadNews();
                        // The news load starts only if this callback runs on the main thread;
                        // otherwise news never loads and the progress bar stays visible.
                        if (Looper.getMainLooper().getThread() == Thread.currentThread())
                        {
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(loadNews);
                            executor.shutdown();
                        }
                    } catch (Exception e) {}

                    dataRef.removeEventListener(this);
                }

                @Override
                public void onCancelled(FirebaseError databaseError)
                {
                    // After a failed featured read the news load never starts, so only the
                    // progress bar goes away.
                    progress.setVisibility(View.GONE);
                }
            });
        }
    }

    private class loadNews extends Thread
    {

        @Override
        public void run()
        {

            // limitToFirst with no explicit ordering takes the first five children by key.
            FirebaseDatabase.getInstance().getReference("News").limitToFirst(5).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot)
                {
                    list_news.clear();
                    // Fields are read with String.valueOf, so a missing child becomes the text
                    // null instead of being skipped.
                    for (DataSnapshot news: dataSnapshot.getChildren())
                    {
                        com.calvanor.secretsexchange.news_utilities.News_Utilities.Model model = new com.calvanor.secretsexchange.news_utilities.News_Utilities.Model();
                        model.from = "home";
                        model.title = String.valueOf(news.child("t").getValue());
                        model.summary =  String.valueOf(news.child("s").getValue());
                        model.content =  String.valueOf(news.child("c").getValue());
                        model.image = String.valueOf(news.child("i").getValue());
                        list_news.add(model);
                    }

                    Adapter adapter = new Adapter(list_news,getActivity());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    // Nested scrolling is turned off both on the view and through the compat
                    // helper, so the list does not run its own nested scroll.
                    recycler_news.setNestedScrollingEnabled(false);
                    ViewCompat.setNestedScrollingEnabled(recycler_news,false);
                    recycler_news.setLayoutManager(layoutManager);
                    recycler_news.setItemAnimator(new DefaultItemAnimator());
                    recycler_news.setAdapter(adapter);
                    recycler_news.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();

                    // Content is revealed here, after both loads have returned, or on a failed
                    // news read below.
                    progress.setVisibility(View.GONE);
                    data_layout.setVisibility(View.VISIBLE);
                    scrollView.smoothScrollTo(0,0);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError){
                    // The featured data has loaded, so it shows without the news.
                    progress.setVisibility(View.GONE);
                    data_layout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

}
