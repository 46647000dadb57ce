/*
 * Opens LiveLineActivity on chosen intent extras over the offline feed and checks what
 * Live_Line_Fragment shows: score, rates and batsmen, the type 1 branches, the ball text with its
 * clip, detaching on close, the saved switches and the ads. Each test loads its data before open
 * sets the screen field, and text and visibility read from that newest screen.
 */
package com.calvanor.secretsexchange.live_line_fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.calvanor.secretsexchange.Feed;
import com.calvanor.secretsexchange.LiveLineActivity;
import com.calvanor.secretsexchange.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Live_Line_FragmentTest
{

    /**
     * open replaces this, so a test that needs an older screen keeps its views first, as the
     * closed-screen test does.
     */
    private Activity screen;

    @Test
    public void scoreRatesAndBatsmenFillFromTheThreeNodes() throws Exception
    {
        Feed.load(null);
        open("m101", 0, "1");
        // The condition names one view filled from each of the three nodes, so the assertions
        // below run only after all three have arrived.
        assertTrue(Feed.idleUntil(() -> text(R.id.open).equals("OPEN : 82") && text(R.id.name).equals("AUS") && !text(R.id.batsman_1).isEmpty()));

        // The expected rates agree with 70 runs in 45 balls, 70 × 6 / 45 ≈ 9.33, and with 113
        // needed from 75 balls, 113 × 6 / 75 ≈ 9.04.
        assertEquals("70/2 (7.3 OVERS) 9.33", text(R.id.score) + " " + text(R.id.overs) + " " + text(R.id.crr));
        assertEquals("113 75 9.04", text(R.id.run_n) + " " + text(R.id.ball_r) + " " + text(R.id.rrr));
        assertEquals("15 x 15", text(R.id.runxball_run) + " x " + text(R.id.runxball_ball));
        assertEquals("Head* 125.00 Smith 117.65", text(R.id.batsman_1) + " " + text(R.id.batsman_1_sr) + " " + text(R.id.batsman_2) + " " + text(R.id.batsman_2_sr));
        assertEquals(View.GONE, visibility(R.id.rate_suspended));
        assertEquals(View.GONE, visibility(R.id.odds_2_layout));
        assertEquals(View.VISIBLE, visibility(R.id.session_layout));
        assertEquals(View.VISIBLE, visibility(R.id.live));
        assertEquals(View.GONE, visibility(R.id.power_play));
    }

    @Test
    public void typeOneSuspendedAndNonStrikerFirstShowTheirOwnBranches() throws Exception
    {
        // The sample feed stays loaded, and this match node is added under its path with p0, p1
        // and p2 children.
        Feed.load("""
                {"https://live-feed.example/sV1/t1": {
                  "p0": {"r": "50", "rT": "21", "rD": "31", "sn": "40", "sn2": "0"},
                  "p1": {"ap": "p2", "bd": "12", "s": "20", "w": "0", "nr": "50", "rb": "30",
                         "p1r": "3", "p1b": "4", "p2r": "15", "p2b": "8"},
                  "p2": {"st": "T", "i": "2", "so": "0", "p1": "P1", "p2": "P2", "pp": "1", "c2": ""}}}""");
        open("t1", 1, "0");
        assertTrue(Feed.idleUntil(() -> text(R.id.rate_2_1).equals("21") && text(R.id.batsman_1).equals("P2*")));

        assertEquals(View.VISIBLE, visibility(R.id.rate_suspended));
        assertEquals(View.VISIBLE, visibility(R.id.odds_3_layout));
        assertEquals("31", text(R.id.rate_3_1));
        assertEquals(View.GONE, visibility(R.id.session_layout));
        // Although nr and rb are set, type 1 is expected to leave the needed-runs and
        // required-rate views empty.
        assertEquals("", text(R.id.run_n) + text(R.id.rrr));
        // With ap set to p2, P2 is expected starred and listed first. Strike rates are runs × 100
        // / balls: 15 × 100 / 8 = 187.50 and 3 × 100 / 4 = 75.00.
        assertEquals("P2* 15 187.50 P1 3 75.00", text(R.id.batsman_1) + " " + text(R.id.batsman_1_run) + " " + text(R.id.batsman_1_sr) + " " + text(R.id.batsman_2) + " " + text(R.id.batsman_2_run) + " " + text(R.id.batsman_2_sr));
        assertEquals(View.GONE, visibility(R.id.live));
        assertEquals(View.VISIBLE, visibility(R.id.power_play));
        assertEquals(View.GONE, visibility(R.id.story_board_layout));
    }

    @Test
    public void ballTextSizesAndPlaysItsClipOnceFromTheChosenSet() throws Exception
    {
        List<DataSource> played = new ArrayList<>();
        // Every prepared source is recorded in order, and each clip reports 250 ms so a player can
        // reach END.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(250, 0);
        });
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Speech and language both start on, so the first clip is expected to be four_female.
        preferences().edit().putBoolean("first_launch", true).putBoolean("speech_ISon", true).putBoolean("lang_ISon", true).commit();
        Feed.load("{\"https://live-feed.example/sV1/b1/p1\": {\"cb\": \"4\", \"bd\": \"1\"}}");
        open("b1", 0, "1");
        assertTrue(Feed.idleUntil(() -> text(R.id.live_line).equals("4")));
        // getTextSize reports pixels, so the expected value is 30 sp converted by size.
        assertEquals(size(30), ((TextView) screen.findViewById(R.id.live_line)).getTextSize(), 0.01);
        assertEquals(List.of(clip(R.raw.four_female)), played);
        assertTrue(Feed.idleUntil(() -> players.get(0).getState() == ShadowMediaPlayer.State.END));

        // The click turns the language switch off, and the next clip is expected to be wide.
        screen.findViewById(R.id.language).performClick();
        Feed.load("{\"https://live-feed.example/sV1/b1/p1\": {\"cb\": \"WIDE\", \"bd\": \"2\"}}");
        assertTrue(Feed.idleUntil(() -> text(R.id.live_line).equals("WIDE")));
        assertEquals(size(16), ((TextView) screen.findViewById(R.id.live_line)).getTextSize(), 0.01);
        // A new bd with the same WIDE text moves the overs to 0.3, three balls, yet no third clip
        // may be played.
        Feed.load("{\"https://live-feed.example/sV1/b1/p1\": {\"cb\": \"WIDE\", \"bd\": \"3\"}}");
        assertTrue(Feed.idleUntil(() -> text(R.id.overs).equals("(0.3 OVERS)")));
        assertEquals(List.of(clip(R.raw.four_female), clip(R.raw.wide)), played);
    }

    @Test
    public void aClosedScreenTakesNoMoreOfTheFeed() throws Exception
    {
        Feed.load(null);
        // Kept as a controller so this screen can later be paused, stopped and destroyed.
        ActivityController<LiveLineActivity> closed = Robolectric.buildActivity(LiveLineActivity.class, intent("m101", 0, "1")).setup();
        screen = closed.get();
        assertTrue(Feed.idleUntil(() -> text(R.id.live_line).equals("4") && text(R.id.ad_1).equals("Follow every ball live")));
        TextView line = screen.findViewById(R.id.live_line);
        TextView ad = screen.findViewById(R.id.ad_1);
        closed.pause().stop().destroy();

        Feed.load("""
                {"https://live-feed.example/sV1/m101/p1": {"cb": "6", "bd": "46"},
                 "https://secretsexchange-default.example/Ads/cse": {"ad_1": "Text two"}}""");
        open("m101", 0, "1");
        // The new screen showing 6 and Text two proves the update was delivered. The old views
        // still holding the first values then means the destroyed screen no longer writes to them.
        assertTrue(Feed.idleUntil(() -> text(R.id.live_line).equals("6") && text(R.id.ad_1).equals("Text two")));
        assertEquals("4 Follow every ball live", line.getText() + " " + ad.getText());
    }

    @Test
    public void switchesAreSavedAndRestoredOnTheNextScreen() throws Exception
    {
        Feed.load(null);
        open("m101", 0, "1");
        Switch speech = screen.findViewById(R.id.speech);
        Switch language = screen.findViewById(R.id.language);
        assertEquals("OFF ENGLISH", speech.getText() + " " + language.getText());
        assertTrue(language.isChecked());

        speech.performClick();
        language.performClick();
        assertTrue(preferences().getBoolean("speech_ISon", false));
        // With true as the default, this passes only if false was actually saved for lang_ISon.
        assertFalse(preferences().getBoolean("lang_ISon", true));

        // A second screen reads the saved values back into both switches and their texts.
        open("m101", 0, "1");
        speech = screen.findViewById(R.id.speech);
        language = screen.findViewById(R.id.language);
        assertTrue(speech.isChecked());
        assertFalse(language.isChecked());
        assertEquals("ON HINDI", speech.getText() + " " + language.getText());
    }

    @Test
    public void adsShowTheirSlotsAndAnImageTapOpensItsLink() throws Exception
    {
        // Empty slot values should hide their views, and non-empty ones show. image_ad_2_click is
        // what a tap on image_ad_2 opens.
        Feed.load("""
                {"https://secretsexchange-default.example/Ads/cse": {"ad_1": "Text one", "ad_2": "", "image_ad_1": "",
                  "image_ad_2": "ads/two.png", "image_ad_1_click": "", "image_ad_2_click": "https://example.com/two"}}""");
        open("m101", 0, "1");
        assertTrue(Feed.idleUntil(() -> visibility(R.id.ad_2_layout) == View.GONE && visibility(R.id.image_ad_1) == View.GONE));
        assertEquals(View.VISIBLE, visibility(R.id.ad_1_layout));
        assertEquals("Text one", text(R.id.ad_1));
        assertEquals(View.VISIBLE, visibility(R.id.image_ad_2));

        screen.findViewById(R.id.image_ad_2).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/two", intent.getDataString());
    }

    @Test
    public void nativeAdIsFilledIntoThePlaceholder() throws Exception
    {
        Feed.load(null);
        open("m101", 0, "1");
        ViewGroup placeholder = screen.findViewById(R.id.ad_placeholder);
        assertTrue(Feed.idleUntil(() -> placeholder.getChildCount() == 1));

        UnifiedNativeAdView ad = (UnifiedNativeAdView) placeholder.getChildAt(0);
        // The headline view must be registered on the ad view, not merely present in its layout.
        assertEquals(ad.findViewById(R.id.ad_headline), ad.getHeadlineView());
        assertFalse(((TextView) ad.getHeadlineView()).getText().toString().isEmpty());
        assertFalse(((TextView) ad.getCallToActionView()).getText().toString().isEmpty());
        assertNotNull(((ImageView) ad.findViewById(R.id.ad_image)).getDrawable());
    }

    private void open(String id_match, int type, String live)
    {
        screen = Robolectric.buildActivity(LiveLineActivity.class, intent(id_match, type, live)).setup().get();
    }

    private static Intent intent(String id_match, int type, String live)
    {
        // The same three extras and types as a featured page tap: id_match and live as strings,
        // type as an int.
        return new Intent(RuntimeEnvironment.getApplication(), LiveLineActivity.class)
                .putExtra("id_match", id_match).putExtra("type", type).putExtra("live", live);
    }

    private String text(int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int visibility(int id)
    {
        return screen.findViewById(id).getVisibility();
    }

    private static SharedPreferences preferences()
    {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
    }

    private static float size(float sp)
    {
        // Converts sp to pixels with the app's display metrics, the unit getTextSize reports.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    private static DataSource clip(int raw)
    {
        // The android.resource form with the package name and raw id, which is what the recorded
        // DataSources are compared against.
        return DataSource.toDataSource("android.resource://com.calvanor.secretsexchange/" + raw);
    }
}
