/*
 * Drives the game screen through the shared Screens helpers, tapping holes as a player would, then
 * checks the board array, the drawable on each hole, the info line, the game-over panel and the
 * results stored in the default shared preferences. Each test builds a fresh activity, and any
 * setting it needs is written to the preferences before the screen starts. The board is read as
 * board[row][col] for rows and columns 1 to 7, with 1 for a peg and 0 for an empty hole. Finished
 * games are recorded under BESTSCORE, BESTUNDO and NRGAMES, and under the same keys ending in RSP
 * for the second mode.
 */
package com.zalsatro.mc.onepin;

import static com.zalsatro.mc.onepin.Screens.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The counts asserted below, such as one game played, rely on each test starting with empty
 * preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /** One peg left: a whole game, as taps of origin then destination. */
    private static final String WIN = "2444323413331513343231333515373543231333414343234525153547454525"
            + "634351535333234343455535254557555456755545657375755556545474";
    /** The shortest game there is: no jump is left after six, with 26 pegs on the board. */
    private static final String DEAD_END = "244454344244454347457454";

    /**
     * Reads the height in the layout params: 0 for a hidden panel, MATCH_PARENT or WRAP_CONTENT
     * for one that is shown.
     */
    private static int height(GameActivity game, int id) {
        return game.findViewById(id).getLayoutParams().height;
    }

    @Test
    public void opensAFullBoardInTheStoredBackground() {
        // Written before start so that the screen finds the light background as it opens.
        prefs().edit().putString("BACKGROUND", "#fdfdfe").commit();
        GameActivity game = start(GameActivity.class);

        // 32 pegs, and the centre 4,4 is the one empty hole.
        assertEquals(32, pegs(game));
        assertEquals(0, game.board[4][4]);
        // cerc_plin is the picture of an empty hole and pion that of a peg, throughout these
        // tests.
        assertEquals(R.drawable.cerc_plin, picture(hole(game, 4, 4)));
        assertEquals(R.drawable.pion, picture(hole(game, 1, 3)));
        assertEquals("1 Pin - Normal", game.getSupportActionBar().getTitle());
        assertEquals("Only 1 pin must remain", text(game, R.id.tvInfo));
        assertEquals(Color.parseColor("#fdfdfe"), colour(game.findViewById(R.id.activity_game)));
        // The game-over panel takes no height while the game runs.
        assertEquals(0, height(game, R.id.rlGameOver));
    }

    @Test
    public void aSelectedPegShowsWhereItCanJump() {
        GameActivity game = start(GameActivity.class);
        tap(game, "42");

        assertEquals(R.drawable.pion_select, picture(hole(game, 4, 2)));
        // 4,4 is the one hole that 4,2 can reach, by jumping over 4,3.
        assertEquals(R.drawable.opti_mutare, picture(hole(game, 4, 4)));
    }

    @Test
    public void aJumpRemovesThePegBetween() {
        GameActivity game = start(GameActivity.class);
        tap(game, "4244");

        // Row 4 from index 0 reads 2, 1, 0, 0, 1: the border cell, 4,1 still a peg, 4,2 and 4,3
        // emptied, and the peg now on 4,4.
        assertArrayEquals(new int[]{2, 1, 0, 0, 1}, java.util.Arrays.copyOf(game.board[4], 5));
        assertEquals(R.drawable.cerc_plin, picture(hole(game, 4, 2)));
        assertEquals(R.drawable.cerc_plin, picture(hole(game, 4, 3)));
        assertEquals(R.drawable.pion, picture(hole(game, 4, 4)));
        // 31 pegs are left, and one must remain, so the line says 30.
        assertEquals("30 pins to go", text(game, R.id.tvInfo));
    }

    @Test
    public void aTapThatIsNoJumpChangesNothing() {
        GameActivity game = start(GameActivity.class);
        tap(game, "4244");
        // Clones are taken so that the rows can be compared after the taps below.
        int[][] before = {game.board[4].clone(), game.board[5].clone()};

        tap(game, "43");         // an empty hole, with nothing selected
        tap(game, "45" + "42");  // three holes away
        tap(game, "52" + "42");  // next door
        assertArrayEquals(before[0], game.board[4]);
        assertArrayEquals(before[1], game.board[5]);
        assertEquals(31, pegs(game));
        assertEquals("30 pins to go", text(game, R.id.tvInfo));
        // The last tap is no jump, so 5,2 keeps the selection.
        assertEquals(R.drawable.pion_select, picture(hole(game, 5, 2)));
        assertEquals(R.drawable.cerc_plin, picture(hole(game, 4, 2)));
    }

    @Test
    public void hintsAreClearedWhenTheSelectionMoves() {
        GameActivity game = start(GameActivity.class);
        tap(game, "42" + "14");  // 1,4 has no jump

        // Selecting 1,4 takes the selection from 4,2 and clears its hint on 4,4.
        assertEquals(R.drawable.pion, picture(hole(game, 4, 2)));
        assertEquals(R.drawable.pion_select, picture(hole(game, 1, 4)));
        assertEquals(R.drawable.cerc_plin, picture(hole(game, 4, 4)));
    }

    @Test
    public void theHintsButtonHidesAndShowsTheHints() {
        GameActivity game = start(GameActivity.class);
        tap(game, "42");

        game.findViewById(R.id.rlOpti).performClick();
        // With hints off, the button shows as inactive and the hint on 4,4 goes.
        assertEquals(R.drawable.buton_inactiv, picture(game.findViewById(R.id.rlOpti)));
        assertEquals(R.drawable.cerc_plin, picture(hole(game, 4, 4)));
        // 6,4 could jump over 5,4 into 4,4, yet no hint is drawn while hints are off.
        tap(game, "64");
        assertEquals(R.drawable.cerc_plin, picture(hole(game, 4, 4)));

        game.findViewById(R.id.rlOpti).performClick();
        assertEquals(R.drawable.buton_activ, picture(game.findViewById(R.id.rlOpti)));
        // Turning hints back on draws the hint for the peg now selected, 6,4.
        assertEquals(R.drawable.opti_mutare, picture(hole(game, 4, 4)));
    }

    @Test
    public void hintsComeBackForTheSelectedPegAfterATapThatIsNoJump() {
        GameActivity game = start(GameActivity.class);
        tap(game, "4244" + "45" + "42");  // 4,5 can reach 4,3 only

        // Switching hints off and on again redraws the hint of 4,5, which stayed selected after
        // the tap that was no jump.
        game.findViewById(R.id.rlOpti).performClick();
        game.findViewById(R.id.rlOpti).performClick();
        assertEquals(R.drawable.opti_mutare, picture(hole(game, 4, 3)));
        tap(game, "43");
        assertEquals(1, game.board[4][3]);
    }

    @Test
    public void undoTakesBackTheLastJump() {
        GameActivity game = start(GameActivity.class);
        click(game, "Undo");
        // Undo on a board with no jump made only reports so.
        assertEquals("Nothing to undo", text(game, R.id.tvInfo));

        // Two jumps: 4,2 over 4,3 into 4,4, then 2,3 over 3,3 into 4,3.
        tap(game, "4244" + "2343");
        click(game, "Undo");
        assertEquals(31, pegs(game));
        assertEquals(0, game.board[4][3]);
        assertEquals(1, game.board[2][3]);
        assertEquals("30 pins to go", text(game, R.id.tvInfo));
        // After an undo the peg that jumped is selected again and its hint is back on the hole it
        // had landed in.
        assertEquals(R.drawable.pion_select, picture(hole(game, 2, 3)));
        assertEquals(R.drawable.pion, picture(hole(game, 3, 3)));
        assertEquals(R.drawable.opti_mutare, picture(hole(game, 4, 3)));

        click(game, "Undo");
        assertEquals(32, pegs(game));
        assertEquals(R.drawable.pion, picture(hole(game, 2, 3)));
        assertEquals(R.drawable.pion_select, picture(hole(game, 4, 2)));
        click(game, "Undo");
        assertEquals("Nothing to undo", text(game, R.id.tvInfo));
        // Three presses but only two took a jump back, and only those are counted.
        assertEquals(2, game.nr_undo_pressed);
    }

    @Test
    public void aGameWithNoJumpLeftIsOverAndRecorded() {
        GameActivity game = start(GameActivity.class);
        // The first-jump-found play of playUntilStuck ends this board with 7 pegs.
        playUntilStuck(game);

        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, height(game, R.id.rlGameOver));
        assertEquals("Game Over", text(game, R.id.tvEnd));
        assertEquals("with 7 pins left", text(game, R.id.tvResult));
        // The first finished game is always a new best, so the new-best line shows.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, height(game, R.id.rlNewBest));
        assertEquals(7, prefs().getInt("BESTSCORE", 0));
        assertEquals(0, prefs().getLong("BESTUNDO", -1));
        assertEquals(1, prefs().getLong("NRGAMES", 0));
    }

    @Test
    public void onePegLeftWins() {
        GameActivity game = start(GameActivity.class);
        tap(game, WIN);

        assertEquals(1, pegs(game));
        assertEquals("You won!", text(game, R.id.tvInfo));
        assertEquals("You won!", text(game, R.id.tvEnd));
        assertEquals("Congrats!", text(game, R.id.tvResult));
        assertEquals("Play again", text(game, R.id.tvTryAgain));
        assertEquals(1, prefs().getInt("BESTSCORE", 0));

        // Play again deals a fresh board, and the losing game that follows turns the labels to
        // those of a loss.
        game.findViewById(R.id.tvTryAgain).performClick();
        tap(game, DEAD_END);
        assertEquals("Try again", text(game, R.id.tvTryAgain));
        assertEquals("Undo & continue", text(game, R.id.tvUndoContinue));
    }

    @Test
    public void fewerPegsThenFewerUndosMakeTheBestResult() {
        GameActivity game = start(GameActivity.class);
        tap(game, DEAD_END);
        // The shortest dead end leaves 26 pegs, which becomes the first best.
        assertEquals(26, prefs().getInt("BESTSCORE", 0));

        game.findViewById(R.id.tvTryAgain).performClick();
        tap(game, "4244");
        click(game, "Undo");
        playUntilStuck(game);
        // 7 pegs beat 26 even with one undo, so the undo count of that game is stored with it.
        assertEquals(7, prefs().getInt("BESTSCORE", 0));
        assertEquals(1, prefs().getLong("BESTUNDO", -1));

        game.findViewById(R.id.tvTryAgain).performClick();
        playUntilStuck(game);
        // The same 7 pegs with 0 undos beat 7 with 1, and count as a new best.
        assertEquals(0, prefs().getLong("BESTUNDO", -1));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, height(game, R.id.rlNewBest));

        game.findViewById(R.id.tvTryAgain).performClick();
        tap(game, DEAD_END);
        // 26 pegs beat neither, so no new-best line and the stored best is kept.
        assertEquals(0, height(game, R.id.rlNewBest));
        assertEquals(7, prefs().getInt("BESTSCORE", 0));
        assertEquals(0, prefs().getLong("BESTUNDO", -1));
        // Each of the four finished games was counted.
        assertEquals(4, prefs().getLong("NRGAMES", 0));
    }

    @Test
    public void continueTakesBackTheLastJumpAndCountsTheUndo() {
        GameActivity game = start(GameActivity.class);
        playUntilStuck(game);
        game.findViewById(R.id.tvUndoContinue).performClick();

        assertEquals(0, height(game, R.id.rlGameOver));
        // Taking back the last of the jumps that left 7 gives 8 pegs and 7 to go.
        assertEquals(8, pegs(game));
        assertEquals("7 pins to go", text(game, R.id.tvInfo));

        playUntilStuck(game);  // the same 7 pegs, now with an undo: no better
        assertEquals("with 7 pins left", text(game, R.id.tvResult));
        assertEquals(0, height(game, R.id.rlNewBest));
        assertEquals(0, prefs().getLong("BESTUNDO", -1));
        // The continued game is counted again when it ends, so two games in all.
        assertEquals(2, prefs().getLong("NRGAMES", 0));
    }

    @Test
    public void restartAsksFirstThenDealsAFreshBoard() {
        GameActivity game = start(GameActivity.class);
        tap(game, "4244");
        click(game, "Restart");
        AlertDialog dialog = dialog();
        assertEquals("Restart game?", title(dialog));
        // With the default dark background the dialog uses the first theme; the test with the
        // light background below gets the second.
        assertEquals(R.style.CustomDialog1, theme(dialog));

        press(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling leaves the jump made before the dialog.
        assertEquals(31, pegs(game));
        click(game, "Restart");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(32, pegs(game));
        assertEquals(0, game.board[4][4]);
        assertEquals(R.drawable.pion, picture(hole(game, 4, 2)));
        assertEquals(R.drawable.cerc_plin, picture(hole(game, 4, 4)));
        assertEquals("Only 1 pin must remain", text(game, R.id.tvInfo));
        // The fresh board keeps no undo history.
        click(game, "Undo");
        assertEquals("Nothing to undo", text(game, R.id.tvInfo));
    }

    @Test
    public void restartFromTheGameOverScreenNeedsNoDialog() {
        prefs().edit().putString("BACKGROUND", "#fdfdfe").commit();
        GameActivity game = start(GameActivity.class);
        click(game, "Restart");
        assertEquals(R.style.CustomDialog2, theme(dialog()));
        // Dismissed here so that the latest dialog stays this closed one.
        dialog().dismiss();

        playUntilStuck(game);
        game.findViewById(R.id.tvTryAgain).performClick();
        // Had Try again opened a dialog, it would be the latest and showing; none was opened and
        // the board is dealt at once.
        assertFalse(dialog().isShowing());
        assertEquals(0, height(game, R.id.rlGameOver));
        assertEquals(32, pegs(game));
        assertEquals(R.drawable.pion, picture(hole(game, 1, 3)));
    }

    @Test
    public void rspModeStartsFromARandomEmptyHole() {
        // Mode 2 is RSP, as the title below shows.
        prefs().edit().putInt("GAMEMODE", 2).commit();
        GameActivity game = start(GameActivity.class);

        assertEquals("1 Pin - RSP", game.getSupportActionBar().getTitle());
        assertEquals(32, pegs(game));
        // The centre holds a peg in this mode while 32 pegs still fill the board, so another hole
        // is the empty one.
        assertEquals(1, game.board[4][4]);
        assertEquals(R.drawable.pion, picture(hole(game, 4, 4)));
        for (int r = 1; r <= 7; r++) {
            for (int c = 1; c <= 7; c++) {
                // Whichever hole is empty must show the empty picture.
                if (game.board[r][c] == 0) assertEquals(R.drawable.cerc_plin, picture(hole(game, r, c)));
            }
        }
    }

    @Test
    public void eachModeKeepsItsOwnRecordAndCount() {
        // One Normal game ends before the mode is switched and an RSP screen started.
        playUntilStuck(start(GameActivity.class));
        prefs().edit().putInt("GAMEMODE", 2).commit();
        GameActivity rsp = start(GameActivity.class);
        playUntilStuck(rsp);

        assertEquals(1, prefs().getLong("NRGAMES", 0));
        assertEquals(1, prefs().getLong("NRGAMESRSP", 0));
        assertEquals(7, prefs().getInt("BESTSCORE", 0));
        // The RSP best is the number of pegs left on that screen's board.
        assertEquals(pegs(rsp), prefs().getInt("BESTSCORERSP", 0));
        assertEquals(0, prefs().getLong("BESTUNDORSP", -1));
    }

    @Test
    public void backAsksBeforeQuitting() {
        GameActivity game = start(GameActivity.class);
        game.onBackPressed();
        assertEquals("Quit game?", title(dialog()));
        press(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling keeps the screen; confirming finishes it.
        assertFalse(game.isFinishing());

        game.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void theSecondPinColourPaintsTheOtherPegs() {
        // The pin colour is stored as the string "2", not a number.
        prefs().edit().putString("PINCOLOR", "2").commit();
        GameActivity game = start(GameActivity.class);
        for (int r = 1; r <= 7; r++) {
            for (int c = 1; c <= 7; c++) {
                if (game.board[r][c] == 1) assertEquals(R.drawable.pion2, picture(hole(game, r, c)));
            }
        }
        tap(game, "42");
        assertEquals(R.drawable.pion_select2, picture(hole(game, 4, 2)));
        tap(game, "44");
        assertEquals(R.drawable.pion2, picture(hole(game, 4, 4)));
        click(game, "Undo");
        assertEquals(R.drawable.pion2, picture(hole(game, 4, 3)));
        // Undo puts the jumped peg back in the second set and reselects 4,2 in it.
        assertEquals(R.drawable.pion_select2, picture(hole(game, 4, 2)));
    }
}
