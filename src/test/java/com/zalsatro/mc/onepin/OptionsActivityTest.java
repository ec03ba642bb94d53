/*
 * Tests the options screen: the background and pin toggles, the arrows that cycle the game mode,
 * each of which writes its choice to the default shared preferences, and a demo board, held in
 * matrice, that answers taps like the game. The last test starts the other screens to check that
 * they take up what was chosen here.
 */
package com.zalsatro.mc.onepin;

import static com.zalsatro.mc.onepin.Screens.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

    /**
     * The demo board has its own id lookup, OgasireID, indexed by row and column as in the game.
     */
    private static View hole(OptionsActivity options, int row, int col) {
        return options.findViewById(options.OgasireID(row, col));
    }

    private static void click(OptionsActivity options, int id) {
        options.findViewById(id).performClick();
    }

    @Test
    public void opensWithTheStoredSettingsAndTheDemoBoard() {
        // With empty preferences the screen shows the dark palette, the first pins and Normal
        // mode.
        OptionsActivity options = start(OptionsActivity.class);

        assertEquals("Dark", text(options, R.id.tvBackground));
        assertEquals("Dark", text(options, R.id.tvPin));
        assertEquals("Normal", text(options, R.id.tvTitleGM));
        assertEquals(options.getString(R.string.descriptionGmNormal), text(options, R.id.tvDescriptionGM));
        assertEquals(Color.parseColor("#312C32"), colour(options.findViewById(R.id.activity_options)));
        assertEquals(Color.WHITE, ((TextView) options.findViewById(R.id.tv_game_mode)).getCurrentTextColor());
        // The demo board opens with 4,6 selected and its jump into 4,4 hinted.
        assertEquals(R.drawable.pion_select, picture(hole(options, 4, 6)));
        assertEquals(R.drawable.opti_mutare_options, picture(hole(options, 4, 4)));
        assertEquals(R.drawable.pion, picture(hole(options, 1, 3)));
    }

    @Test
    public void theBackgroundToggleSavesAndRecolours() {
        OptionsActivity options = start(OptionsActivity.class);
        click(options, R.id.tvBackground);

        // Switching the background also stores the matching text colour.
        assertEquals("#fdfdfe", prefs().getString("BACKGROUND", null));
        assertEquals("#312C32", prefs().getString("TEXTCOLOR", null));
        assertEquals("Light", text(options, R.id.tvBackground));
        assertEquals(Color.parseColor("#fdfdfe"), colour(options.findViewById(R.id.activity_options)));
        assertEquals(Color.parseColor("#312C32"), ((TextView) options.findViewById(R.id.tvDescriptionGM)).getCurrentTextColor());

        // The label beside the value toggles as well, back to dark with white text.
        click(options, R.id.tv_background);
        assertEquals("#312C32", prefs().getString("BACKGROUND", null));
        assertEquals("#FFFFFF", prefs().getString("TEXTCOLOR", null));
        assertEquals("Dark", text(options, R.id.tvBackground));
    }

    @Test
    public void thePinToggleSavesAndRepaintsTheDemoBoard() {
        OptionsActivity options = start(OptionsActivity.class);
        click(options, R.id.tvPin);

        assertEquals("2", prefs().getString("PINCOLOR", null));
        assertEquals("Light", text(options, R.id.tvPin));
        // The demo board is repainted in the second pin set, the selected peg included.
        assertEquals(R.drawable.pion_select2, picture(hole(options, 4, 6)));
        assertEquals(R.drawable.pion2, picture(hole(options, 7, 5)));

        click(options, R.id.tv_pin);
        assertEquals("1", prefs().getString("PINCOLOR", null));
        assertEquals("Dark", text(options, R.id.tvPin));
        assertEquals(R.drawable.pion, picture(hole(options, 7, 5)));
    }

    @Test
    public void theArrowsCycleTheGameModesBothWays() {
        OptionsActivity options = start(OptionsActivity.class);
        String[] next = {"RSP", "Normal"};
        for (String title : next) {
            // The right arrow goes Normal, RSP, then wraps to Normal.
            click(options, R.id.tvSageata2GM);
            assertEquals(title, text(options, R.id.tvTitleGM));
        }
        // The left arrow wraps the other way, and each change stores the mode: 2 for RSP, 1 for
        // Normal.
        click(options, R.id.tvSageata1GM);
        assertEquals("RSP", text(options, R.id.tvTitleGM));
        assertEquals(options.getString(R.string.descriptionGmRSP), text(options, R.id.tvDescriptionGM));
        assertEquals(2, prefs().getInt("GAMEMODE", 0));
        click(options, R.id.tvSageata1GM);
        assertEquals("Normal", text(options, R.id.tvTitleGM));
        assertEquals(1, prefs().getInt("GAMEMODE", 0));
    }

    @Test
    public void theDemoBoardJumpsAndIgnoresTapsThatAreNoJump() {
        OptionsActivity options = start(OptionsActivity.class);
        // Tapping the hint jumps 4,6 over 4,5 into 4,4.
        hole(options, 4, 4).performClick();

        assertEquals(R.drawable.cerc_plin, picture(hole(options, 4, 6)));
        assertEquals(R.drawable.cerc_plin, picture(hole(options, 4, 5)));
        assertEquals(R.drawable.pion, picture(hole(options, 4, 4)));
        assertEquals(0, options.matrice[4][5]);

        hole(options, 4, 7).performClick();
        assertEquals(R.drawable.pion_select, picture(hole(options, 4, 7)));
        // Tapping an empty hole that is no jump from 4,7 keeps 4,7 selected and its peg in place.
        hole(options, 4, 5).performClick();  // 4,6 between them is empty
        assertEquals(R.drawable.cerc_plin, picture(hole(options, 4, 5)));
        assertEquals(R.drawable.pion_select, picture(hole(options, 4, 7)));
        assertEquals(1, options.matrice[4][7]);
    }

    @Test
    public void theDemoBoardClearsTheStartingHintAndHintsOfABoardDealtAgain() {
        OptionsActivity options = start(OptionsActivity.class);
        hole(options, 4, 3).performClick();
        assertEquals(R.drawable.pion_select, picture(hole(options, 4, 3)));
        // Selecting another peg clears the hint that the board started with.
        assertEquals(R.drawable.cerc_plin, picture(hole(options, 4, 4)));

        options = start(OptionsActivity.class);
        hole(options, 4, 4).performClick();
        // After the jump into 4,4, 2,5 can jump over 3,5 into the emptied 4,5, which is hinted.
        hole(options, 2, 5).performClick();
        assertEquals(R.drawable.opti_mutare_options, picture(hole(options, 4, 5)));
        click(options, R.id.tvPin);
        // After the pin toggle, every peg but the selected 1,3 shows as a plain second-set peg and
        // 4,4 as empty, so neither the old hint nor the old pictures remain.
        hole(options, 1, 3).performClick();
        assertEquals(R.drawable.pion_select2, picture(hole(options, 1, 3)));
        for (int row = 1; row <= 7; row++) {
            for (int col = 1; col <= 7; col++) {
                if (options.matrice[row][col] == 1 && (row != 1 || col != 3)) {
                    assertEquals(row + "," + col, R.drawable.pion2, picture(hole(options, row, col)));
                }
            }
        }
        assertEquals(R.drawable.cerc_plin, picture(hole(options, 4, 4)));
    }

    @Test
    public void theChosenSettingsAreWhatTheOtherScreensUse() {
        OptionsActivity options = start(OptionsActivity.class);
        click(options, R.id.tvBackground);
        click(options, R.id.tvPin);
        click(options, R.id.tvSageata2GM);

        GameActivity game = start(GameActivity.class);
        // The game screen takes the RSP mode, the light background and the second pins, with the
        // peg that RSP mode puts on 4,4.
        assertEquals("1 Pin - RSP", game.getSupportActionBar().getTitle());
        assertEquals(Color.parseColor("#fdfdfe"), colour(game.findViewById(R.id.activity_game)));
        assertEquals(R.drawable.pion2, picture(Screens.hole(game, 4, 4)));
        StatisticsActivity statistics = start(StatisticsActivity.class);
        assertEquals(Color.parseColor("#fdfdfe"), colour(statistics.findViewById(R.id.activity_statistics)));
    }
}
