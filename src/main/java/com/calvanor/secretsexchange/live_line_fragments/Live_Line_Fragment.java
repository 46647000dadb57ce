/*
 * Shows a live cricket feed for one match: score, overs, batsmen and bowler figures, run rates,
 * rate and session values, and a short live-line status that can be announced with bundled audio
 * clips. onViewCreated calls Init, which reads the match id, type and live flag from the host
 * activity's intent, binds the views, restores the speech and language switches from
 * SharedPreferences, and hands two tasks to a single background executor. One task attaches value
 * listeners to three feed nodes; each listener copies its snapshot children into shared String
 * fields and calls loadAtLast, which redraws the whole screen from whatever fields are set so far.
 * The other task listens to an Ads node in Firebase Realtime Database for text and image ads, and
 * Init also requests one AdMob native ad. onDestroyView detaches all four listeners.
 */
package com.calvanor.secretsexchange.live_line_fragments;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calvanor.secretsexchange.R;
import com.bumptech.glide.Glide;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.grantland.widget.AutofitTextView;

/**
 * Every listener callback and ad handler writes to views bound in Init, so the fragment needs its
 * view before any of them fire; Init is reached only from onViewCreated, which keeps that order.
 */
public class Live_Line_Fragment extends Fragment {

    /**
     * Both come from the activity's intent extras and stay null when the intent carries no extras;
     * id_match is put into all three feed paths, and live_status decides whether the live
     * indicator is shown.
     */
    @Nullable
    private String id_match, live_status;
    /**
     * Read with getInt, so an absent "type" extra gives 0; only the value 1 shows the two extra
     * odds rows, and it also keeps the chase fields (runs needed, balls left, required rate) from
     * being filled.
     */
    private int type;

    private AutofitTextView live_line;
    private ProgressBar progress;
    private ScrollView scrollview;

    private FrameLayout ad_placeholder;
    private RelativeLayout ad_1_layout, ad_2_layout, odds_2_layout, odds_3_layout;
    private ImageView image_ad_1, image_ad_2;
    private TextView ad_1, ad_2, rate_1, rate_2, session_1, session_2, session_overs, runxball_run, runxball_ball, favorite, rate_2_1, rate_2_2, favorite_2, rate_3_1, rate_3_2;

    private TextView name, score, overs, power_play, crr, rrr, bowler_name, batsmen_1, batsmen_1_run, batsmen_1_ball, batsmen_1_4s, batsmen_1_6s, batsmen_1_sr, batsmen_2, batsmen_2_run, batsmen_2_ball, batsmen_2_4s, batsmen_2_6s, batsmen_2_sr;
    private TextView story_board, rate_suspended, rrr_txt, last_wicket_txt, crr_txt, open, min, max, last_wicket, needed_runs_balls, run_n, ball_r, l6b;
    private LinearLayout live, story_board_layout, session_layout;
    private Switch speech, language;
    /**
     * One legacy Firebase client reference per feed node of the match; onDestroyView needs these
     * same references to detach the listeners attached to them.
     */
    private Firebase ref_1, ref_2, ref_3;
    /**
     * Handles returned by addValueEventListener, kept so onDestroyView removes exactly these
     * listeners; they stay null until the background task has attached them.
     */
    private ValueEventListener line_1, line_2, line_3;
    /**
     * The ads listener comes from the newer Firebase Realtime Database SDK, a different type from
     * the three feed listeners, so it needs its own field.
     */
    private com.google.firebase.database.ValueEventListener ads;
    /**
     * Last-seen values copied out of the three feed snapshots. Each listener refreshes only its
     * own subset and then calls loadAtLast, which reads all of them; fields belonging to a node
     * that has not reported yet remain null until that node's first snapshot.
     */
    private String live_line_txt, rate_1_txt, rate_2_txt, rate_2_1_txt, rate_2_2_txt, rate_3_1_txt, rate_3_2_txt, session_1_txt, session_2_txt, runs_txt, wickets_txt, team_txt, bowler_txt, strike_txt, batsmen_1_txt, batsmen_1_runs_txt, batsmen_1_balls_txt, batsmen_1_4s_txt, batsmen_1_6s_txt, batsmen_2_txt, batsmen_2_runs_txt, batsmen_2_balls_txt, batsmen_2_4s_txt, batsmen_2_6s_txt, last_balls_txt, balls_done_txt, remaining_balls_txt, need_runs_txt, story_board_txt, last_wicket_txtt, session_overs_txt, innings_txt, open_txt, min_txt, max_txt, favorite_2_txt, favorite_txt, power_play_txt;


    private void Init(@NonNull View view) {
        // Extras come from the hosting activity's intent rather than from fragment arguments, so
        // every instance of this fragment inside that activity reads the same match id, type and
        // live flag.
        Bundle extras = Objects.requireNonNull(getActivity()).getIntent().getExtras();

        if (extras != null) {

            id_match = extras.getString("id_match");
            type = extras.getInt("type");
            live_status = extras.getString("live");

        }

        // Each path swaps the {matchID} token for the match id. As the listeners in loadLine show,
        // the p0 node feeds the rate and session values, p1 the ball-by-ball score and batsmen
        // figures, and p2 the names, innings and other match details.
        ref_1 = new Firebase("https://live-feed.example/sV1/{matchID}/p0".replace("{matchID}", id_match));
        ref_2 = new Firebase("https://live-feed.example/sV1/{matchID}/p1".replace("{matchID}", id_match));
        ref_3 = new Firebase("https://live-feed.example/sV1/{matchID}/p2".replace("{matchID}", id_match));

        needed_runs_balls = view.findViewById(R.id.ball_r);
        ball_r = view.findViewById(R.id.ball_r);
        run_n = view.findViewById(R.id.run_n);
        last_wicket = view.findViewById(R.id.last_wicket);
        live_line = view.findViewById(R.id.live_line);
        ad_1_layout = view.findViewById(R.id.ad_1_layout);
        ad_2_layout = view.findViewById(R.id.ad_2_layout);
        image_ad_1 = view.findViewById(R.id.image_ad_1);
        image_ad_2 = view.findViewById(R.id.image_ad_2);
        ad_1 = view.findViewById(R.id.ad_1);
        ad_2 = view.findViewById(R.id.ad_2);
        rate_1 = view.findViewById(R.id.rate_1);
        rate_2 = view.findViewById(R.id.rate_2);
        session_1 = view.findViewById(R.id.session_1);
        session_2 = view.findViewById(R.id.session_2);
        session_overs = view.findViewById(R.id.session_overs);
        runxball_run = view.findViewById(R.id.runxball_run);
        runxball_ball = view.findViewById(R.id.runxball_ball);
        favorite = view.findViewById(R.id.favorite);
        rate_2_1 = view.findViewById(R.id.rate_2_1);
        rate_2_2 = view.findViewById(R.id.rate_2_2);
        favorite_2 = view.findViewById(R.id.favorite_2);
        rate_3_1 = view.findViewById(R.id.rate_3_1);
        rate_3_2 = view.findViewById(R.id.rate_3_2);
        name = view.findViewById(R.id.name);
        score = view.findViewById(R.id.score);
        overs = view.findViewById(R.id.overs);
        power_play = view.findViewById(R.id.power_play);
        crr = view.findViewById(R.id.crr);
        rrr = view.findViewById(R.id.rrr);
        bowler_name = view.findViewById(R.id.bowler_name);
        batsmen_1 = view.findViewById(R.id.batsman_1);
        batsmen_1_run = view.findViewById(R.id.batsman_1_run);
        batsmen_1_ball = view.findViewById(R.id.batsman_1_ball);
        batsmen_1_4s = view.findViewById(R.id.batsman_1_4s);
        batsmen_1_6s = view.findViewById(R.id.batsman_1_6s);
        batsmen_1_sr = view.findViewById(R.id.batsman_1_sr);
        batsmen_2 = view.findViewById(R.id.batsman_2);
        batsmen_2_run = view.findViewById(R.id.batsman_2_run);
        batsmen_2_ball = view.findViewById(R.id.batsman_2_ball);
        batsmen_2_4s = view.findViewById(R.id.batsman_2_4s);
        batsmen_2_6s = view.findViewById(R.id.batsman_2_6s);
        batsmen_2_sr = view.findViewById(R.id.batsman_2_sr);
        story_board = view.findViewById(R.id.story_board);
        live = view.findViewById(R.id.live);
        rate_suspended = view.findViewById(R.id.rate_suspended);
        rrr_txt = view.findViewById(R.id.rrr_txt);
        last_wicket_txt = view.findViewById(R.id.last_wicket_txt);
        crr_txt = view.findViewById(R.id.crr_txt);
        min = view.findViewById(R.id.min);
        max = view.findViewById(R.id.max);
        open = view.findViewById(R.id.open);
        speech = view.findViewById(R.id.speech);
        language = view.findViewById(R.id.language);
        l6b = view.findViewById(R.id.l6b);
        story_board_layout = view.findViewById(R.id.story_board_layout);
        session_layout = view.findViewById(R.id.session_layout);
        odds_2_layout = view.findViewById(R.id.odds_2_layout);
        odds_3_layout = view.findViewById(R.id.odds_3_layout);
        progress = view.findViewById(R.id.progress);
        scrollview = view.findViewById(R.id.scrollview);
        ad_placeholder = view.findViewById(R.id.ad_placeholder);

        //////////////////////////////////////////////////////////////////////////////////////////

        others();
        preferencesSetter();

        //////////   Loading live line and ads   ///////////

        loadLine load_Line = new loadLine();
        // loadLine and loadAds extend Thread but are never started as threads; the executor below
        // calls their run methods directly as plain Runnables.
        loadAds load_Ads = new loadAds();

        // Init is called from onViewCreated, which runs on the main thread, so this branch is
        // taken on the normal path; if Init ran on any other thread, neither the feed listeners
        // nor the ads listener would be attached.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            // A single-thread executor runs the two tasks one after the other on the same worker,
            // feed first and ads second; shutdown lets both queued tasks finish and then lets the
            // worker end instead of taking more work.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(load_Line);
            executor.execute(load_Ads);
            executor.shutdown();

        }

        //////////////////////////   Show ADMOB Native Ad   //////////////////////////

        try {
            // Requests a native ad for the unit id held in the Extra_Native string resource; any
            // exception thrown while building or sending the request is swallowed and
            // ad_placeholder keeps its layout contents.
            AdLoader adLoader = new AdLoader.Builder(getActivity(), getString(R.string.Extra_Native))
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                            .build()).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(@NonNull final UnifiedNativeAd unifiedNativeAd) {

                            // The ad arrives asynchronously and the fragment may be detached by
                            // then; with no activity there is no inflater service, so the ad is
                            // dropped.
                            if (getActivity() != null) {
                                UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                        .inflate(R.layout.common_native, null, false);
                                populateUnifiedNativeAdView(unifiedNativeAd, adView);
                                // Clearing the placeholder first keeps at most one ad view inside
                                // it even if this listener fires more than once.
                                ad_placeholder.removeAllViews();
                                ad_placeholder.addView(adView);
                            }

                        }
                    }).withAdListener(new AdListener() {
                        // Load failures are ignored and nothing retries the request, so the
                        // placeholder simply stays as it was.
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();
            // The second argument asks for at most one ad in this request.
            adLoader.loadAds(new AdRequest.Builder().build(), 1);
        } catch (Exception ignored) {

        }
    }

    /////////////////////////////////     Additional Methods     /////////////////////////////////

    private void loadAtLast() {
        // loadLIVE runs first so the live-line text and any announcement are updated even when the
        // score parsing below fails; it catches its own exceptions and never aborts this method.
        loadLIVE();
        try {
            name.setText(team_txt);
            // String concatenation turns an unset field into the text null, so before the p1 node
            // reports this shows null/null rather than throwing.
            score.setText(runs_txt + "/" + wickets_txt);

            // balls_done_txt is null until the p1 node has reported, and a missing child arrives
            // as the text "null"; in both cases parseInt throws and the outer catch skips every
            // update below, so the rest of the screen refreshes only once this field parses.
            int var = Integer.parseInt(balls_done_txt);

            // Balls bowled split into completed overs and balls of the current over, e.g. 45 balls
            // gives 45 / 6 = 7 and 45 % 6 = 3, shown as "(7.3 OVERS)".
            overs.setText("(" + (var / 6) + "." + (var % 6) + " OVERS)");

            favorite.setText(favorite_txt);
            rate_1.setText(rate_1_txt);
            rate_2.setText(rate_2_txt);
            session_1.setText(session_1_txt);
            session_2.setText(session_2_txt);
            session_overs.setText(session_overs_txt);
            open.setText("OPEN : " + open_txt);
            min.setText("MIN : " + min_txt);
            max.setText("MAX : " + max_txt);

            // String.matches needs the whole string to match the pattern, so this is true only for
            // a value of exactly "0"; that shows the rate_suspended overlay, and bringToFront
            // draws it above its siblings.
            if (session_2_txt.matches("0")) {
                rate_suspended.setVisibility(View.VISIBLE);
                rate_suspended.bringToFront();
            } else {
                rate_suspended.setVisibility(View.GONE);
            }

            try {

                // Runs still needed to reach the second session value, e.g. a session value of 85
                // with 70 runs scored gives 15.
                int runs = Integer.parseInt(session_2_txt) - Integer.parseInt(runs_txt);
                String overs = "";

                // keep only the digits of the session overs text
                for (int i = 0; i < session_overs_txt.length(); i++) {


                    // Characters with codes 48 to 57 are the ASCII digits '0' to '9'; everything
                    // else is dropped, so "10 OVER" becomes "10".
                    if (session_overs_txt.charAt(i) > 47 && session_overs_txt.charAt(i) < 58) {
                        overs = overs + session_overs_txt.charAt(i);
                    }
                }
                // A session text with no digits leaves overs empty; then neither runxball field is
                // touched and both keep their previous values.
                if (!overs.trim().equals("")) {
                    // Balls left until the end of the session, e.g. 10 overs is 60 balls, minus 45
                    // bowled gives 15; shown with the runs from above as a runs-and-balls pair.
                    int balls = (Integer.parseInt(overs) * 6) - Integer.parseInt(balls_done_txt);

                    runxball_ball.setText("" + balls);
                    runxball_run.setText("" + runs);
                }

            } catch (Exception ignored) {
                // Any parse failure, including the text "null" from a missing child, resets both
                // fields to "0".
                runxball_ball.setText("0");
                runxball_run.setText("0");
            }

            //////////////////////////////////   Type is 1   //////////////////////////////////

            if (type == 1) {
                // With type 1 the second and third odds rows are filled from the p0 and p2
                // snapshots and shown; any other type hides both rows and leaves their text
                // untouched.
                favorite_2.setText(favorite_2_txt);
                rate_2_1.setText(rate_2_1_txt);
                rate_2_2.setText(rate_2_2_txt);
                rate_3_1.setText(rate_3_1_txt);
                rate_3_2.setText(rate_3_2_txt);

                odds_2_layout.setVisibility(View.VISIBLE);
                odds_3_layout.setVisibility(View.VISIBLE);
            } else {
                odds_2_layout.setVisibility(View.GONE);
                odds_3_layout.setVisibility(View.GONE);
            }

            // Only an exact "0" hides the whole session block; "null" or any other text keeps it
            // visible.
            if (session_overs_txt.matches("0")) {
                session_layout.setVisibility(View.GONE);
            } else {
                session_layout.setVisibility(View.VISIBLE);
            }


            try {
                // Run rate is runs per over rounded to 2 places, e.g. 70 runs off 45 balls is 70 /
                // 7.5 = 9.333, shown as 9.33. Zero balls, even with extras scored, shows 0.0.
                if (var == 0) {
                    crr.setText("0.0");
                } else {
                    // Dividing by balls / 6.00 turns balls into fractional overs, and rounding the
                    // value times 100 then dividing by 100 keeps two decimals; Double's string
                    // form drops trailing zeros, so 60 runs off 36 balls shows 10.0 rather than
                    // 10.00.
                    crr.setText("" + (Double.valueOf(Math.round((Double.parseDouble(runs_txt) / (Integer.parseInt(balls_done_txt) / 6.00)) * 100.00) / 100.00)));
                }
            } catch (Exception ignored) {

            }

            try {

                // The chase fields are filled only when the innings field is not exactly "1" and
                // the match type is not 1; otherwise run_n, ball_r and rrr keep whatever they last
                // held.
                if (!innings_txt.equals("1")) {

                    if (type != 1) {

                        run_n.setText(need_runs_txt);
                        ball_r.setText(remaining_balls_txt);

                        if (!remaining_balls_txt.equals("0")) {

                            // Same rounding as the current run rate but over remaining balls, e.g.
                            // 50 needed off 30 balls is 50 / 5 = 10.0; the "0" check above keeps
                            // this from dividing by zero once no balls remain.
                            rrr.setText("" + (Double.valueOf(Math.round((Double.parseDouble(need_runs_txt) / (Double.parseDouble(remaining_balls_txt) / 6.00)) * 100.00) / 100.00)));
                        }
                    }
                }
            } catch (Exception ignored) {

            }


            try {

                bowler_name.setText(bowler_txt);

                // "p1" in the strike field means the first batsman faces the next ball, so that
                // batsman goes in the top row with a trailing asterisk; any other value, including
                // "null", takes the swapped branch below.
                if (strike_txt.matches("p1")) {
                    batsmen_1.setText(batsmen_1_txt + "*");
                    batsmen_2.setText(batsmen_2_txt);

                    batsmen_1_4s.setText(batsmen_1_4s_txt);
                    batsmen_1_6s.setText(batsmen_1_6s_txt);
                    batsmen_1_ball.setText(batsmen_1_balls_txt);
                    batsmen_1_run.setText(batsmen_1_runs_txt);
                    batsmen_2_4s.setText(batsmen_2_4s_txt);
                    batsmen_2_6s.setText(batsmen_2_6s_txt);
                    batsmen_2_ball.setText(batsmen_2_balls_txt);
                    batsmen_2_run.setText(batsmen_2_runs_txt);

                    try {
                        // Strike rate is runs per 100 balls, e.g. 30 runs off 20 balls is 150.00.
                        // 0 runs off 0 balls is 0 / 0, which formats as "NaN" and is replaced by
                        // "0.0"; unparsable text also falls back to "0.0".
                        Float sr1 = (Float.parseFloat(batsmen_1_runs_txt) / (Float.parseFloat(batsmen_1_balls_txt))) * 100.0000f;
                        // The default locale decides the decimal separator, so in some locales the
                        // value appears with a comma, e.g. 150,00.
                        String sr_1 = String.format(Locale.getDefault(), "%.2f", sr1);
                        if (sr_1.matches("NaN")) {
                            batsmen_1_sr.setText("0.0");
                        } else {
                            batsmen_1_sr.setText(sr_1);
                        }
                    } catch (Exception e) {
                        batsmen_1_sr.setText("0.0");
                    }
                    try {
                        Float sr_2f = (Float.parseFloat(batsmen_2_runs_txt) / (Float.parseFloat(batsmen_2_balls_txt))) * 100.0000f;
                        String sr_2 = String.format(Locale.getDefault(), "%.2f", sr_2f);
                        if (sr_2.matches("NaN")) {
                            batsmen_2_sr.setText("0.0");
                        } else {
                            batsmen_2_sr.setText(sr_2);
                        }
                    } catch (Exception e) {
                        batsmen_2_sr.setText("0.0");
                    }
                } else {
                    // Mirror of the branch above: the second batsman's name and figures move into
                    // the top row with the asterisk and the first batsman's into the bottom row,
                    // and each strike rate is computed from the figures it is shown beside.
                    batsmen_1.setText(batsmen_2_txt + "*");
                    batsmen_2.setText(batsmen_1_txt);

                    batsmen_2_4s.setText(batsmen_1_4s_txt);
                    batsmen_2_6s.setText(batsmen_1_6s_txt);
                    batsmen_2_ball.setText(batsmen_1_balls_txt);
                    batsmen_2_run.setText(batsmen_1_runs_txt);
                    batsmen_1_4s.setText(batsmen_2_4s_txt);
                    batsmen_1_6s.setText(batsmen_2_6s_txt);
                    batsmen_1_ball.setText(batsmen_2_balls_txt);
                    batsmen_1_run.setText(batsmen_2_runs_txt);

                    try {
                        Float sr_1f = (Float.parseFloat(batsmen_2_runs_txt) / (Float.parseFloat(batsmen_2_balls_txt))) * 100.0000f;
                        String sr_1 = String.format(Locale.getDefault(), "%.2f", sr_1f);
                        if (sr_1.matches("NaN")) {
                            batsmen_1_sr.setText("0.0");
                        } else {
                            batsmen_1_sr.setText(sr_1);
                        }
                    } catch (Exception e) {
                        batsmen_1_sr.setText("0.0");
                    }

                    try {
                        Float sr2 = (Float.parseFloat(batsmen_1_runs_txt) / (Float.parseFloat(batsmen_1_balls_txt))) * 100.0000f;
                        String sr_2 = String.format(Locale.getDefault(), "%.2f", sr2);

                        if (sr_2.matches("NaN")) {
                            batsmen_2_sr.setText("0.0");
                        } else {
                            batsmen_2_sr.setText(sr_2);
                        }
                    } catch (Exception e) {
                        batsmen_2_sr.setText("0.0");
                    }

                }
                // These assignments share a try with the visibility updates below, so a failure
                // there leaves these texts set.
                l6b.setText(last_balls_txt);
                last_wicket.setText(last_wicket_txtt);

                story_board.setText(story_board_txt);
                // Only an exactly empty string hides the story board; a missing child arrives as
                // "null", which is not empty, so that text is shown.
                if (story_board_txt.matches("")) {
                    story_board_layout.setVisibility(View.GONE);
                } else {
                    story_board_layout.setVisibility(View.VISIBLE);
                    story_board.setText(story_board_txt);
                }

                // This runs before the power play line inside the same try. If the "live" extra
                // was absent, live_status is null, this throws, and the power play visibility is left
                // as it was.
                live.setVisibility((live_status.matches("1")) ? View.VISIBLE : View.GONE);

                // The power play indicator shows only for a flag of exactly "1".
                power_play.setVisibility((power_play_txt.matches("1")) ? View.VISIBLE : View.GONE);

            } catch (Exception ignored) {

            }
        } catch (Exception ignored) {


        }


    }

    /**
     * Puts the latest live-line text on screen and, when it differs from what the view shows,
     * plays one matching audio clip if speech is on. The lang_ISon preference chooses between two
     * clip sets, and text with no matching clip is shown without sound.
     */
    private void loadLIVE() {

        // live_line_txt is null until the p1 node reports; the resulting exception lands in the
        // outer catch, so neither sound nor text changes before then.
        try {
            // only announce when the live line text has changed
            if (!live_line_txt.matches(live_line.getText().toString())) {
                try {
                    // Preferences are read on every change rather than cached, so toggling a
                    // switch takes effect from the next live-line change without reopening the
                    // screen.
                    if (Objects.requireNonNull(getActivity()).getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("speech_ISon", false)) {
                        // lang_ISon true selects the female clip set, which covers fewer phrases
                        // than the other set, e.g. it has no "5" or "FREE HIT"; such phrases are
                        // shown but not announced while it is selected.
                        if (getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("lang_ISon", false)) {
                            if (live_line_txt.matches("BALL")) {
                                // MediaPlayer.create returns null when a clip cannot be prepared.
                                // The resulting exception is caught below and only logged. Each
                                // player releases itself once its clip has played.
                                MediaPlayer ball = MediaPlayer.create(getActivity(), R.raw.ball_female);
                                ball.setOnCompletionListener(MediaPlayer::release);
                                ball.start();
                            } else if (live_line_txt.matches("0")) {
                                MediaPlayer dot_ball = MediaPlayer.create(getActivity(), R.raw.dot_female);
                                dot_ball.setOnCompletionListener(MediaPlayer::release);
                                dot_ball.start();
                            } else if (live_line_txt.matches("1")) {
                                MediaPlayer single = MediaPlayer.create(getActivity(), R.raw.single_female);
                                single.setOnCompletionListener(MediaPlayer::release);
                                single.start();
                            } else if (live_line_txt.matches("2")) {
                                MediaPlayer doubleRun = MediaPlayer.create(getActivity(), R.raw.double_female);
                                doubleRun.setOnCompletionListener(MediaPlayer::release);
                                doubleRun.start();
                            } else if (live_line_txt.matches("3")) {
                                MediaPlayer triple = MediaPlayer.create(getActivity(), R.raw.triple_female);
                                triple.setOnCompletionListener(MediaPlayer::release);
                                triple.start();
                            } else if (live_line_txt.matches("4")) {
                                MediaPlayer four = MediaPlayer.create(getActivity(), R.raw.four_female);
                                four.setOnCompletionListener(MediaPlayer::release);
                                four.start();
                            } else if (live_line_txt.matches("6")) {
                                MediaPlayer six = MediaPlayer.create(getActivity(), R.raw.six_female);
                                six.setOnCompletionListener(MediaPlayer::release);
                                six.start();
                            } else if (live_line_txt.matches("WIDE")) {
                                MediaPlayer wide = MediaPlayer.create(getActivity(), R.raw.wide_female);
                                wide.setOnCompletionListener(MediaPlayer::release);
                                wide.start();
                            } else if (live_line_txt.matches("NO BALL")) {
                                MediaPlayer nb = MediaPlayer.create(getActivity(), R.raw.noball_female);
                                nb.setOnCompletionListener(MediaPlayer::release);
                                nb.start();
                            } else if (live_line_txt.matches("WICKET")) {
                                MediaPlayer wicket = MediaPlayer.create(getActivity(), R.raw.wicket_female);
                                wicket.setOnCompletionListener(MediaPlayer::release);
                                wicket.start();
                            } else if (live_line_txt.matches("THIRD UMPIRE")) {
                                MediaPlayer third_umpire = MediaPlayer.create(getActivity(), R.raw.thirdumpire_female);
                                third_umpire.setOnCompletionListener(MediaPlayer::release);
                                third_umpire.start();
                            }
                        } else {
                            // This set covers the same ball outcomes plus run counts on no balls,
                            // wides and run outs, bowler changes, reviews, timeouts and weather
                            // phrases.
                            if (live_line_txt.matches("BALL")) {
                                MediaPlayer ball = MediaPlayer.create(getActivity(), R.raw.ball);
                                ball.setOnCompletionListener(MediaPlayer::release);
                                ball.start();
                            } else if (live_line_txt.matches("0")) {
                                MediaPlayer dot_ball = MediaPlayer.create(getActivity(), R.raw.zero);
                                dot_ball.setOnCompletionListener(MediaPlayer::release);
                                dot_ball.start();
                            } else if (live_line_txt.matches("1")) {
                                MediaPlayer single = MediaPlayer.create(getActivity(), R.raw.one);
                                single.setOnCompletionListener(MediaPlayer::release);
                                single.start();
                            } else if (live_line_txt.matches("2")) {
                                MediaPlayer doubleRun = MediaPlayer.create(getActivity(), R.raw.two);
                                doubleRun.setOnCompletionListener(MediaPlayer::release);
                                doubleRun.start();
                            } else if (live_line_txt.matches("3")) {
                                MediaPlayer triple = MediaPlayer.create(getActivity(), R.raw.three);
                                triple.setOnCompletionListener(MediaPlayer::release);
                                triple.start();
                            } else if (live_line_txt.matches("4")) {
                                MediaPlayer four = MediaPlayer.create(getActivity(), R.raw.four);
                                four.setOnCompletionListener(MediaPlayer::release);
                                four.start();
                            } else if (live_line_txt.matches("5")) {
                                MediaPlayer five = MediaPlayer.create(getActivity(), R.raw.five);
                                five.setOnCompletionListener(MediaPlayer::release);
                                five.start();
                            } else if (live_line_txt.matches("6")) {
                                MediaPlayer six = MediaPlayer.create(getActivity(), R.raw.six);
                                six.setOnCompletionListener(MediaPlayer::release);
                                six.start();
                            } else if (live_line_txt.matches("WICKET")) {
                                MediaPlayer wicket = MediaPlayer.create(getActivity(), R.raw.wicket);
                                wicket.setOnCompletionListener(MediaPlayer::release);
                                wicket.start();
                            } else if (live_line_txt.matches("BALL IN THE AIR")) {
                                MediaPlayer hawa_mai_gai = MediaPlayer.create(getActivity(), R.raw.hawa_me);
                                hawa_mai_gai.setOnCompletionListener(MediaPlayer::release);
                                hawa_mai_gai.start();
                            } else if (live_line_txt.matches("WIDE")) {
                                MediaPlayer wide = MediaPlayer.create(getActivity(), R.raw.wide);
                                wide.setOnCompletionListener(MediaPlayer::release);
                                wide.start();
                            } else if (live_line_txt.matches("NO BALL")) {
                                MediaPlayer nb = MediaPlayer.create(getActivity(), R.raw.no_ball);
                                nb.setOnCompletionListener(MediaPlayer::release);
                                nb.start();
                            } else if (live_line_txt.matches("FREE HIT")) {
                                MediaPlayer free_hit = MediaPlayer.create(getActivity(), R.raw.no_ball_free_hit);
                                free_hit.setOnCompletionListener(MediaPlayer::release);
                                free_hit.start();
                            } else if (live_line_txt.matches("THIRD UMPIRE")) {
                                MediaPlayer third_umpire = MediaPlayer.create(getActivity(), R.raw.third_umpire);
                                third_umpire.setOnCompletionListener(MediaPlayer::release);
                                third_umpire.start();
                            } else if (live_line_txt.matches("DRS\nREVIEW")) {
                                MediaPlayer appeal = MediaPlayer.create(getActivity(), R.raw.appeal);
                                appeal.setOnCompletionListener(MediaPlayer::release);
                                appeal.start();
                            } else if (live_line_txt.matches("CHECKING")) {
                                MediaPlayer checking = MediaPlayer.create(getActivity(), R.raw.checking);
                                checking.setOnCompletionListener(MediaPlayer::release);
                                checking.start();
                            } else if (live_line_txt.matches("CONFIRMING")) {
                                MediaPlayer confirming = MediaPlayer.create(getActivity(), R.raw.confirming);
                                confirming.setOnCompletionListener(MediaPlayer::release);
                                confirming.start();
                            } else if (live_line_txt.matches("FASTER AAYA")) {
                                MediaPlayer fast_bowler = MediaPlayer.create(getActivity(), R.raw.fast_bowler);
                                fast_bowler.setOnCompletionListener(MediaPlayer::release);
                                fast_bowler.start();
                            } else if (live_line_txt.matches("1 RUN ON NO BALL")) {
                                MediaPlayer no_ball_1 = MediaPlayer.create(getActivity(), R.raw.no_ball_1);
                                no_ball_1.setOnCompletionListener(MediaPlayer::release);
                                no_ball_1.start();
                            } else if (live_line_txt.matches("2 RUN ON NO BALL")) {
                                MediaPlayer no_ball_2 = MediaPlayer.create(getActivity(), R.raw.no_ball_2);
                                no_ball_2.setOnCompletionListener(MediaPlayer::release);
                                no_ball_2.start();
                            } else if (live_line_txt.matches("3 RUN ON NO BALL")) {
                                MediaPlayer no_ball_3 = MediaPlayer.create(getActivity(), R.raw.no_ball_3);
                                no_ball_3.setOnCompletionListener(MediaPlayer::release);
                                no_ball_3.start();
                            } else if (live_line_txt.matches("4 RUN ON NO BALL")) {
                                MediaPlayer no_ball_4 = MediaPlayer.create(getActivity(), R.raw.no_ball_4);
                                no_ball_4.setOnCompletionListener(MediaPlayer::release);
                                no_ball_4.start();
                            } else if (live_line_txt.matches("5 RUN ON NO BALL")) {
                                MediaPlayer no_ball_5 = MediaPlayer.create(getActivity(), R.raw.no_ball_5);
                                no_ball_5.setOnCompletionListener(MediaPlayer::release);
                                no_ball_5.start();
                            } else if (live_line_txt.matches("6 RUN ON NO BALL")) {
                                MediaPlayer no_ball_6 = MediaPlayer.create(getActivity(), R.raw.no_ball_6);
                                no_ball_6.setOnCompletionListener(MediaPlayer::release);
                                no_ball_6.start();
                            } else if (live_line_txt.matches("NOT OUT")) {
                                MediaPlayer not_out = MediaPlayer.create(getActivity(), R.raw.not_out);
                                not_out.setOnCompletionListener(MediaPlayer::release);
                                not_out.start();
                            } else if (live_line_txt.matches("OVER")) {
                                MediaPlayer OVER = MediaPlayer.create(getActivity(), R.raw.over_end);
                                OVER.setOnCompletionListener(MediaPlayer::release);
                                OVER.start();
                            } else if (live_line_txt.matches("Players Entering")) {
                                MediaPlayer player_in_field = MediaPlayer.create(getActivity(), R.raw.player_in_field);
                                player_in_field.setOnCompletionListener(MediaPlayer::release);
                                player_in_field.start();
                            } else if (live_line_txt.matches("RUN OUT")) {
                                MediaPlayer run_out = MediaPlayer.create(getActivity(), R.raw.run_out);
                                run_out.setOnCompletionListener(MediaPlayer::release);
                                run_out.start();
                            } else if (live_line_txt.matches("1 RUN ON RUN OUT")) {
                                MediaPlayer run_out_1 = MediaPlayer.create(getActivity(), R.raw.run_out_1);
                                run_out_1.setOnCompletionListener(MediaPlayer::release);
                                run_out_1.start();
                            } else if (live_line_txt.matches("2 RUN ON RUN OUT")) {
                                MediaPlayer run_out_2 = MediaPlayer.create(getActivity(), R.raw.run_out_2);
                                run_out_2.setOnCompletionListener(MediaPlayer::release);
                                run_out_2.start();
                            } else if (live_line_txt.matches("3 RUN ON RUN OUT")) {
                                MediaPlayer run_out_3 = MediaPlayer.create(getActivity(), R.raw.run_out_3);
                                run_out_3.setOnCompletionListener(MediaPlayer::release);
                                run_out_3.start();
                            } else if (live_line_txt.matches("4 RUN ON RUN OUT")) {
                                MediaPlayer run_out_4 = MediaPlayer.create(getActivity(), R.raw.run_out_4);
                                run_out_4.setOnCompletionListener(MediaPlayer::release);
                                run_out_4.start();
                            } else if (live_line_txt.matches("SPINNER AAYA")) {
                                MediaPlayer spinner_bowler = MediaPlayer.create(getActivity(), R.raw.spinner_bowler);
                                spinner_bowler.setOnCompletionListener(MediaPlayer::release);
                                spinner_bowler.start();
                            } else if (live_line_txt.matches("TIMEOUT")) {
                                MediaPlayer timeout = MediaPlayer.create(getActivity(), R.raw.timeout);
                                timeout.setOnCompletionListener(MediaPlayer::release);
                                timeout.start();
                            } else if (live_line_txt.matches("WEATHER IS CLEAR")) {
                                MediaPlayer weather_clear = MediaPlayer.create(getActivity(), R.raw.weather_clear);
                                weather_clear.setOnCompletionListener(MediaPlayer::release);
                                weather_clear.start();
                            } else if (live_line_txt.matches("WEATHER IS CLOUDY")) {
                                MediaPlayer weather_cloudy = MediaPlayer.create(getActivity(), R.raw.weather_cloudy);
                                weather_cloudy.setOnCompletionListener(MediaPlayer::release);
                                weather_cloudy.start();
                            } else if (live_line_txt.matches("1 RUN ON WIDE")) {
                                MediaPlayer wide_1 = MediaPlayer.create(getActivity(), R.raw.wide_1);
                                wide_1.setOnCompletionListener(MediaPlayer::release);
                                wide_1.start();
                            } else if (live_line_txt.matches("2 RUN ON WIDE")) {
                                MediaPlayer wide_2 = MediaPlayer.create(getActivity(), R.raw.wide_2);
                                wide_2.setOnCompletionListener(MediaPlayer::release);
                                wide_2.start();
                            } else if (live_line_txt.matches("3 RUN ON WIDE")) {
                                MediaPlayer wide_3 = MediaPlayer.create(getActivity(), R.raw.wide_3);
                                wide_3.setOnCompletionListener(MediaPlayer::release);
                                wide_3.start();
                            } else if (live_line_txt.matches("4 RUN ON WIDE")) {
                                MediaPlayer wide_4 = MediaPlayer.create(getActivity(), R.raw.wide_4);
                                wide_4.setOnCompletionListener(MediaPlayer::release);
                                wide_4.start();
                            }
                        }
                    }
                } catch (Exception e) {
                    // This catch sits inside the outer try, so a failed announcement still lets
                    // the live-line text update below run.
                    e.printStackTrace();
                }
            }

            live_line.setText(live_line_txt);

            // A ball outcome or "BALL" is drawn at a fixed 30, because its minimum equals its size
            // and the view cannot shrink it; longer phrases start at 16 and may shrink down to 10
            // to fit.
            if ((live_line_txt.matches("BALL")) | (live_line_txt.matches("0")) | (live_line_txt.matches("1")) | (live_line_txt.matches("2")) | (live_line_txt.matches("3")) | (live_line_txt.matches("4")) | (live_line_txt.matches("5")) | (live_line_txt.matches("6"))) {
                live_line.setMinTextSize(30);
                live_line.setTextSize(30);
            } else {
                live_line.setMinTextSize(10);
                live_line.setTextSize(16);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Each switch stores its new checked state under its own preference key when clicked and
     * relabels itself; these are the same keys preferencesSetter reads at start-up and loadLIVE
     * reads on each change.
     */
    private void others() {


        // The click listener runs after the switch has toggled, so isChecked already reports the
        // new state.
        speech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (speech.isChecked()) {
                    Objects.requireNonNull(getActivity()).getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("speech_ISon", true).apply();
                    speech.setText("ON");
                } else {
                    Objects.requireNonNull(getActivity()).getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("speech_ISon", false).apply();
                    speech.setText("OFF");
                }
            }
        });

        // Checked means the ENGLISH label and lang_ISon true, which loadLIVE uses to choose the
        // female clip set; unchecked means the HINDI label and the larger set.
        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (language.isChecked()) {
                    Objects.requireNonNull(getActivity()).getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("lang_ISon", true).apply();
                    language.setText("ENGLISH");
                } else {
                    Objects.requireNonNull(getActivity()).getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("lang_ISon", false).apply();
                    language.setText("HINDI");
                }
            }
        });
    }

    /**
     * Binds one loaded native ad to the inflated common_native layout: assigns the media, image,
     * headline, body, call-to-action, price and store views to the ad view, fills the headline,
     * body and button text, then calls setNativeAd. The price and store views are registered but
     * given no text here.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        VideoController vc = nativeAd.getVideoController();

        // The callbacks object overrides nothing, so no video lifecycle event is acted on.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        adView.setMediaView(mediaView);
        adView.setImageView(mainImageView);
        // An ad that carries no image leaves the image view empty.
        if (!nativeAd.getImages().isEmpty()) {
            // Only the first of the ad's images is drawn.
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

        // The cast needs ad_call_to_action in common_native to be a Button, as the casts above
        // need the headline and body views to be TextViews; this runs in the ad callback, outside
        // the try in Init.
        Button callToAction = ((Button) adView.getCallToActionView());
        callToAction.setText(nativeAd.getCallToAction());

        // setNativeAd comes after every asset view is assigned so the ad is registered against all
        // of them.
        adView.setNativeAd(nativeAd);

    }

    /**
     * On the first launch, marked by first_launch still being false, records that launch and sets
     * lang_ISon to true, so the default is the ENGLISH label and the female clip set while speech
     * stays off. It then sets both switches' checked state and label from the stored values.
     */
    private void preferencesSetter() {

        if (!Objects.requireNonNull(getActivity()).getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("first_launch", false)) {

            // apply updates the in-memory preferences at once, so the lang_ISon read further down
            // already sees the true written just below even before the disk write finishes.
            getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("first_launch", true).apply();

            getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("lang_ISon", true).apply();
        }

        // setChecked here does not go through the click listeners from others, so restoring the
        // switches never rewrites the stored preferences.
        if (getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("speech_ISon", false)) {
            speech.setChecked(true);
            speech.setText("ON");
        } else {
            speech.setChecked(false);
            speech.setText("OFF");
        }

        if (getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("lang_ISon", false)) {
            language.setChecked(true);
            language.setText("ENGLISH");
        } else {
            language.setChecked(false);
            language.setText("HINDI");
        }
    }

    //////////////////////////////////     Overridden Methods     //////////////////////////////////

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_live_line, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Init runs here rather than in onCreateView because every findViewById in it needs the
        // inflated view passed in.
        Init(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listeners hold this view's widgets. Init adds new ones when the view is made again.
        ref_1.removeEventListener(line_1);
        ref_2.removeEventListener(line_2);
        ref_3.removeEventListener(line_3);
        // The path must match the one used in loadAds, and the stored listener object is passed
        // back so that exact registration is removed.
        FirebaseDatabase.getInstance().getReference("Ads/cse").removeEventListener(ads);
    }

    //////////////////////////////////     Extra Thread Classes     //////////////////////////////////

    private class loadLine extends Thread {
        @Override
        public void run() {

            // run is invoked on the executor's worker, so this lowers the priority of that worker
            // thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            //////////////////////////////   Live Line Layout   //////////////////////////////

            line_1 = ref_1.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // Each child goes through String.valueOf, so a missing child becomes the
                    // four-letter text "null" rather than null, and later checks treat that text
                    // like any other value.
                    rate_1_txt = String.valueOf(dataSnapshot.child("r").getValue());
                    rate_2_txt = String.valueOf(dataSnapshot.child("r2").getValue());
                    rate_2_1_txt = String.valueOf(dataSnapshot.child("rT").getValue());
                    rate_2_2_txt = String.valueOf(dataSnapshot.child("rT2").getValue());
                    rate_3_1_txt = String.valueOf(dataSnapshot.child("rD").getValue());
                    rate_3_2_txt = String.valueOf(dataSnapshot.child("rD2").getValue());
                    session_1_txt = String.valueOf(dataSnapshot.child("sn").getValue());
                    session_2_txt = String.valueOf(dataSnapshot.child("sn2").getValue());
                    min_txt = String.valueOf(dataSnapshot.child("s_mi").getValue());
                    max_txt = String.valueOf(dataSnapshot.child("s_mx").getValue());
                    open_txt = String.valueOf(dataSnapshot.child("s_o").getValue());

                    // A snapshot from any of the three nodes triggers a full redraw from all
                    // stored fields, so a change on one node also re-runs the announcement check
                    // and every computed rate.
                    loadAtLast();

                }

                // Cancellation is ignored; the screen keeps the last values it showed.
                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });

            line_2 = ref_2.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // Compared against "p1" in loadAtLast to decide which batsman is shown on
                    // strike.
                    strike_txt = String.valueOf(dataSnapshot.child("ap").getValue());
                    balls_done_txt = String.valueOf(dataSnapshot.child("bd").getValue());
                    // The value loadLIVE compares with the displayed text and announces when it
                    // changes.
                    live_line_txt = String.valueOf(dataSnapshot.child("cb").getValue());
                    last_balls_txt = String.valueOf(dataSnapshot.child("lb").getValue());
                    // Together with rb these give the runs needed and balls left that feed the
                    // required run rate.
                    need_runs_txt = String.valueOf(dataSnapshot.child("nr").getValue());
                    batsmen_1_runs_txt = String.valueOf(dataSnapshot.child("p1r").getValue());
                    batsmen_1_balls_txt = String.valueOf(dataSnapshot.child("p1b").getValue());
                    batsmen_1_4s_txt = String.valueOf(dataSnapshot.child("p14").getValue());
                    batsmen_1_6s_txt = String.valueOf(dataSnapshot.child("p16").getValue());
                    batsmen_2_runs_txt = String.valueOf(dataSnapshot.child("p2r").getValue());
                    batsmen_2_balls_txt = String.valueOf(dataSnapshot.child("p2b").getValue());
                    batsmen_2_4s_txt = String.valueOf(dataSnapshot.child("p24").getValue());
                    batsmen_2_6s_txt = String.valueOf(dataSnapshot.child("p26").getValue());
                    remaining_balls_txt = String.valueOf(dataSnapshot.child("rb").getValue());
                    runs_txt = String.valueOf(dataSnapshot.child("s").getValue());
                    wickets_txt = String.valueOf(dataSnapshot.child("w").getValue());

                    // Every p1 snapshot re-runs loadAtLast, so each ball update also re-checks the
                    // live line for an announcement.
                    loadAtLast();

                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });

            line_3 = ref_3.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    team_txt = String.valueOf(dataSnapshot.child("st").getValue());
                    power_play_txt = String.valueOf(dataSnapshot.child("pp").getValue());
                    bowler_txt = String.valueOf(dataSnapshot.child("b").getValue());
                    batsmen_1_txt = String.valueOf(dataSnapshot.child("p1").getValue());
                    batsmen_2_txt = String.valueOf(dataSnapshot.child("p2").getValue());
                    story_board_txt = String.valueOf(dataSnapshot.child("c2").getValue());
                    // Any value other than exactly "1" lets loadAtLast fill the chase fields.
                    innings_txt = String.valueOf(dataSnapshot.child("i").getValue());
                    last_wicket_txtt = String.valueOf(dataSnapshot.child("lw").getValue());
                    // loadAtLast pulls the digits out of this text to count balls left in the
                    // session, and an exact "0" hides the session block.
                    session_overs_txt = String.valueOf(dataSnapshot.child("so").getValue());
                    favorite_txt = String.valueOf(dataSnapshot.child("rt").getValue());
                    favorite_2_txt = String.valueOf(dataSnapshot.child("rt2").getValue());

                    // Until this node has reported, the name and story board fields are null, so
                    // the story board check in loadAtLast throws and the visibility updates after
                    // it are skipped.
                    loadAtLast();

                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });
        }
    }

    /**
     * Runs on the executor after loadLine and attaches one listener to the Ads/cse node; every
     * snapshot updates the two text ads and two image ads at once.
     */
    private class loadAds extends Thread {
        @Override
        public void run() {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // The returned listener is kept in ads so onDestroyView can remove it from the same
            // path.
            ads = FirebaseDatabase.getInstance().getReference("Ads/cse").addValueEventListener(new com.google.firebase.database.ValueEventListener() {
                @Override
                public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot dataSnapshot) {
                    // Each child goes through String.valueOf, so a missing child becomes "null",
                    // which is not empty and keeps its slot visible.
                    String ad_1_txt = String.valueOf(dataSnapshot.child("ad_1").getValue());
                    String ad_2_txt = String.valueOf(dataSnapshot.child("ad_2").getValue());
                    String image_ad_1_txt = String.valueOf(dataSnapshot.child("image_ad_1").getValue());
                    String image_ad_2_txt = String.valueOf(dataSnapshot.child("image_ad_2").getValue());
                    String image_ad_1_click_txt = String.valueOf(dataSnapshot.child("image_ad_1_click").getValue());
                    String image_ad_2_click_txt = String.valueOf(dataSnapshot.child("image_ad_2_click").getValue());

                    // Only an exactly empty value hides a slot; otherwise the slot is shown and
                    // filled with the new text.
                    if (ad_1_txt.matches("")) {
                        ad_1_layout.setVisibility(View.GONE);
                    } else {
                        ad_1_layout.setVisibility(View.VISIBLE);
                        ad_1.setText(ad_1_txt);
                    }
                    if (ad_2_txt.matches("")) {
                        ad_2_layout.setVisibility(View.GONE);
                    } else {
                        ad_2_layout.setVisibility(View.VISIBLE);
                        ad_2.setText(ad_2_txt);
                    }
                    if (image_ad_1_txt.matches("")) {
                        image_ad_1.setVisibility(View.GONE);
                    } else {
                        image_ad_1.setVisibility(View.VISIBLE);
                        try {
                            // Glide loads asynchronously into the view; only an exception thrown
                            // while starting the request, such as requireNonNull failing on a
                            // detached fragment, hides the image here, and a failed download does
                            // not reach this catch.
                            Glide.with(Objects.requireNonNull(getActivity())).load(image_ad_1_txt).into(image_ad_1);
                        } catch (Exception e) {
                            image_ad_1.setVisibility(View.GONE);
                        }
                        // The link is captured from this snapshot; a later snapshot replaces this
                        // listener with one holding the new link.
                        image_ad_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Any failure to open the link, such as no installed app able
                                    // to handle it, is swallowed and the tap does nothing.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(image_ad_1_click_txt));
                                    startActivity(intent);
                                } catch (Exception e1) {

                                }
                            }
                        });
                    }
                    // The second image slot follows the same rules as the first: hidden on an
                    // empty value, loaded and made clickable otherwise.
                    if (image_ad_2_txt.matches("")) {
                        image_ad_2.setVisibility(View.GONE);
                    } else {
                        image_ad_2.setVisibility(View.VISIBLE);
                        try {
                            Glide.with(getActivity()).load(image_ad_2_txt).into(image_ad_2);
                        } catch (Exception e) {
                            image_ad_2.setVisibility(View.GONE);
                        }
                        image_ad_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Opens the second slot's link with a view intent; failures
                                    // are swallowed as for the first slot.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(image_ad_2_click_txt));
                                    startActivity(intent);
                                } catch (Exception e1) {

                                }
                            }
                        });
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

        }
    }
}
