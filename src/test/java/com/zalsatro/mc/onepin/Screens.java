package com.zalsatro.mc.onepin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the screen tests share: settings, taps and what the screens show. */
final class Screens {

    private static final int[][] STEPS = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};

    private Screens() {
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The drawable resource a view's background was last set from. */
    static int picture(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static int colour(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static View hole(GameActivity game, int row, int col) {
        return game.findViewById(game.gasireID(row, col));
    }

    /** Taps the holes named by a string of row and column digits, such as "4244" for 4,2 then 4,4. */
    static void tap(GameActivity game, String holes) {
        for (int i = 0; i < holes.length(); i += 2) {
            hole(game, holes.charAt(i) - '0', holes.charAt(i + 1) - '0').performClick();
        }
    }

    /** Clicks the view that shows these words, such as "Undo". */
    static void click(Activity screen, String words) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    static int pegs(GameActivity game) {
        int pegs = 0;
        for (int[] row : game.board) for (int cell : row) if (cell == 1) pegs++;
        return pegs;
    }

    /** Plays the first jump found, row by row, until none is left, as a player who taps on would. */
    static void playUntilStuck(GameActivity game) {
        boolean jumped = true;
        while (jumped) {
            jumped = false;
            for (int r = 1; r <= 7 && !jumped; r++) {
                for (int c = 1; c <= 7 && !jumped; c++) {
                    for (int[] s : STEPS) {
                        if (game.board[r][c] == 1 && game.board[r + s[0]][c + s[1]] == 1
                                && game.board[r + 2 * s[0]][c + 2 * s[1]] == 0) {
                            tap(game, "" + r + c + (r + 2 * s[0]) + (c + 2 * s[1]));
                            jumped = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a dialog button; the dialog hands the press on through the main looper. */
    static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    static int theme(AlertDialog dialog) {
        return ((android.view.ContextThemeWrapper) dialog.getContext()).getThemeResId();
    }
}
