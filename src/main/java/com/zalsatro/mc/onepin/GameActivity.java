/*
 * Runs a peg-solitaire game on a 33-hole cross board, using a 10x10 int grid that mirrors the peg
 * views on screen. Taps on cells go through clickTest, which either selects a peg or, after
 * validare approves it, jumps the selected peg over one orthogonal neighbour into an empty hole.
 * Each jump is pushed onto a history stack, and clickUndo pops that stack to restore both the grid
 * and the views. After every jump, checkGameOver looks for any jump still possible; if none is
 * left, it shows the end overlay and updates best scores in the default SharedPreferences.
 * matriceInceput must reset the grid before tablaInitiala repaints the views, because in game mode
 * 2 tablaInitiala then moves the starting hole at random on that grid.
 */
package com.zalsatro.mc.onepin;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class GameActivity extends AppCompatActivity {

    /**
     * view_opti1..4 keep the hole views last marked as hints, so later taps, undos and toggles can
     * repaint them empty. view_prec is re-fetched from id_view_prec each time it is used.
     */
    private View view_re, view_actual, view_prec, view_sarit, view_opti1, view_opti2, view_opti3, view_opti4, view_history;
    /**
     * x and y are the last tapped cell; prec_x and prec_y are the selected peg. nr_pioni counts
     * the pegs on the board, from 32 down. ceva_selectat is 1 while a peg is selected. ocupat is 1
     * while clickTest runs. arata_optiuni is 1 while hints are shown.
     */
    int x = 0, y = 0, prec_x = 0, prec_y = 0, ceva_selectat = 0, nr_pioni = 32, ocupat = 0, arata_optiuni = 1;
    /**
     * Cells hold 1 for a peg, 0 for an empty hole and 2 for off-board. Rows and columns 0 and 8
     * are set to 2, which makes every two-step neighbour check stop at the 2 before it reaches
     * index -1 or 9.
     */
    int[][] board = new int[10][10]; // matricea principala de la joc
    /**
     * Entry k (1..nr_history) stores one jump: slot 1 is the starting cell, slot 2 the jumped peg,
     * slot 3 the landing cell, each as {view id, row, col}. With 32 pegs, at most 31 jumps can be
     * stacked.
     */
    int[][][] history = new int[35][5][4]; // matrice care retine mutarile pentru undo
    /**
     * game_over is recomputed from scratch on every call to checkGameOver. nr_history is the top
     * index of the history stack, and 0 means there is nothing to undo.
     */
    int opti1 = 0, opti2 = 0, opti3 = 0, opti4 = 0, game_over = 1, nr_history = 0;
    private TextView tv_info, tv_end, tv_UndoCont, tv_TryAgain, tv_result;
    private RelativeLayout rlGame, rl_opti;
    /**
     * transparent_screen is 1 while the end overlay is expanded, which lets restartGame skip its
     * confirm dialog. nr_undo_pressed counts undos in the current game and breaks ties between
     * equal best scores.
     */
    int transparent_screen = 0, nr_undo_pressed = 0;

    /**
     * ok is the result of validare: 1 or -1 gives the direction of the jump, and 0 means the move
     * is rejected. sarit_x and sarit_y are the coordinates of the jumped peg, saved into history.
     */
    int ok, id_opti1, id_opti2, id_opti3, id_opti4, id_sarit, id_view_prec,
            id_view_actual, sarit_x, sarit_y;

    /**
     * Read only once, in onCreate, to size the ad space; it is not checked again later.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setElevation(0);
        setContentView(R.layout.activity_game);
        // Locks the screen to portrait, so the fixed board layout is never laid out in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        tv_info = (TextView) findViewById(R.id.tvInfo);
        rl_opti = (RelativeLayout) findViewById(R.id.rlOpti);

        tv_end = (TextView) findViewById(R.id.tvEnd);
        tv_result = (TextView) findViewById(R.id.tvResult);
        tv_UndoCont = (TextView) findViewById(R.id.tvUndoContinue);
        tv_TryAgain = (TextView) findViewById(R.id.tvTryAgain);

        // rlGame and tv_info must be found before LoadPreferences runs, because that call sets the
        // background and the info text.
        rlGame = (RelativeLayout) findViewById(R.id.activity_game);

        // AdMob+Google Play Services
        AdView adView = (AdView) this.findViewById(R.id.adView_game);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        adView.loadAd(adRequest);

        View spatiu_ad = findViewById(R.id.ad_space_game);
        float scale = getResources().getDisplayMetrics().density;
        // Internet detector
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        // The ad space is set to 50dp converted to pixels; for example, a density of 2.0 gives 100
        // px. Without a connection its height drops to 0 and the board takes the space.
        if (isInternetPresent) {
            spatiu_ad.getLayoutParams().height = (int) (50.0f * scale);
            spatiu_ad.invalidate();
        } else {
            spatiu_ad.getLayoutParams().height = 0;
            spatiu_ad.invalidate();
        }

        // Builds the grid and paints the starting pegs, using the background, pin colour and game
        // mode from preferences.
        LoadPreferences();

    }

    /**
     * Rebuilds the starting grid and clears all per-game counters and flags. It does not touch any
     * view, so tablaInitiala must follow to match the screen.
     */
    public void matriceInceput() {
        // First fills all 7x7 inner cells with pegs, then writes the frame of 2s along rows and
        // columns 0 and 8.
        for (int i = 1; i <= 7; i++) {
            for (int j = 1; j <= 7; j++)
                board[i][j] = 1;
            board[i][0] = 2;
            board[i][8] = 2;
            board[0][i] = 2;
            board[8][i] = 2;
        }
        board[0][0] = 2;
        board[0][8] = 2;
        board[8][0] = 2;
        board[8][8] = 2;
        // Marks the four 2x2 corner blocks as off-board, which leaves the 33-cell cross. Once the
        // centre is emptied below, 32 pegs remain, matching nr_pioni.
        board[1][1] = 2;
        board[1][2] = 2;
        board[2][1] = 2;
        board[2][2] = 2;
        board[1][6] = 2;
        board[1][7] = 2;
        board[2][6] = 2;
        board[2][7] = 2;
        board[6][1] = 2;
        board[6][2] = 2;
        board[7][1] = 2;
        board[7][2] = 2;
        board[6][6] = 2;
        board[6][7] = 2;
        board[7][6] = 2;
        board[7][7] = 2;
        // Locul de pe tablă care va fi inițial liber, este poziția [4][4]
        board[4][4] = 0;
        // Reset here so that a fresh grid never inherits a selection, stale hints or undo entries
        // from the previous game.
        transparent_screen = 0;
        nr_pioni = 32;
        opti4 = opti3 = opti2 = opti1 = 0;
        ocupat = 0;
        ceva_selectat = 0;
        nr_history = 0;
        nr_undo_pressed = 0;
    }

    /**
     * Sets ok to the signed step from the selected peg toward the tapped cell when that cell is
     * exactly two away in a row or column and the cell between holds a peg. For example, from prec
     * (4,2) to (4,4), board[4][3] is 1, so ok is 1. Diagonal taps, or taps at any other distance,
     * leave ok at 0. The caller has already checked that the target is empty.
     */
    public void validare() {
        ok = 0;
        if (x == prec_x) {
            if (y == prec_y + 2 && board[x][prec_y + 1] == 1) ok = 1;
            else if (y == prec_y - 2 && board[x][prec_y - 1] == 1) ok = -1;
        }
        if (y == prec_y) {
            if (x == prec_x + 2 && board[prec_x + 1][y] == 1) ok = 1;
            else if (x == prec_x - 2 && board[prec_x - 1][y] == 1) ok = -1;
        }
    }

    /**
     * Maps a cross cell to its view id and returns 0 for any cell outside the cross, such as (1,1)
     * or the frame.
     */
    public int gasireID(int row, int col) {
        if (row == 1) {
            if (col == 3) return R.id.r1c3;
            else if (col == 4) return R.id.r1c4;
            else if (col == 5) return R.id.r1c5;
        } else if (row == 2) {
            if (col == 3) return R.id.r2c3;
            else if (col == 4) return R.id.r2c4;
            else if (col == 5) return R.id.r2c5;
        } else if (row == 3) {
            if (col == 1) return R.id.r3c1;
            else if (col == 2) return R.id.r3c2;
            else if (col == 3) return R.id.r3c3;
            else if (col == 4) return R.id.r3c4;
            else if (col == 5) return R.id.r3c5;
            else if (col == 6) return R.id.r3c6;
            else if (col == 7) return R.id.r3c7;
        } else if (row == 4) {
            if (col == 1) return R.id.r4c1;
            else if (col == 2) return R.id.r4c2;
            else if (col == 3) return R.id.r4c3;
            else if (col == 4) return R.id.r4c4;
            else if (col == 5) return R.id.r4c5;
            else if (col == 6) return R.id.r4c6;
            else if (col == 7) return R.id.r4c7;
        } else if (row == 5) {
            if (col == 1) return R.id.r5c1;
            else if (col == 2) return R.id.r5c2;
            else if (col == 3) return R.id.r5c3;
            else if (col == 4) return R.id.r5c4;
            else if (col == 5) return R.id.r5c5;
            else if (col == 6) return R.id.r5c6;
            else if (col == 7) return R.id.r5c7;
        } else if (row == 6) {
            if (col == 3) return R.id.r6c3;
            else if (col == 4) return R.id.r6c4;
            else if (col == 5) return R.id.r6c5;
        } else if (row == 7) {
            if (col == 3) return R.id.r7c3;
            else if (col == 4) return R.id.r7c4;
            else if (col == 5) return R.id.r7c5;
        }
        return 0;
    }

    /**
     * Handles a tap on any board cell. With no peg selected, a tap on a peg selects it. With a peg
     * selected, a tap on another peg moves the selection there, and a tap on an empty hole
     * attempts a jump.
     */
    public void clickTest(View v) {
        if (ocupat == 0) {

            // ocupat stays 1 until the end of the handler, so a second tap arriving meanwhile is
            // ignored instead of changing x, y and the selection halfway through.
            ocupat = 1;

            // Preluare x si y din TAG
            String s2 = v.getTag().toString();
            char[] s = s2.toCharArray();
            // The tag must carry single digits at positions 1 and 3, for example "r4c6" gives row
            // 4, col 6.
            x = s[1] - '0';
            y = s[3] - '0';

            // Preluarea in variabile a id-urilor + view
            if (x == 1) {
                if (y == 3)
                    id_view_actual = R.id.r1c3;
                else if (y == 4)
                    id_view_actual = R.id.r1c4;
                else if (y == 5)
                    id_view_actual = R.id.r1c5;
            } else if (x == 2) {
                if (y == 3)
                    id_view_actual = R.id.r2c3;
                else if (y == 4)
                    id_view_actual = R.id.r2c4;
                else if (y == 5)
                    id_view_actual = R.id.r2c5;
            } else if (x == 3) {
                if (y == 1)
                    id_view_actual = R.id.r3c1;
                else if (y == 2)
                    id_view_actual = R.id.r3c2;
                else if (y == 3)
                    id_view_actual = R.id.r3c3;
                else if (y == 4)
                    id_view_actual = R.id.r3c4;
                else if (y == 5)
                    id_view_actual = R.id.r3c5;
                else if (y == 6)
                    id_view_actual = R.id.r3c6;
                else if (y == 7)
                    id_view_actual = R.id.r3c7;
            } else if (x == 4) {
                if (y == 1)
                    id_view_actual = R.id.r4c1;
                else if (y == 2)
                    id_view_actual = R.id.r4c2;
                else if (y == 3)
                    id_view_actual = R.id.r4c3;
                else if (y == 4)
                    id_view_actual = R.id.r4c4;
                else if (y == 5)
                    id_view_actual = R.id.r4c5;
                else if (y == 6)
                    id_view_actual = R.id.r4c6;
                else if (y == 7)
                    id_view_actual = R.id.r4c7;
            } else if (x == 5) {
                if (y == 1)
                    id_view_actual = R.id.r5c1;
                else if (y == 2)
                    id_view_actual = R.id.r5c2;
                else if (y == 3)
                    id_view_actual = R.id.r5c3;
                else if (y == 4)
                    id_view_actual = R.id.r5c4;
                else if (y == 5)
                    id_view_actual = R.id.r5c5;
                else if (y == 6)
                    id_view_actual = R.id.r5c6;
                else if (y == 7)
                    id_view_actual = R.id.r5c7;
            } else if (x == 6) {
                if (y == 3)
                    id_view_actual = R.id.r6c3;
                else if (y == 4)
                    id_view_actual = R.id.r6c4;
                else if (y == 5)
                    id_view_actual = R.id.r6c5;
            } else if (x == 7) {
                if (y == 3)
                    id_view_actual = R.id.r7c3;
                else if (y == 4)
                    id_view_actual = R.id.r7c4;
                else if (y == 5)
                    id_view_actual = R.id.r7c5;
            }
            // id_view_actual is set only for cross cells; for any other tag it keeps its value
            // from the previous tap.
            view_actual = findViewById(id_view_actual);

            // Culoare pin
            SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(GameActivity.this);
            // PINCOLOR is stored as a string. "1" picks the pion drawables and any other number
            // picks pion2. A non-numeric value makes Integer.parseInt throw NumberFormatException.
            int resCuloarePin = Integer.parseInt(SP.getString("PINCOLOR", "1"));

            if (ceva_selectat == 1) { // Daca exista un pion deja selectat
                // Switching selection: the old peg is repainted unselected and its hints are
                // cleared before showOpti recomputes hints from the new peg at x, y.
                if (board[x][y] == 1) {
                    // schimbare pion
                    view_prec = findViewById(id_view_prec);
                    if (resCuloarePin == 1) view_prec.setBackgroundResource(R.drawable.pion);
                    else view_prec.setBackgroundResource(R.drawable.pion2);
                    id_view_prec = id_view_actual;
                    if (resCuloarePin == 1) view_actual.setBackgroundResource(R.drawable.pion_select);
                    else view_actual.setBackgroundResource(R.drawable.pion_select2);
                    prec_x = x;
                    prec_y = y;
                    if (opti1 == 1) view_opti1.setBackgroundResource(R.drawable.cerc_plin);
                    if (opti2 == 1) view_opti2.setBackgroundResource(R.drawable.cerc_plin);
                    if (opti3 == 1) view_opti3.setBackgroundResource(R.drawable.cerc_plin);
                    if (opti4 == 1) view_opti4.setBackgroundResource(R.drawable.cerc_plin);
                    opti1 = opti2 = opti3 = opti4 = 0;
                    if (arata_optiuni == 1) showOpti();

                } else if (board[x][y] == 0) { // Daca se incearca o mutare ( pozitia actuala e libera ):
                    // The target is known to be empty here; validare only checks the distance and
                    // the peg in between.
                    validare(); // se verifica posibilitatea mutarii
                    if (ok != 0) {
                        // The grid is updated before any view, so that checkGameOver at the end
                        // sees the position after the jump.
                        nr_pioni--;
                        board[x][y] = 1;
                        board[prec_x][prec_y] = 0;
                        view_prec = findViewById(id_view_prec);
                        view_prec.setBackgroundResource(R.drawable.cerc_plin);
                        // Horizontal jump: prec_y + ok is the middle column. For example, prec
                        // (4,6) to (4,4) gives ok = -1, so the peg at (4,5) is removed. The
                        // coordinates are kept in sarit_x and sarit_y for the history entry.
                        if (x == prec_x) {
                            // evacuare pion sarit: se marcheaza in board ca liber,
                            // dupa care se mentioneaza in view id-ul sau,
                            // se da accesul la view-ul respectiv
                            // se schimba afisajul
                            // se stocheaza x si y ale pionului
                            // sarit, pentru History + undo
                            board[x][prec_y + ok] = 0;
                            id_sarit = gasireID(x, prec_y + ok);
                            view_sarit = findViewById(id_sarit);
                            view_sarit.setBackgroundResource(R.drawable.cerc_plin);
                            sarit_x = x;
                            sarit_y = prec_y + ok;
                        }
                        // Vertical jump: prec_x + ok is the middle row, for example from (6,4) to
                        // (4,4) the peg at (5,4) is removed. Exactly one of these two blocks runs,
                        // since validare accepts only straight moves.
                        if (y == prec_y) {
                            // evacuare pion sarit
                            board[prec_x + ok][y] = 0;
                            id_sarit = gasireID(prec_x + ok, y);
                            view_sarit = findViewById(id_sarit);
                            view_sarit.setBackgroundResource(R.drawable.cerc_plin);
                            sarit_x = prec_x + ok;
                            sarit_y = y;
                        }
                        // Ștergerea optiunilor daca exista
                        if (opti1 == 1) view_opti1.setBackgroundResource(R.drawable.cerc_plin);
                        // Hints still point at the previous peg's targets; one of them may be the
                        // hole just filled, which the repaint below then overwrites with a peg.
                        if (opti2 == 1) view_opti2.setBackgroundResource(R.drawable.cerc_plin);
                        if (opti3 == 1) view_opti3.setBackgroundResource(R.drawable.cerc_plin);
                        if (opti4 == 1) view_opti4.setBackgroundResource(R.drawable.cerc_plin);
                        opti1 = opti2 = opti3 = opti4 = 0;
                        // "Mutarea efectiva"
                        if (resCuloarePin == 1) view_actual.setBackgroundResource(R.drawable.pion);
                        else view_actual.setBackgroundResource(R.drawable.pion2);
                        // After a jump nothing stays selected, so the next tap must pick a peg
                        // first; id_view_prec still names the starting cell.
                        ceva_selectat = 0;
                        // The text shows the jumps still needed for one peg to remain; for
                        // example, after the first jump nr_pioni is 31, which reads "30 pins to
                        // go".
                        if(nr_pioni == 2) tv_info.setText(nr_pioni - 1 + " pin to go");
                        else tv_info.setText(nr_pioni - 1 + " pins to go");
                        // Salvare mutare pentru history:
                        nr_history++;
                        history[nr_history][1][0] = id_view_prec;
                        history[nr_history][1][1] = prec_x;
                        history[nr_history][1][2] = prec_y;
                        history[nr_history][2][0] = id_sarit;
                        history[nr_history][2][1] = sarit_x;
                        history[nr_history][2][2] = sarit_y;
                        history[nr_history][3][0] = id_view_actual;
                        history[nr_history][3][1] = x;
                        history[nr_history][3][2] = y;
                        if (nr_pioni == 1) tv_info.setText("You won!");
                        // Runs after the history entry is written, so that "Undo & continue" on
                        // the end screen can pop this very jump.
                        checkGameOver();
                    }
                }
            } else if (board[x][y] == 1) { // Se apasa un pin care nu este selectat
                if (resCuloarePin == 1) view_actual.setBackgroundResource(R.drawable.pion_select);
                else view_actual.setBackgroundResource(R.drawable.pion_select2);
                id_view_prec = id_view_actual;
                prec_x = x;
                prec_y = y;
                ceva_selectat = 1;
                if (arata_optiuni == 1) showOpti();
            }

            // Cleared on every path through the handler, including rejected jumps, so the next tap
            // is accepted.
            ocupat = 0;

        }
    }


    public void clickOpti(View v) {
        // Toggles between 1 and 0. Turning hints off repaints the markers empty but leaves the
        // opti flags set. A tap on a hole that is no jump moves x, y off the selected peg, so they
        // are pointed back at it before showOpti reads them.
        arata_optiuni = 1 - arata_optiuni;
        if (arata_optiuni == 1) {
            rl_opti.setBackgroundResource(R.drawable.buton_activ);
            x = prec_x;
            y = prec_y;
            if (ceva_selectat == 1) showOpti();
        } else {
            rl_opti.setBackgroundResource(R.drawable.buton_inactiv);
            // Stergere
            if (ceva_selectat == 1) {
                if (opti1 == 1) view_opti1.setBackgroundResource(R.drawable.cerc_plin);
                if (opti2 == 1) view_opti2.setBackgroundResource(R.drawable.cerc_plin);
                if (opti3 == 1) view_opti3.setBackgroundResource(R.drawable.cerc_plin);
                if (opti4 == 1) view_opti4.setBackgroundResource(R.drawable.cerc_plin);
            }
        }
    }


    /**
     * Marks each hole the peg at x, y can jump into, and sets the matching opti flag. Callers must
     * point x and y at the selected peg and repaint old hints first, because the flags are reset
     * here without touching the views. Because && short-circuits, a peg at (1,4) stops at
     * board[0][4] == 2 and never reads board[-1][4].
     */
    public void showOpti() {
        // Resetare valori
        opti1 = opti2 = opti3 = opti4 = 0;
        // Caută optiunile posibile ale pinului care e activ
        if (board[x - 1][y] == 1 && board[x - 2][y] == 0) { // SUS
            opti1 = 1;
            id_opti1 = gasireID(x - 2, y);
            view_opti1 = findViewById(id_opti1);
            view_opti1.setBackgroundResource(R.drawable.opti_mutare);
        }
        if (board[x + 1][y] == 1 && board[x + 2][y] == 0) { // JOS
            opti2 = 1;
            id_opti2 = gasireID(x + 2, y);
            view_opti2 = findViewById(id_opti2);
            view_opti2.setBackgroundResource(R.drawable.opti_mutare);
        }
        if (board[x][y - 1] == 1 && board[x][y - 2] == 0) { // la STANGA
            opti3 = 1;
            id_opti3 = gasireID(x, y - 2);
            view_opti3 = findViewById(id_opti3);
            view_opti3.setBackgroundResource(R.drawable.opti_mutare);
        }
        if (board[x][y + 1] == 1 && board[x][y + 2] == 0) { // la DREAPTA
            opti4 = 1;
            id_opti4 = gasireID(x, y + 2);
            view_opti4 = findViewById(id_opti4);
            view_opti4.setBackgroundResource(R.drawable.opti_mutare);
        }
    }


    /**
     * Scans every cell for a peg that still has a jump. When none has, it opens the end overlay,
     * shows win or loss, and updates the best score and the games counter for the current game
     * mode.
     */
    public void checkGameOver() {
        game_over = 1;
        for (int i = 1; i <= 7; i++) {
            // The inner break leaves only the column loop; this check then stops the row loop once
            // a jump has been found.
            if (game_over == 0) break;
            for (int j = 1; j <= 7; j++) {
                // Se verifică întregul board
                if (board[i][j] == 1) {
                    if (board[i - 1][j] == 1 && board[i - 2][j] == 0) {
                        game_over = 0;
                        break;
                    } else if (board[i + 1][j] == 1 && board[i + 2][j] == 0) {
                        game_over = 0;
                        break;
                    } else if (board[i][j - 1] == 1 && board[i][j - 2] == 0) {
                        game_over = 0;
                        break;
                    } else if (board[i][j + 1] == 1 && board[i][j + 2] == 0) {
                        game_over = 0;
                        break;
                    }
                }
            }
        }
        if (game_over == 1) {
            transparent_screen = 1;
            // One peg left counts as a win. Any other count means the player is stuck, and "Undo &
            // continue" is offered.
            if (nr_pioni == 1) {
                tv_end.setText("You won!");
                tv_result.setText("Congrats!");
                tv_TryAgain.setText("Play again");
                tv_UndoCont.setText("");
            } else {
                tv_end.setText("Game Over");
                // A win earlier in this screen relabelled both buttons; a loss puts them back.
                tv_TryAgain.setText("Try again");
                tv_UndoCont.setText("Undo & continue");
                String GameOver = "with " + nr_pioni + " pins left";
                tv_result.setText(GameOver);
            }
            // The overlay is shown by giving it MATCH_PARENT height and hidden elsewhere by
            // setting its height to 0.
            RelativeLayout rlFinal = (RelativeLayout) findViewById(R.id.rlGameOver);

            ViewGroup.LayoutParams params1 = rlFinal.getLayoutParams();
            params1.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            rlFinal.setLayoutParams(params1);
            rlFinal.invalidate();

            SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(GameActivity.this);
            // Modes 1 and 2 keep separate records under separate keys. Any other mode value
            // updates nothing.
            int game_mode = SP.getInt("GAMEMODE", 1);
            if (game_mode == 1) {
                // Fewer pins left is better. The default of 50 is above any reachable count, so
                // the first finished game always sets a record.
                int bestResult = SP.getInt("BESTSCORE", 50);
                // Se verifica daca exista un nou cel mai bun rezultat
                if (nr_pioni < bestResult) {
                    SaveIntPreferences("BESTSCORE", nr_pioni);
                    SaveLongPreferences("BESTUNDO", nr_undo_pressed);
                    // The new-best banner is shown with WRAP_CONTENT and collapsed to 0 in the
                    // other branches, so a banner from an earlier end screen does not linger.
                    RelativeLayout rlNB = (RelativeLayout) findViewById(R.id.rlNewBest);
                    ViewGroup.LayoutParams params2 = rlNB.getLayoutParams();
                    params2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    rlNB.setLayoutParams(params2);
                    rlNB.invalidate();
                } else if (nr_pioni == bestResult) {
                    // Equal pin counts are decided by fewer undos. For example, with a stored best
                    // of 5 pins and 3 undos, finishing with 5 pins and 2 undos stores 2 and shows
                    // the banner. The large default lets any undo count win when no value is
                    // stored.
                    long bestUndo = SP.getLong("BESTUNDO", 999999999);
                    if (nr_undo_pressed < bestUndo) {
                        SaveLongPreferences("BESTUNDO", nr_undo_pressed);
                        RelativeLayout rlNB = (RelativeLayout) findViewById(R.id.rlNewBest);
                        ViewGroup.LayoutParams params2 = rlNB.getLayoutParams();
                        params2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        rlNB.setLayoutParams(params2);
                        rlNB.invalidate();
                    } else {
                        RelativeLayout rlNB = (RelativeLayout) findViewById(R.id.rlNewBest);
                        ViewGroup.LayoutParams params2 = rlNB.getLayoutParams();
                        params2.height = 0;
                        rlNB.setLayoutParams(params2);
                        rlNB.invalidate();
                    }
                } else {
                    RelativeLayout rlNB = (RelativeLayout) findViewById(R.id.rlNewBest);
                    ViewGroup.LayoutParams params2 = rlNB.getLayoutParams();
                    params2.height = 0;
                    rlNB.setLayoutParams(params2);
                    rlNB.invalidate();
                }
                // SETARI SUPLIMENTARE:
                long nr_games_played = SP.getLong("NRGAMES", 0);
                SaveLongPreferences("NRGAMES", nr_games_played + 1);
            } else if (game_mode == 2) {
                // Same record logic as mode 1, using the RSP keys.
                int bestResult = SP.getInt("BESTSCORERSP", 50);
                if (nr_pioni < bestResult) {
                    SaveIntPreferences("BESTSCORERSP", nr_pioni);
                    SaveLongPreferences("BESTUNDORSP", nr_undo_pressed);
                    RelativeLayout rlNB = (RelativeLayout) findViewById(R.id.rlNewBest);
                    ViewGroup.LayoutParams params2 = rlNB.getLayoutParams();
                    params2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    rlNB.setLayoutParams(params2);
                    rlNB.invalidate();
                } else if (nr_pioni == bestResult) {
                    long bestUndo = SP.getLong("BESTUNDORSP", 999999999);
                    if (nr_undo_pressed < bestUndo) {
                        SaveLongPreferences("BESTUNDORSP", nr_undo_pressed);
                        RelativeLayout rlNB = (RelativeLayout) findViewById(R.id.rlNewBest);
                        ViewGroup.LayoutParams params2 = rlNB.getLayoutParams();
                        params2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        rlNB.setLayoutParams(params2);
                        rlNB.invalidate();
                    } else {
                        RelativeLayout rlNB = (RelativeLayout) findViewById(R.id.rlNewBest);
                        ViewGroup.LayoutParams params2 = rlNB.getLayoutParams();
                        params2.height = 0;
                        rlNB.setLayoutParams(params2);
                        rlNB.invalidate();
                    }
                } else {
                    RelativeLayout rlNB = (RelativeLayout) findViewById(R.id.rlNewBest);
                    ViewGroup.LayoutParams params2 = rlNB.getLayoutParams();
                    params2.height = 0;
                    rlNB.setLayoutParams(params2);
                    rlNB.invalidate();
                }
                long nr_games_played = SP.getLong("NRGAMESRSP", 0);
                SaveLongPreferences("NRGAMESRSP", nr_games_played + 1);
            }
        }
    }

    /**
     * On the end screen it restarts at once and collapses the overlay. During play it first asks
     * for confirmation. Both paths rebuild the grid before repainting through tablaInitiala.
     */
    public void restartGame(View v) {
        if (transparent_screen == 1) {
            transparent_screen = 0;
            matriceInceput();
            nr_pioni = 32;
            opti1 = opti2 = opti3 = opti4 = 0;
            ocupat = 0;
            ceva_selectat = 0;
            nr_history = 0;
            nr_undo_pressed = 0;
            tablaInitiala();

            RelativeLayout rlFinal = (RelativeLayout) findViewById(R.id.rlGameOver);
            ViewGroup.LayoutParams params1 = rlFinal.getLayoutParams();
            params1.height = 0;
            rlFinal.setLayoutParams(params1);
            rlFinal.invalidate();

        } else {
            SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(GameActivity.this);
            String culoareBG = SP.getString("BACKGROUND", "#312C32");
            // The dialog style follows the background: exactly the default colour uses
            // CustomDialog1, and any other uses CustomDialog2. Comparing parsed ints makes hex
            // letter case irrelevant.
            if (Color.parseColor(culoareBG) == Color.parseColor("#312C32")) {
                AlertDialog alertDialog = new AlertDialog.Builder(GameActivity.this, R.style.CustomDialog1).create();
                alertDialog.setTitle("Restart game?");
                alertDialog.setMessage("All progress on this game will be lost.\nAre you sure you want to start over?");
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Restart game",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // On confirm it runs the same reset as the end-screen path, but
                                // leaves transparent_screen and the overlay as they are.
                                matriceInceput();
                                nr_pioni = 32;
                                opti1 = opti2 = opti3 = opti4 = 0;
                                ocupat = 0;
                                ceva_selectat = 0;
                                nr_history = 0;
                                nr_undo_pressed = 0;
                                tablaInitiala();
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(GameActivity.this, R.style.CustomDialog2).create();
                alertDialog.setTitle("Restart game?");
                alertDialog.setMessage("All progress on this game will be lost.\nAre you sure you want to start over?");
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Restart game",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                matriceInceput();
                                nr_pioni = 32;
                                opti1 = opti2 = opti3 = opti4 = 0;
                                ocupat = 0;
                                ceva_selectat = 0;
                                nr_history = 0;
                                nr_undo_pressed = 0;
                                tablaInitiala();
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
    }

    /**
     * Paints all 33 cross views in the standard start position (32 pegs and the empty centre) in
     * the configured pin colour, then resets the info text. It reads only preferences, not the
     * grid, so matriceInceput must run first for grid and screen to agree.
     */
    public void tablaInitiala() {
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(GameActivity.this);
        // Culoare pin
        int resCuloarePin = Integer.parseInt(SP.getString("PINCOLOR", "1"));
        if (resCuloarePin == 1) {
            // Aseaza pionii de la inceput
            view_re = findViewById(R.id.r1c3);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r1c4);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r1c5);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r2c3);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r2c4);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r2c5);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r3c1);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r3c2);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r3c3);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r3c4);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r3c5);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r3c6);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r3c7);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r4c1);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r4c2);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r4c3);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r4c4);
            // The centre hole matches board[4][4] = 0 set by matriceInceput.
            view_re.setBackgroundResource(R.drawable.cerc_plin);
            view_re = findViewById(R.id.r4c5);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r4c6);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r4c7);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r5c1);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r5c2);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r5c3);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r5c4);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r5c5);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r5c6);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r5c7);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r6c3);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r6c4);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r6c5);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r7c3);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r7c4);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.r7c5);
            view_re.setBackgroundResource(R.drawable.pion);
        } else {
            // Aseaza pionii de la inceput, in cealalta culoare
            view_re = findViewById(R.id.r1c3);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r1c4);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r1c5);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r2c3);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r2c4);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r2c5);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r3c1);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r3c2);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r3c3);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r3c4);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r3c5);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r3c6);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r3c7);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r4c1);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r4c2);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r4c3);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r4c4);
            view_re.setBackgroundResource(R.drawable.cerc_plin);
            view_re = findViewById(R.id.r4c5);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r4c6);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r4c7);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r5c1);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r5c2);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r5c3);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r5c4);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r5c5);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r5c6);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r5c7);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r6c3);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r6c4);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r6c5);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r7c3);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r7c4);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.r7c5);
            view_re.setBackgroundResource(R.drawable.pion2);
        }

        tv_info.setText("Only 1 pin must remain");

        int game_mode = SP.getInt("GAMEMODE", 1);
        // Mode 2 moves the starting hole afterwards, touching both the grid and two views.
        if (game_mode == 2) generateRandomStartingPoint();
    }

    /**
     * Pops the last jump. The grid and views are restored, and the moved peg is reselected at its
     * starting cell with hints recomputed. With an empty stack, only the info text changes.
     */
    public void clickUndo(View v) {
        if (nr_history > 0) {
            // PE BAZA DATELOR STOCATE ÎN CLICKTEST, SE FACE UNDO
            // Culoare pin
            SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(GameActivity.this);
            int resCuloarePin = Integer.parseInt(SP.getString("PINCOLOR", "1"));
            // The landing cell is cleared first, then the jumped peg and the starting peg are
            // restored; the three cells are distinct, so the order of these writes does not
            // matter.
            board[history[nr_history][3][1]][history[nr_history][3][2]] = 0;
            board[history[nr_history][2][1]][history[nr_history][2][2]] = 1;
            board[history[nr_history][1][1]][history[nr_history][1][2]] = 1;
            // showOpti reads x and y, so both pairs are pointed at the restored peg before hints
            // are drawn.
            x = prec_x = history[nr_history][1][1];
            y = prec_y = history[nr_history][1][2];
            // stergere optiuni
            if (opti1 == 1) {
                view_opti1.setBackgroundResource(R.drawable.cerc_plin);
            }
            if (opti2 == 1) {
                view_opti2.setBackgroundResource(R.drawable.cerc_plin);
            }
            if (opti3 == 1) {
                view_opti3.setBackgroundResource(R.drawable.cerc_plin);
            }
            if (opti4 == 1) {
                view_opti4.setBackgroundResource(R.drawable.cerc_plin);
            }
            opti1 = opti2 = opti3 = opti4 = 0;
            // schimbare pion
            view_prec = findViewById(id_view_prec);
            if (resCuloarePin == 1) view_prec.setBackgroundResource(R.drawable.pion);
            else view_prec.setBackgroundResource(R.drawable.pion2);
            id_view_prec = history[nr_history][1][0];
            // eliberare pozitia finala
            view_history = findViewById(history[nr_history][3][0]);
            view_history.setBackgroundResource(R.drawable.cerc_plin);
            // resurectare pion sarit
            view_history = findViewById(history[nr_history][2][0]);
            if (resCuloarePin == 1) view_history.setBackgroundResource(R.drawable.pion);
            else view_history.setBackgroundResource(R.drawable.pion2);
            // selectie pion cel mutat
            view_history = findViewById(history[nr_history][1][0]);
            if (resCuloarePin == 1) view_history.setBackgroundResource(R.drawable.pion_select);
            else view_history.setBackgroundResource(R.drawable.pion_select2);

            // Popping after the repaint keeps the entry readable above; the next undo then reads
            // the jump before it.
            nr_history--;
            ceva_selectat = 1;
            nr_pioni++;
            // Each undo counts against the tie-break in checkGameOver, even on a later game-over
            // path.
            nr_undo_pressed++;
            tv_info.setText(nr_pioni - 1 + " pins to go");
            if (arata_optiuni == 1) showOpti();
        } else
            tv_info.setText("Nothing to undo");
    }

    /**
     * Pops the last jump and closes the end overlay. If the stack is empty, the overlay still
     * closes and the info text says there is nothing to undo.
     */
    public void clickContinue(View v) {
        clickUndo(v);
        transparent_screen = 0;
        RelativeLayout rlFinal = (RelativeLayout) findViewById(R.id.rlGameOver);
        ViewGroup.LayoutParams params1 = rlFinal.getLayoutParams();
        params1.height = 0;
        rlFinal.setLayoutParams(params1);
        rlFinal.invalidate();
    }

    /**
     * Chooses a random cross cell other than the centre as the starting hole, and puts a peg back
     * at the centre, so nr_pioni stays 32.
     */
    public void generateRandomStartingPoint() {
        int ran_x, ran_y;
        do {
            Random randomGenerator = new Random();
            // The row is picked first. Rows 3-5 allow columns 1-7, and all other rows allow only
            // columns 3-5 (nextInt(3) + 3). For example, nextInt(7) = 0 and nextInt(3) = 2 give
            // cell (1,5).
            ran_x = randomGenerator.nextInt(7) + 1;
            if (ran_x >= 3 && ran_x <= 5) ran_y = randomGenerator.nextInt(7) + 1;
            else ran_y = randomGenerator.nextInt(3) + 3;
        } while (ran_x == 4 && ran_y == 4);
        board[4][4] = 1;
        board[ran_x][ran_y] = 0;
        // Culoare pin
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(GameActivity.this);
        int resCuloarePin = Integer.parseInt(SP.getString("PINCOLOR", "1"));
        // Marcare pin
        view_re = findViewById(R.id.r4c4);
        if (resCuloarePin == 1) view_re.setBackgroundResource(R.drawable.pion);
        else view_re.setBackgroundResource(R.drawable.pion2);
        // Marcare locul inițial liber
        int id_random = gasireID(ran_x, ran_y);
        view_re = findViewById(id_random);
        view_re.setBackgroundResource(R.drawable.cerc_plin);
    }


    /**
     * commit() writes synchronously; its success result is not checked.
     */
    private void SaveIntPreferences(String key, int value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private void SaveLongPreferences(String key, long value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    private void LoadPreferences() {
        // CULOARE FUNDAL
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(GameActivity.this);
        String culoareBG = SP.getString("BACKGROUND", "#312C32");
        // Color.parseColor throws IllegalArgumentException if the stored string is not a colour it
        // can parse.
        rlGame.setBackgroundColor(Color.parseColor(culoareBG));

        int game_mode = SP.getInt("GAMEMODE", 1);
        // The title names the mode; other mode values keep the default title.
        if(game_mode == 1) getSupportActionBar().setTitle("1 Pin - Normal");
        else if(game_mode == 2) getSupportActionBar().setTitle("1 Pin - RSP");

        // Grid first, then views, the same order restartGame uses.
        matriceInceput();
        tablaInitiala();
    }

    @Override
    public void onResume() {
        // Only defers to the superclass; no game state is refreshed on resume.
        super.onResume();
    }

    /**
     * Overrides the back key so that leaving needs confirmation; the dialog style follows the same
     * background test as restartGame.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(GameActivity.this);
        String culoareBG = SP.getString("BACKGROUND", "#312C32");
        if (Color.parseColor(culoareBG) == Color.parseColor("#312C32")) {
            AlertDialog alertDialog = new AlertDialog.Builder(GameActivity.this, R.style.CustomDialog1).create();
            alertDialog.setTitle("Quit game?");
            alertDialog.setMessage("All progress on this game will be lost.\nAre you sure you want to quit this game?");
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Quit game",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // finish() closes the activity, and the game in progress is not saved
                            // anywhere.
                            finish();
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(GameActivity.this, R.style.CustomDialog2).create();
            alertDialog.setTitle("Quit game?");
            alertDialog.setMessage("All progress on this game will be lost.\nAre you sure you want to quit this game?");
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Quit game",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }
}
