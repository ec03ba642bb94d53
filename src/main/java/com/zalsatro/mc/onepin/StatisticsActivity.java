/*
 * Shows the player's saved game statistics on a single screen. onCreate binds the text views and
 * the root layout, asks for a banner ad, and sizes the space kept for the ad by the network state.
 * It then calls LoadPreferences, which reads the counters from the default SharedPreferences and
 * writes HTML-styled text into the views. The preference keys read here are BACKGROUND, NRGAMES,
 * NRGAMESRSP, BESTSCORE, BESTUNDO, BESTSCORERSP and BESTUNDORSP. Every text colour is picked by
 * whether the saved background equals the default dark colour. Because LoadPreferences uses the
 * view fields, it must run after they are bound.
 */
package com.zalsatro.mc.onepin;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Activity with no state beyond its view references and the connectivity flag; everything on
 * screen is rebuilt from preferences each time onCreate runs.
 */
public class StatisticsActivity extends AppCompatActivity {

    /**
     * These five text views are written only by LoadPreferences: one for the overall count, two
     * for the per-mode counts, and two for the per-mode best results.
     */
    private TextView tv_GamesPlayed;
    private TextView tv_GamesNormal;
    private TextView tv_GamesRSP;
    private TextView tv_BestResult;
    private TextView tv_BestResultRSP;
    /**
     * Root layout of the screen. LoadPreferences paints it with the colour stored under BACKGROUND
     * so the screen matches the chosen theme.
     */
    private RelativeLayout mRLStats;
    /**
     * Created in onCreate with the application context and queried once there; the flag below
     * keeps that single answer and is not refreshed later in this class.
     */
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, and setContentView must come before any findViewById, or
        // the lookups return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        // Each view is looked up by its layout id and cast to its concrete type. The casts fail at
        // runtime if the layout declares a different widget type for that id.
        tv_GamesPlayed = (TextView)findViewById(R.id.tvNrGamesPlayed);
        tv_GamesNormal = (TextView)findViewById(R.id.text_Normal);
        tv_BestResult = (TextView) findViewById(R.id.tvBestResult);
        tv_GamesRSP = (TextView) findViewById(R.id.text_RSP);
        tv_BestResultRSP = (TextView) findViewById(R.id.tvBestResultRSP);
        // Kept as a field so LoadPreferences can set its background colour.
        mRLStats = (RelativeLayout)findViewById(R.id.activity_statistics);
        // initializare ad
        final AdView adView = (AdView) findViewById(R.id.adView_statistics);
        // Builds the ad request with the emulator and one more device, given by its id string,
        // registered as test devices. The load is requested whatever the connectivity; the
        // placeholder sizing below is a separate step.
        final AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(
                "119A1680B0465F93BD1577D421A068EF").build();
        adView.loadAd(adRequest);
        View spatiu_ad = findViewById(R.id.ad_space_statistics);
        // Display density converts the 65 dp reservation into pixels. At density 2.0 that is 130
        // px; at 1.5 it is 97.5, which the int cast truncates to 97.
        float scale =  getResources().getDisplayMetrics().density;
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        // When the detector reports a connection, 65 dp is reserved under the ad. Otherwise the
        // placeholder collapses to zero height so no empty gap shows. The layout params are
        // changed in place during onCreate, before the first layout pass, so the new height is
        // used when the screen is first measured.
        if (isInternetPresent){
            spatiu_ad.getLayoutParams().height = (int) (65 * scale);
            spatiu_ad.invalidate();
        } else {
            spatiu_ad.getLayoutParams().height = 0;
            spatiu_ad.invalidate();
        }
        // Called last, because it writes into every field assigned above.
        LoadPreferences();
    }

    /**
     * Fills the screen in three independent sections: the overall count, then Normal mode, then
     * RSP mode. Each section picks a palette. On the default dark background it uses light text
     * (#f5fafa) with white numbers; on any other background it uses dark text (#222222) with
     * #608ea9 numbers. Numbers are wrapped in bold tags, and Html.fromHtml turns the markup into
     * styled spans.
     */
    private void LoadPreferences(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to the default dark colour when nothing is stored. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, so the stored value must be a
        // valid colour string.
        String culoareBG = sharedPreferences.getString("BACKGROUND", "#312C32");
        mRLStats.setBackgroundColor(Color.parseColor(culoareBG));
        long nr_jocuri_normal = sharedPreferences.getLong("NRGAMES", 0);
        long nr_jocuri_rsp = sharedPreferences.getLong("NRGAMESRSP", 0);
        // The overall count is the plain sum of the two per-mode counters. For example, 3 normal
        // games and 2 RSP games show "You played 5 games".
        long nr_jocuri_total = nr_jocuri_normal + nr_jocuri_rsp;
        // A zero total shows the "haven't played" message instead of a count.
        if (nr_jocuri_total != 0) {
            // The colours are compared as parsed ints rather than as strings, so a stored
            // "#312c32" in lower case still selects the dark-background palette.
            if (Color.parseColor(culoareBG) == Color.parseColor("#312C32")) {
                String s_nr_jocuri = Long.toString(nr_jocuri_total);
                // Exactly one game uses the singular "game"; any other non-zero count uses
                // "games".
                if (nr_jocuri_total == 1) {
                    String textTvGames = "<font color='#f5fafa'>You played</font> <font color='white'><b>"+ s_nr_jocuri + "</b></font> <font color='#f5fafa'>game</font>";
                    tv_GamesPlayed.setText(Html.fromHtml(textTvGames), TextView.BufferType.SPANNABLE);
                } else {
                    String textTvGames = "<font color='#f5fafa'>You played</font> <font color='white'><b>"+ s_nr_jocuri + "</b></font> <font color='#f5fafa'>games</font>";
                    tv_GamesPlayed.setText(Html.fromHtml(textTvGames), TextView.BufferType.SPANNABLE);
                }
            } else {
                String s_nr_jocuri = Long.toString(nr_jocuri_total);
                if (nr_jocuri_total == 1) {
                    String textTvGames = "<font color='#222222'>You played</font> <font color='#608ea9'><b>"+ s_nr_jocuri + "</b></font> <font color='#222222'>game</font>";
                    tv_GamesPlayed.setText(Html.fromHtml(textTvGames), TextView.BufferType.SPANNABLE);
                } else {
                    String textTvGames = "<font color='#222222'>You played</font> <font color='#608EA9'><b>"+ s_nr_jocuri + "</b></font> <font color='#222222'>games</font>";
                    tv_GamesPlayed.setText(Html.fromHtml(textTvGames), TextView.BufferType.SPANNABLE);
                }
            }
        } else {
            // Besides the message, this branch blanks tv_BestResult. The Normal section below then
            // sets that view again from its own counter.
            if (Color.parseColor(culoareBG) == Color.parseColor("#312C32")) {
                String textGames = "<font color='#f5fafa'>You haven't played any game yet...</font>";
                tv_GamesPlayed.setText(Html.fromHtml(textGames), TextView.BufferType.SPANNABLE);
                tv_BestResult.setText("");
            } else {
                String textGames = "<font color='#222222'>You haven't played any game yet...</font>";
                tv_GamesPlayed.setText(Html.fromHtml(textGames), TextView.BufferType.SPANNABLE);
                tv_BestResult.setText("");
            }
        }
        // The best result for Normal mode is read and shown only when at least one Normal game is
        // recorded; otherwise the else branch further down leaves it empty.
        if (nr_jocuri_normal != 0) {
            if (Color.parseColor(culoareBG) == Color.parseColor("#312C32")) {
                String s_nr_jocuri = Long.toString(nr_jocuri_normal);
                if (nr_jocuri_normal == 1) {
                    String textTvGames = "<font color='#f5fafa'>Normal:</font> <font color='white'><b>"+ s_nr_jocuri + "</b></font> <font color='#f5fafa'>game</font>";
                    tv_GamesNormal.setText(Html.fromHtml(textTvGames), TextView.BufferType.SPANNABLE);
                } else {
                    String textTvGames = "<font color='#f5fafa'>Normal:</font> <font color='white'><b>"+ s_nr_jocuri + "</b></font> <font color='#f5fafa'>games</font>";
                    tv_GamesNormal.setText(Html.fromHtml(textTvGames), TextView.BufferType.SPANNABLE);
                }
                // BESTSCORE is read as an int and BESTUNDO as a long. SharedPreferences throws
                // ClassCastException if a key was stored with a different type, so these getters
                // must match how the values are saved. Long.toString then takes the int widened to
                // long.
                int nr_best = sharedPreferences.getInt("BESTSCORE", 0);
                String s_best = Long.toString(nr_best);
                long nr_best_undo = sharedPreferences.getLong("BESTUNDO", 0);
                String s_best_undo = Long.toString(nr_best_undo);
                // The two counts choose singular or plural on their own, giving four wordings. For
                // example, best 1 with undo 3 reads "1 pin left with 3 undos done", and best 2
                // with undo 1 reads "2 pins left with 1 undo done".
                if (nr_best == 1) {
                    if (nr_best_undo == 1) {
                        String textTvBest = "<font color='#f5fafa'>Best result:</font> <font color='white'><b>" + s_best + "</b></font> <font color='#f5fafa'>pin left with</font> <font color='white'><b>" + s_best_undo + "</b></font> <font color='#f5fafa'>undo done</font>";
                        tv_BestResult.setText(Html.fromHtml(textTvBest), TextView.BufferType.SPANNABLE);
                    } else {
                        String textTvBest = "<font color='#f5fafa'>Best result:</font> <font color='white'><b>" + s_best + "</b></font> <font color='#f5fafa'>pin left with</font> <font color='white'><b>" + s_best_undo + "</b></font> <font color='#f5fafa'>undos done</font>";
                        tv_BestResult.setText(Html.fromHtml(textTvBest), TextView.BufferType.SPANNABLE);
                    }
                } else {
                    if (nr_best_undo == 1) {
                        String textTvBest = "<font color='#f5fafa'>Best result:</font> <font color='white'><b>" + s_best + "</b></font> <font color='#f5fafa'>pins left with</font> <font color='white'><b>" + s_best_undo + "</b></font> <font color='#f5fafa'>undo done</font>";
                        tv_BestResult.setText(Html.fromHtml(textTvBest), TextView.BufferType.SPANNABLE);
                    } else {
                        String textTvBest = "<font color='#f5fafa'>Best result:</font> <font color='white'><b>" + s_best + "</b></font> <font color='#f5fafa'>pins left with</font> <font color='white'><b>" + s_best_undo + "</b></font> <font color='#f5fafa'>undos done</font>";
                        tv_BestResult.setText(Html.fromHtml(textTvBest), TextView.BufferType.SPANNABLE);
                    }
                }
            } else {
                // Same structure as the dark-background branch above, with the light-background
                // palette: #222222 labels and #608ea9 numbers.
                String s_nr_jocuri = Long.toString(nr_jocuri_normal);
                if (nr_jocuri_normal == 1) {
                    String textTvGames = "<font color='#222222'>Normal:</font> <font color='#608ea9'><b>"+ s_nr_jocuri + "</b></font> <font color='#222222'>game</font>";
                    tv_GamesNormal.setText(Html.fromHtml(textTvGames), TextView.BufferType.SPANNABLE);
                } else {
                    String textTvGames = "<font color='#222222'>Normal:</font> <font color='#608EA9'><b>"+ s_nr_jocuri + "</b></font> <font color='#222222'>games</font>";
                    tv_GamesNormal.setText(Html.fromHtml(textTvGames), TextView.BufferType.SPANNABLE);
                }
                // The same preference keys and type rules as the dark-background branch. Only the
                // colours in the markup differ.
                int nr_best = sharedPreferences.getInt("BESTSCORE", 0);
                String s_best = Long.toString(nr_best);
                long nr_best_undo = sharedPreferences.getLong("BESTUNDO", 0);
                String s_best_undo = Long.toString(nr_best_undo);
                // The same four-way singular/plural choice as above, applied to the
                // light-background palette.
                if (nr_best == 1) {
                    if (nr_best_undo == 1) {
                        String textTvBest = "<font color='#222222'>Best result:</font> <font color='#608ea9'><b>" + s_best + "</b></font> <font color='#222222'>pin left with</font> <font color='#608ea9'><b>" + s_best_undo + "</b></font> <font color='#222222'>undo done</font>";
                        tv_BestResult.setText(Html.fromHtml(textTvBest), TextView.BufferType.SPANNABLE);
                    } else {
                        String textTvBest = "<font color='#222222'>Best result:</font> <font color='#608ea9'><b>" + s_best + "</b></font> <font color='#222222'>pin left with</font> <font color='#608ea9'><b>" + s_best_undo + "</b></font> <font color='#222222'>undos done</font>";
                        tv_BestResult.setText(Html.fromHtml(textTvBest), TextView.BufferType.SPANNABLE);
                    }
                } else {
                    if (nr_best_undo == 1) {
                        String textTvBest = "<font color='#222222'>Best result:</font> <font color='#608ea9'><b>" + s_best + "</b></font> <font color='#222222'>pins left with</font> <font color='#608ea9'><b>" + s_best_undo + "</b></font> <font color='#222222'>undo done</font>";
                        tv_BestResult.setText(Html.fromHtml(textTvBest), TextView.BufferType.SPANNABLE);
                    } else {
                        String textTvBest = "<font color='#222222'>Best result:</font> <font color='#608ea9'><b>" + s_best + "</b></font> <font color='#222222'>pins left with</font> <font color='#608ea9'><b>" + s_best_undo + "</b></font> <font color='#222222'>undos done</font>";
                        tv_BestResult.setText(Html.fromHtml(textTvBest), TextView.BufferType.SPANNABLE);
                    }
                }
            }
        } else {
            // With no Normal games recorded, the line shows a literal bold 0 with the plural
            // "games", and the best-result view is cleared.
            if (Color.parseColor(culoareBG) == Color.parseColor("#312C32")) {
                String textGames = "<font color='#f5fafa'>Normal:</font> <font color='white'><b>0</b></font> <font color='#f5fafa'>games</font>";
                tv_GamesNormal.setText(Html.fromHtml(textGames), TextView.BufferType.SPANNABLE);
                tv_BestResult.setText("");
            } else {
                String textGames = "<font color='#222222'>Normal:</font> <font color='#608ea9'><b>0</b></font> <font color='#222222'>games</font>";
                tv_GamesNormal.setText(Html.fromHtml(textGames), TextView.BufferType.SPANNABLE);
                tv_BestResult.setText("");
            }
        }
        // The RSP section mirrors the Normal section. It uses the NRGAMESRSP count, the
        // BESTSCORERSP and BESTUNDORSP keys, and writes to tv_GamesRSP and tv_BestResultRSP.
        if (nr_jocuri_rsp != 0) {
            if (Color.parseColor(culoareBG) == Color.parseColor("#312C32")) {
                String s_nr_jocuri = Long.toString(nr_jocuri_rsp);
                if (nr_jocuri_rsp == 1) {
                    String textTvGames = "<font color='#f5fafa'>RSP: </font> <font color='white'><b>"+ s_nr_jocuri + "</b></font> <font color='#f5fafa'>game</font>";
                    tv_GamesRSP.setText(Html.fromHtml(textTvGames), TextView.BufferType.SPANNABLE);
                } else {
                    String textTvGames = "<font color='#f5fafa'>RSP:</font> <font color='white'><b>"+ s_nr_jocuri + "</b></font> <font color='#f5fafa'>games</font>";
                    tv_GamesRSP.setText(Html.fromHtml(textTvGames), TextView.BufferType.SPANNABLE);
                }
                // BESTSCORERSP is read as an int and BESTUNDORSP as a long, so they are stored
                // under the same type rules as the Normal-mode best values.
                int nr_best = sharedPreferences.getInt("BESTSCORERSP", 0);
                String s_best = Long.toString(nr_best);
                long nr_best_undo = sharedPreferences.getLong("BESTUNDORSP", 0);
                String s_best_undo = Long.toString(nr_best_undo);
                // Four wordings again, chosen by whether the pin count and the undo count are each
                // exactly 1.
                if (nr_best == 1) {
                    if (nr_best_undo == 1) {
                        String textTvBest = "<font color='#f5fafa'>Best result:</font> <font color='white'><b>" + s_best + "</b></font> <font color='#f5fafa'>pin left with</font> <font color='white'><b>" + s_best_undo + "</b></font> <font color='#f5fafa'>undo done</font>";
                        tv_BestResultRSP.setText(Html.fromHtml(textTvBest), TextView.BufferType.SPANNABLE);
                    } else {
                        String textTvBest = "<font color='#f5fafa'>Best result:</font> <font color='white'><b>" + s_best + "</b></font> <font color='#f5fafa'>pin left with</font> <font color='white'><b>" + s_best_undo + "</b></font> <font color='#f5fafa'>undos done</font>";
                        tv_BestResultRSP.setText(Html.fromHtml(textTvBest), TextView.BufferType.SPANNABLE);
                    }
                } else {
                    if (nr_best_undo == 1) {
                        String textTvBest = "<font color='#f5fafa'>Best result:</font> <font color='white'><b>" + s_best + "</b></font> <font color='#f5fafa'>pins left with</font> <font color='white'><b>" + s_best_undo + "</b></font> <font color='#f5fafa'>undo done</font>";
                        tv_BestResultRSP.setText(Html.fromHtml(textTvBest), TextView.BufferType.SPANNABLE);
                    } else {
                        String textTvBest = "<font color='#f5fafa'>Best result:</font> <font color='white'><b>" + s_best + "</b></font> <font color='#f5fafa'>pins left with</font> <font color='white'><b>" + s_best_undo + "</b></font> <font color='#f5fafa'>undos done</font>";
                        tv_BestResultRSP.setText(Html.fromHtml(textTvBest), TextView.BufferType.SPANNABLE);
                    }
                }
            } else {
                // Light-background variant of the RSP counts, built the same way as the dark one
                // above.
                String s_nr_jocuri = Long.toString(nr_jocuri_rsp);
                if (nr_jocuri_rsp == 1) {
                    String textTvGames = "<font color='#222222'>RSP: </font> <font color='#608ea9'><b>"+ s_nr_jocuri + "</b></font> <font color='#222222'>game</font>";
                    tv_GamesRSP.setText(Html.fromHtml(textTvGames), TextView.BufferType.SPANNABLE);
                } else {
                    String textTvGames = "<font color='#222222'>RSP: </font> <font color='#608EA9'><b>"+ s_nr_jocuri + "</b></font> <font color='#222222'>games</font>";
                    tv_GamesRSP.setText(Html.fromHtml(textTvGames), TextView.BufferType.SPANNABLE);
                }
                // Reads the same RSP best-result keys as the dark-background branch, for the light
                // palette.
                int nr_best = sharedPreferences.getInt("BESTSCORERSP", 0);
                String s_best = Long.toString(nr_best);
                long nr_best_undo = sharedPreferences.getLong("BESTUNDORSP", 0);
                String s_best_undo = Long.toString(nr_best_undo);
                // The same singular/plural choice for pins and undos as in the other best-result
                // blocks.
                if (nr_best == 1) {
                    if (nr_best_undo == 1) {
                        String textTvBest = "<font color='#222222'>Best result:</font> <font color='#608ea9'><b>" + s_best + "</b></font> <font color='#222222'>pin left with</font> <font color='#608ea9'><b>" + s_best_undo + "</b></font> <font color='#222222'>undo done</font>";
                        tv_BestResultRSP.setText(Html.fromHtml(textTvBest), TextView.BufferType.SPANNABLE);
                    } else {
                        String textTvBest = "<font color='#222222'>Best result:</font> <font color='#608ea9'><b>" + s_best + "</b></font> <font color='#222222'>pin left with</font> <font color='#608ea9'><b>" + s_best_undo + "</b></font> <font color='#222222'>undos done</font>";
                        tv_BestResultRSP.setText(Html.fromHtml(textTvBest), TextView.BufferType.SPANNABLE);
                    }
                } else {
                    if (nr_best_undo == 1) {
                        String textTvBest = "<font color='#222222'>Best result:</font> <font color='#608ea9'><b>" + s_best + "</b></font> <font color='#222222'>pins left with</font> <font color='#608ea9'><b>" + s_best_undo + "</b></font> <font color='#222222'>undo done</font>";
                        tv_BestResultRSP.setText(Html.fromHtml(textTvBest), TextView.BufferType.SPANNABLE);
                    } else {
                        String textTvBest = "<font color='#222222'>Best result:</font> <font color='#608ea9'><b>" + s_best + "</b></font> <font color='#222222'>pins left with</font> <font color='#608ea9'><b>" + s_best_undo + "</b></font> <font color='#222222'>undos done</font>";
                        tv_BestResultRSP.setText(Html.fromHtml(textTvBest), TextView.BufferType.SPANNABLE);
                    }
                }
            }
        } else {
            // With no RSP games, the line shows a bold 0 with "games", and the RSP best-result
            // view is emptied so no stale text stays.
            if (Color.parseColor(culoareBG) == Color.parseColor("#312C32")) {
                String textGames = "<font color='#f5fafa'>RSP:</font> <font color='white'><b>0</b></font> <font color='#f5fafa'>games</font>";
                tv_GamesRSP.setText(Html.fromHtml(textGames), TextView.BufferType.SPANNABLE);
                tv_BestResultRSP.setText("");
            } else {
                String textGames = "<font color='#222222'>RSP:</font> <font color='#608ea9'><b>0</b></font> <font color='#222222'>games</font>";
                tv_GamesRSP.setText(Html.fromHtml(textGames), TextView.BufferType.SPANNABLE);
                tv_BestResultRSP.setText("");
            }
        }
    }
}
