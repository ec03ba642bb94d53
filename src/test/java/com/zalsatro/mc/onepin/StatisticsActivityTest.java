/*
 * Tests the statistics screen, which reads the game counts and best results that the game screen
 * stores in the default shared preferences and writes them as sentences. It checks the total of
 * both modes, singular and plural words, an empty best line for a mode with no games, and the
 * colours of words and numbers in the dark and light palettes.
 */
package com.zalsatro.mc.onepin;

import static com.zalsatro.mc.onepin.Screens.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    /** The colour that a line shows the given part of itself in: its span's, else the view's. */
    private static int colourOf(StatisticsActivity statistics, int id, String part) {
        // Finds the first occurrence of part, and the colour span over its first character; a part
        // without a span shows in the view's own colour.
        TextView line = statistics.findViewById(id);
        Spanned text = (Spanned) line.getText();
        // indexOf finds the first match, so in "Best result: 1 pin left with 1 undo done" the part
        // "1" picks the pin count.
        int at = text.toString().indexOf(part);
        ForegroundColorSpan[] spans = text.getSpans(at, at + 1, ForegroundColorSpan.class);
        return spans.length > 0 ? spans[0].getForegroundColor() : line.getCurrentTextColor();
    }

    @Test
    public void showsWhatTheGameScreenRecorded() {
        // One finished game on the game screen, leaving 7 pegs, supplies the record read here.
        playUntilStuck(start(GameActivity.class));
        StatisticsActivity statistics = start(StatisticsActivity.class);

        assertEquals("You played 1 game", text(statistics, R.id.tvNrGamesPlayed));
        assertEquals("Normal: 1 game", text(statistics, R.id.text_Normal));
        assertEquals("Best result: 7 pins left with 0 undos done", text(statistics, R.id.tvBestResult));
        assertEquals("RSP: 0 games", text(statistics, R.id.text_RSP));
        // RSP has no games, so its best line is empty.
        assertEquals("", text(statistics, R.id.tvBestResultRSP));
    }

    @Test
    public void withNoGamesItSaysSoInTheDarkPalette() {
        StatisticsActivity statistics = start(StatisticsActivity.class);

        assertEquals("You haven't played any game yet...", text(statistics, R.id.tvNrGamesPlayed));
        assertEquals("Normal: 0 games", text(statistics, R.id.text_Normal));
        assertEquals("", text(statistics, R.id.tvBestResult));
        assertEquals(Color.parseColor("#312C32"), colour(statistics.findViewById(R.id.activity_statistics)));
        // In the dark palette the words are drawn in this off-white.
        assertEquals(Color.parseColor("#f5fafa"), colourOf(statistics, R.id.tvNrGamesPlayed, "You"));
    }

    @Test
    public void wordsFollowTheCountsInTheLightPalette() {
        // Stored in upper case; parseColor reads either case, so the background compares equal to
        // the lower-case value.
        prefs().edit().putString("BACKGROUND", "#FDFDFE")
                .putLong("NRGAMES", 3).putInt("BESTSCORE", 1).putLong("BESTUNDO", 1)
                .putLong("NRGAMESRSP", 1).putInt("BESTSCORERSP", 4).putLong("BESTUNDORSP", 2).commit();
        StatisticsActivity statistics = start(StatisticsActivity.class);

        // The total adds both modes: 3 Normal and 1 RSP make 4.
        assertEquals("You played 4 games", text(statistics, R.id.tvNrGamesPlayed));
        assertEquals("Normal: 3 games", text(statistics, R.id.text_Normal));
        // A count of 1 takes "pin" and "undo"; the RSP line's 4 and 2 take the plurals.
        assertEquals("Best result: 1 pin left with 1 undo done", text(statistics, R.id.tvBestResult));
        assertEquals("RSP: 1 game", text(statistics, R.id.text_RSP));
        assertEquals("Best result: 4 pins left with 2 undos done", text(statistics, R.id.tvBestResultRSP));
        assertEquals(Color.parseColor("#fdfdfe"), colour(statistics.findViewById(R.id.activity_statistics)));
        assertEquals(Color.parseColor("#222222"), colourOf(statistics, R.id.tvBestResult, "Best"));
        // In the light palette the numbers stand out in blue against dark grey words.
        assertEquals(Color.parseColor("#608ea9"), colourOf(statistics, R.id.tvBestResult, "1"));
    }

    @Test
    public void theDarkPaletteWritesTheNumbersInWhite() {
        // Only RSP results are stored, so the total is the RSP count alone and the Normal best
        // line stays empty.
        prefs().edit().putLong("NRGAMESRSP", 2).putInt("BESTSCORERSP", 1).putLong("BESTUNDORSP", 0).commit();
        StatisticsActivity statistics = start(StatisticsActivity.class);

        assertEquals("You played 2 games", text(statistics, R.id.tvNrGamesPlayed));
        // A count of 0 takes the plural, "undos".
        assertEquals("Best result: 1 pin left with 0 undos done", text(statistics, R.id.tvBestResultRSP));
        assertEquals("", text(statistics, R.id.tvBestResult));
        assertEquals(Color.parseColor("#f5fafa"), colourOf(statistics, R.id.tvBestResultRSP, "Best"));
        // In the dark palette the numbers are white.
        assertEquals(Color.WHITE, colourOf(statistics, R.id.tvBestResultRSP, "1"));
    }
}
