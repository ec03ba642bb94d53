/*
 * Runs a settings screen that stores the background colour, pin colour and game mode in the
 * default shared preferences and previews them on a small peg-solitaire board that can be played.
 * onCreate binds the views, sizes the ad space and calls LoadPreferences. Each change button
 * writes one preference and then calls LoadPreferences, which recolours the labels and rebuilds
 * the demo board: OtablaInitiala paints the cell views and OmatriceInceput resets the matrix. Taps
 * on board cells go to OclickTest. It uses Ovalidare to check a jump, OgasireID to turn
 * coordinates into view ids and OshowOpti to paint move hints. All of these share the matrix, the
 * selection coordinates and the hint fields.
 */
package com.zalsatro.mc.onepin;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class OptionsActivity extends AppCompatActivity {

    /**
     * changeBackground reads this label's current text colour to decide which theme to switch to,
     * so its colour doubles as the stored theme state.
     */
    private TextView tv_backgr;
    private TextView tv_Backgr;
    private TextView tv_pin;
    private TextView tv_Pin;
    private RelativeLayout mRLOpt;
    private View view_re;
    private View view_prec;
    private View view_actual;
    private View view_sarit;
    private TextView tv_sageata1;
    private TextView tv_sageata2;
    private TextView tv_titleGM;
    private TextView tv_descpGM;
    private TextView tv_game_mode;
    /**
     * Layout id of the currently selected pin. It starts at (4, 6) to match the pin that
     * OtablaInitiala paints as selected.
     */
    int id_view_prec = R.id.or4c6;
    /**
     * Layout id of the last tapped cell. If a tag names no board cell, it keeps the value from the
     * previous tap.
     */
    int id_view_actual = R.id.or4c6;
    int id_sarit;
    /**
     * Busy flag: OclickTest sets it to 1 on entry and back to 0 when it finishes, and ignores taps
     * while it is 1.
     */
    int ocupat = 0;
    /**
     * Row (x) and column (y) of the last tap, counted from 1. OshowOpti also scans outward from
     * this cell.
     */
    int x = 4;
    int y = 6;
    /**
     * 1 while a pin is selected. A jump sets it to 0, and tapping a pin sets it back to 1.
     */
    int ceva_selectat = 1;
    /**
     * Coordinates of the selected pin. Ovalidare measures a jump from here to (x, y).
     */
    int prec_x = 4;
    int prec_y = 6;
    /**
     * When 1, hints are painted after every selection.
     */
    int arata_optiuni = 1;
    int game_mode;
    /**
     * Board state indexed [row][column]. 1 is a pin, 0 is an empty hole and 2 is off the board.
     * OmatriceInceput fills only indices 0 to 8.
     */
    int[][] matrice = new int[10][10];
    /**
     * The four hint slots, one per direction. Slot 1 is two rows back (x - 2), slot 2 two rows on
     * (x + 2), slot 3 two columns back (y - 2) and slot 4 two columns on (y + 2). Each view is
     * kept so the next tap can repaint it as an empty hole.
     */
    private View view_opti1;
    int id_opti1 = R.id.or4c4;
    /**
     * 1 while a hint is painted in slot 1. The same holds for opti2 to opti4 in their slots.
     */
    int opti1 = 0;
    private View view_opti2;
    int id_opti2;
    int opti2 = 0;
    private View view_opti3;
    int id_opti3;
    int opti3 = 0;
    private View view_opti4;
    int id_opti4;
    int opti4 = 0;
    /**
     * Jump step set by Ovalidare: +1 or -1 toward the tapped hole, or 0 when the tap is not a
     * legal jump.
     */
    int ok;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Coordinates of the pin removed by the most recent jump.
     */
    int sarit_x;
    int sarit_y;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById, or every lookup below returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);

        tv_backgr = (TextView) findViewById(R.id.tv_background);
        tv_Backgr = (TextView) findViewById(R.id.tvBackground);
        tv_pin = (TextView) findViewById(R.id.tv_pin);
        tv_Pin = (TextView) findViewById(R.id.tvPin);
        mRLOpt = (RelativeLayout) findViewById(R.id.activity_options);
        tv_sageata1 = (TextView) findViewById(R.id.tvSageata1GM);
        tv_sageata2 = (TextView) findViewById(R.id.tvSageata2GM);
        tv_titleGM = (TextView) findViewById(R.id.tvTitleGM);
        tv_descpGM = (TextView) findViewById(R.id.tvDescriptionGM);
        tv_game_mode = (TextView) findViewById(R.id.tv_game_mode);

        AdView mAdView = (AdView) findViewById(R.id.adView_options);
        // Builds an ad request that registers the emulator as a test device.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mAdView.loadAd(adRequest);

        View spatiu_ad = findViewById(R.id.ad_space_options);
        // Screen density converts dp to pixels: 65 dp at a density of 2.0 gives 130 px.
        final float scale = getResources().getDisplayMetrics().density;
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        // With a connection, 65 dp are reserved for the banner. Without one, the placeholder
        // collapses to zero height.
        if (isInternetPresent) {
            spatiu_ad.getLayoutParams().height = (int) (65 * scale);
            spatiu_ad.invalidate();
        } else {
            spatiu_ad.getLayoutParams().height = 0;
            spatiu_ad.invalidate();
        }

        // Runs last because it writes to the text views bound above and paints the board cells.
        LoadPreferences();

    }

    /**
     * Paints all 33 holes of the cross-shaped board: rows 1, 2, 6 and 7 hold columns 3 to 5, and
     * rows 3 to 5 hold columns 1 to 7 (3+3+7+7+7+3+3 = 33). Every hole shows a pin except (4, 4),
     * which shows a hint, and (4, 6), which shows as selected. This is the opening position with
     * one jump already suggested.
     */
    public void OtablaInitiala() {

        SharedPreferences prefer = PreferenceManager.getDefaultSharedPreferences(this);
        // PINCOLOR is stored as a string holding a decimal number. "1" picks the pion drawables,
        // and any other number picks the pion2 set.
        int resCuloarePin = Integer.parseInt(prefer.getString("PINCOLOR", "1"));

        if (resCuloarePin == 1) {
            view_re = findViewById(R.id.or1c3);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or1c4);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or1c5);
            view_re.setBackgroundResource(R.drawable.pion);

            view_re = findViewById(R.id.or2c3);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or2c4);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or2c5);
            view_re.setBackgroundResource(R.drawable.pion);

            view_re = findViewById(R.id.or3c1);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or3c2);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or3c3);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or3c4);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or3c5);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or3c6);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or3c7);
            view_re.setBackgroundResource(R.drawable.pion);

            view_re = findViewById(R.id.or4c1);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or4c2);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or4c3);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or4c4);
            // (4, 4) is the empty centre. It is painted as a hint because the pin at (4, 6) can
            // jump over (4, 5) into it.
            view_re.setBackgroundResource(R.drawable.opti_mutare_options);
            view_re = findViewById(R.id.or4c5);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or4c6);
            view_re.setBackgroundResource(R.drawable.pion_select);
            view_re = findViewById(R.id.or4c7);
            view_re.setBackgroundResource(R.drawable.pion);

            view_re = findViewById(R.id.or5c1);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or5c2);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or5c3);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or5c4);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or5c5);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or5c6);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or5c7);
            view_re.setBackgroundResource(R.drawable.pion);

            view_re = findViewById(R.id.or6c3);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or6c4);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or6c5);
            view_re.setBackgroundResource(R.drawable.pion);

            view_re = findViewById(R.id.or7c3);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or7c4);
            view_re.setBackgroundResource(R.drawable.pion);
            view_re = findViewById(R.id.or7c5);
            view_re.setBackgroundResource(R.drawable.pion);
        } else {
            view_re = findViewById(R.id.or1c3);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or1c4);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or1c5);
            view_re.setBackgroundResource(R.drawable.pion2);

            view_re = findViewById(R.id.or2c3);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or2c4);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or2c5);
            view_re.setBackgroundResource(R.drawable.pion2);

            view_re = findViewById(R.id.or3c1);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or3c2);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or3c3);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or3c4);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or3c5);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or3c6);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or3c7);
            view_re.setBackgroundResource(R.drawable.pion2);

            view_re = findViewById(R.id.or4c1);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or4c2);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or4c3);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or4c4);
            view_re.setBackgroundResource(R.drawable.opti_mutare_options);
            view_re = findViewById(R.id.or4c5);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or4c6);
            view_re.setBackgroundResource(R.drawable.pion_select2);
            view_re = findViewById(R.id.or4c7);
            view_re.setBackgroundResource(R.drawable.pion2);

            view_re = findViewById(R.id.or5c1);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or5c2);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or5c3);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or5c4);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or5c5);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or5c6);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or5c7);
            view_re.setBackgroundResource(R.drawable.pion2);

            view_re = findViewById(R.id.or6c3);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or6c4);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or6c5);
            view_re.setBackgroundResource(R.drawable.pion2);

            view_re = findViewById(R.id.or7c3);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or7c4);
            view_re.setBackgroundResource(R.drawable.pion2);
            view_re = findViewById(R.id.or7c5);
            view_re.setBackgroundResource(R.drawable.pion2);
        }

        // Resets the selection so it matches the painted board, so the next tap is measured from
        // (4, 6).
        ceva_selectat = 1;
        id_view_prec = R.id.or4c6;
        id_view_actual = R.id.or4c6;
        prec_x = 4;
        x = 4;
        prec_y = 6;
        y = 6;
        // The hint painted at (4, 4) is tracked, and hints of an earlier board are dropped.
        opti1 = 1;
        id_opti1 = R.id.or4c4;
        view_opti1 = findViewById(id_opti1);
        opti2 = opti3 = opti4 = 0;
    }

    /**
     * Builds the matrix for the opening position. It must agree with OtablaInitiala, since taps
     * read the matrix while the views only show it.
     */
    public void OmatriceInceput() {
        // mat[x][y]
        for (int i = 1; i <= 7; i++) {
            for (int j = 1; j <= 7; j++) {
                // Each pass sets columns 1 to 7 of row i to pins and sets one cell on each of the
                // four edges to off-board.
                matrice[i][j] = 1;
            }
            // The ring of 2 lets OshowOpti look two cells out without leaving the array. At x = 1,
            // matrice[0][y] is 2, so the first test fails and matrice[-1][y] is never read.
            matrice[i][0] = 2;
            matrice[i][8] = 2;
            matrice[0][i] = 2;
            matrice[8][i] = 2;
        }

        matrice[0][0] = 2;
        matrice[0][8] = 2;
        matrice[8][0] = 2;
        matrice[8][8] = 2;

        // Each 2x2 corner block is off-board, which leaves the cross shape whose cells OgasireID
        // knows.
        matrice[1][1] = 2;
        matrice[1][2] = 2;
        matrice[2][1] = 2;
        matrice[2][2] = 2;

        matrice[1][6] = 2;
        matrice[1][7] = 2;
        matrice[2][6] = 2;
        matrice[2][7] = 2;

        matrice[6][1] = 2;
        matrice[6][2] = 2;
        matrice[7][1] = 2;
        matrice[7][2] = 2;

        matrice[6][6] = 2;
        matrice[6][7] = 2;
        matrice[7][6] = 2;
        matrice[7][7] = 2;

        // The centre starts empty, matching the hint that OtablaInitiala paints there.
        matrice[4][4] = 0;
    }

    /**
     * Handles a tap on a board cell. The tapped view's tag gives its row and column.
     */
    public void OclickTest(View view) {

        if (ocupat == 0) {
            ocupat = 1;
            String tag = view.getTag().toString();
            char[] s = tag.toCharArray();
            // Subtracting '0' turns a digit character into its value, so '4' gives 4. The tag
            // needs at least four characters, with single digits at positions 1 and 3.
            x = s[1] - '0'; // x -> Linie
            y = s[3] - '0'; // y -> Coloana

            // Maps (x, y) to the cell's layout id, the same mapping as OgasireID. Coordinates off
            // the cross match no branch and leave the previous id in place.
            if (x == 1) {
                if (y == 3) {
                    id_view_actual = R.id.or1c3;
                } else if (y == 4) {
                    id_view_actual = R.id.or1c4;
                } else if (y == 5) {
                    id_view_actual = R.id.or1c5;
                }
            } else if (x == 2) {
                if (y == 3) {
                    id_view_actual = R.id.or2c3;
                } else if (y == 4) {
                    id_view_actual = R.id.or2c4;
                } else if (y == 5) {
                    id_view_actual = R.id.or2c5;
                }
            } else if (x == 3) {
                if (y == 1) {
                    id_view_actual = R.id.or3c1;
                } else if (y == 2) {
                    id_view_actual = R.id.or3c2;
                } else if (y == 3) {
                    id_view_actual = R.id.or3c3;
                } else if (y == 4) {
                    id_view_actual = R.id.or3c4;
                } else if (y == 5) {
                    id_view_actual = R.id.or3c5;
                } else if (y == 6) {
                    id_view_actual = R.id.or3c6;
                } else if (y == 7) {
                    id_view_actual = R.id.or3c7;
                }
            } else if (x == 4) {
                if (y == 1) {
                    id_view_actual = R.id.or4c1;
                } else if (y == 2) {
                    id_view_actual = R.id.or4c2;
                } else if (y == 3) {
                    id_view_actual = R.id.or4c3;
                } else if (y == 4) {
                    id_view_actual = R.id.or4c4;
                } else if (y == 5) {
                    id_view_actual = R.id.or4c5;
                } else if (y == 6) {
                    id_view_actual = R.id.or4c6;
                } else if (y == 7) {
                    id_view_actual = R.id.or4c7;
                }
            } else if (x == 5) {
                if (y == 1) {
                    id_view_actual = R.id.or5c1;
                } else if (y == 2) {
                    id_view_actual = R.id.or5c2;
                } else if (y == 3) {
                    id_view_actual = R.id.or5c3;
                } else if (y == 4) {
                    id_view_actual = R.id.or5c4;
                } else if (y == 5) {
                    id_view_actual = R.id.or5c5;
                } else if (y == 6) {
                    id_view_actual = R.id.or5c6;
                } else if (y == 7) {
                    id_view_actual = R.id.or5c7;
                }
            } else if (x == 6) {
                if (y == 3) {
                    id_view_actual = R.id.or6c3;
                } else if (y == 4) {
                    id_view_actual = R.id.or6c4;
                } else if (y == 5) {
                    id_view_actual = R.id.or6c5;
                }
            } else if (x == 7) {
                if (y == 3) {
                    id_view_actual = R.id.or7c3;
                } else if (y == 4) {
                    id_view_actual = R.id.or7c4;
                } else if (y == 5) {
                    id_view_actual = R.id.or7c5;
                }
            }
            view_actual = findViewById(id_view_actual);

            // The pin colour is read again on every tap, so repaints use the current preference.
            SharedPreferences prefer = PreferenceManager.getDefaultSharedPreferences(this);
            int resCuloarePin = Integer.parseInt(prefer.getString("PINCOLOR", "1"));

            // With a pin selected, tapping another pin moves the selection, and tapping an empty
            // hole tries a jump. Off-board cells, valued 2, do nothing.
            if (ceva_selectat == 1) {
                if (matrice[x][y] == 1) {
                    // The old selection is repainted as a plain pin before the new one is
                    // highlighted. Tapping the selected pin again repaints and re-highlights the
                    // same view.
                    view_prec = findViewById(id_view_prec);
                    if (resCuloarePin == 1) {
                        view_prec.setBackgroundResource(R.drawable.pion);
                    } else {
                        view_prec.setBackgroundResource(R.drawable.pion2);
                    }
                    id_view_prec = id_view_actual;
                    if (resCuloarePin == 1) {
                        view_actual.setBackgroundResource(R.drawable.pion_select);
                    } else {
                        view_actual.setBackgroundResource(R.drawable.pion_select2);
                    }
                    prec_x = x;
                    prec_y = y;
                    // OshowOpti does not erase earlier hints, so they are repainted as empty holes
                    // here through the views it remembered.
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
                    if (arata_optiuni == 1) {
                        OshowOpti();
                    }
                } else if (matrice[x][y] == 0) {
                    // Example: with (4, 6) selected and (4, 4) tapped, ok is -1. matrice[4][4]
                    // becomes 1, matrice[4][6] becomes 0, and the jumped cell (4, 6 + -1) = (4, 5)
                    // is cleared.
                    Ovalidare();
                    // When ok is 0 the tap is not a legal jump, so nothing changes and the
                    // selection stays.
                    if (ok != 0) {
                        matrice[x][y] = 1;
                        matrice[prec_x][prec_y] = 0;
                        view_prec = findViewById(id_view_prec);
                        view_prec.setBackgroundResource(R.drawable.cerc_plin);
                        // A jump along a row removes the pin in the column between the two ends. A
                        // jump along a column, handled next, removes the pin in the row between.
                        if (x == prec_x) {
                            matrice[x][prec_y + ok] = 0;
                            id_sarit = OgasireID(x, prec_y + ok);
                            view_sarit = findViewById(id_sarit);
                            view_sarit.setBackgroundResource(R.drawable.cerc_plin);
                            sarit_x = x;
                            sarit_y = prec_y + ok;
                        }
                        if (y == prec_y) {
                            matrice[prec_x + ok][y] = 0;
                            id_sarit = OgasireID(prec_x + ok, y);
                            view_sarit = findViewById(id_sarit);
                            view_sarit.setBackgroundResource(R.drawable.cerc_plin);
                            sarit_x = prec_x + ok;
                            sarit_y = y;
                        }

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
                        // The moved pin is painted plain, not selected.
                        if (resCuloarePin == 1) {
                            view_actual.setBackgroundResource(R.drawable.pion);
                        } else {
                            view_actual.setBackgroundResource(R.drawable.pion2);
                        }

                        // After a jump no pin is selected, so the next tap goes to the else branch
                        // and must pick a pin.
                        ceva_selectat = 0;
                    }
                }
            } else {
                // With nothing selected, only a pin can be picked. Empty holes and off-board cells
                // are ignored.
                if (matrice[x][y] == 1) {
                    if (resCuloarePin == 1) {
                        view_actual.setBackgroundResource(R.drawable.pion_select);
                    } else {
                        view_actual.setBackgroundResource(R.drawable.pion_select2);
                    }
                    id_view_prec = id_view_actual;
                    prec_x = x;
                    prec_y = y;
                    ceva_selectat = 1;
                    if (arata_optiuni == 1) {
                        OshowOpti();
                    }
                }
            }
            // Clears the busy flag so the next tap is handled.
            ocupat = 0;
        }

    }

    /**
     * Sets ok to the step from the selected pin toward the tap. It is +1 or -1 only when the tap
     * is exactly two cells away along one row or column and the cell between holds a pin. Diagonal
     * taps, other distances and an empty middle give 0. It does not test the landing cell, since
     * OclickTest calls it only for holes valued 0. Example: prec (4, 6) and tap (4, 4) meet y == 6
     * - 2 with matrice[4][5] == 1, so ok is -1.
     */
    public void Ovalidare() {
        ok = 0;
        if (x == prec_x) {
            if (y == prec_y + 2 && matrice[x][prec_y + 1] == 1) {
                ok = 1;
            } else if (y == prec_y - 2 && matrice[x][prec_y - 1] == 1) {
                ok = -1;
            }
        }
        // Both axes are tested, but a tap two cells away differs from the selection in only one
        // coordinate, so at most one branch sets ok.
        if (y == prec_y) {
            if (x == prec_x + 2 && matrice[prec_x + 1][y] == 1) {
                ok = 1;
            } else if (x == prec_x - 2 && matrice[prec_x - 1][y] == 1) {
                ok = -1;
            }
        }
    }

    /**
     * Returns the layout id of the hole at (linie, coloana) for the 33 cells of the cross, and 0
     * for any other pair, including the off-board corners.
     */
    public int OgasireID(int linie, int coloana) {
        if (linie == 1) {
            if (coloana == 3) {
                return R.id.or1c3;
            } else if (coloana == 4) {
                return R.id.or1c4;
            } else if (coloana == 5) {
                return R.id.or1c5;
            }
        } else if (linie == 2) {
            if (coloana == 3) {
                return R.id.or2c3;
            } else if (coloana == 4) {
                return R.id.or2c4;
            } else if (coloana == 5) {
                return R.id.or2c5;
            }
        } else if (linie == 3) {
            if (coloana == 1) {
                return R.id.or3c1;
            } else if (coloana == 2) {
                return R.id.or3c2;
            } else if (coloana == 3) {
                return R.id.or3c3;
            } else if (coloana == 4) {
                return R.id.or3c4;
            } else if (coloana == 5) {
                return R.id.or3c5;
            } else if (coloana == 6) {
                return R.id.or3c6;
            } else if (coloana == 7) {
                return R.id.or3c7;
            }
        } else if (linie == 4) {
            if (coloana == 1) {
                return R.id.or4c1;
            } else if (coloana == 2) {
                return R.id.or4c2;
            } else if (coloana == 3) {
                return R.id.or4c3;
            } else if (coloana == 4) {
                return R.id.or4c4;
            } else if (coloana == 5) {
                return R.id.or4c5;
            } else if (coloana == 6) {
                return R.id.or4c6;
            } else if (coloana == 7) {
                return R.id.or4c7;
            }
        } else if (linie == 5) {
            if (coloana == 1) {
                return R.id.or5c1;
            } else if (coloana == 2) {
                return R.id.or5c2;
            } else if (coloana == 3) {
                return R.id.or5c3;
            } else if (coloana == 4) {
                return R.id.or5c4;
            } else if (coloana == 5) {
                return R.id.or5c5;
            } else if (coloana == 6) {
                return R.id.or5c6;
            } else if (coloana == 7) {
                return R.id.or5c7;
            }
        } else if (linie == 6) {
            if (coloana == 3) {
                return R.id.or6c3;
            } else if (coloana == 4) {
                return R.id.or6c4;
            } else if (coloana == 5) {
                return R.id.or6c5;
            }
        } else if (linie == 7) {
            if (coloana == 3) {
                return R.id.or7c3;
            } else if (coloana == 4) {
                return R.id.or7c4;
            } else if (coloana == 5) {
                return R.id.or7c5;
            }
        }
        // Callers here pass only cells whose matrix value is 0 or 1, and after OmatriceInceput
        // those lie on the cross, so they get a real id.
        return 0;
    }

    /**
     * For the pin at (x, y), a hint is painted in each direction whose neighbour holds a pin and
     * whose cell beyond is empty. Example on the opening board from (4, 6): matrice[4][5] is 1 and
     * matrice[4][4] is 0, so slot 3 marks (4, 4). matrice[4][8] is 2, so no hint goes to the
     * right.
     */
    public void OshowOpti() {
        // Resets the flags first, so only the hints painted in this call are tracked. Callers
        // repaint the older hints before calling.
        opti1 = opti2 = opti3 = opti4 = 0;
        if (matrice[x - 1][y] == 1 && matrice[x - 2][y] == 0) {
            opti1 = 1;
            id_opti1 = OgasireID(x - 2, y);
            view_opti1 = findViewById(id_opti1);
            view_opti1.setBackgroundResource(R.drawable.opti_mutare_options);
        }
        if (matrice[x + 1][y] == 1 && matrice[x + 2][y] == 0) {
            opti2 = 1;
            id_opti2 = OgasireID(x + 2, y);
            view_opti2 = findViewById(id_opti2);
            view_opti2.setBackgroundResource(R.drawable.opti_mutare_options);
        }
        if (matrice[x][y - 1] == 1 && matrice[x][y - 2] == 0) {
            opti3 = 1;
            id_opti3 = OgasireID(x, y - 2);
            view_opti3 = findViewById(id_opti3);
            view_opti3.setBackgroundResource(R.drawable.opti_mutare_options);
        }
        if (matrice[x][y + 1] == 1 && matrice[x][y + 2] == 0) {
            opti4 = 1;
            id_opti4 = OgasireID(x, y + 2);
            view_opti4 = findViewById(id_opti4);
            view_opti4.setBackgroundResource(R.drawable.opti_mutare_options);
        }

    }

    /**
     * commit writes the value synchronously, so the LoadPreferences call that follows in each
     * handler reads it.
     */
    private void SavePreferences(String key, String value){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * GAMEMODE is stored as an int, while PINCOLOR and the colours are strings. Reading a key with
     * the other getter type throws ClassCastException.
     */
    private void SaveIntPreferences(String key, int value){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Toggles the theme from the label's current text colour, not from the stored BACKGROUND.
     * White text, the dark theme, switches to a light background with dark text. Any other colour
     * switches to dark. LoadPreferences then applies the change and resets the demo board.
     */
    public void changeBackground(View view){
        int culoare_txt_prec = tv_backgr.getCurrentTextColor();
        if(culoare_txt_prec == Color.parseColor("#FFFFFF")) {
            SavePreferences("BACKGROUND", "#fdfdfe"); // bg-ul devine alb
            SavePreferences("TEXTCOLOR", "#312C32"); // text-ul devine negru
        }else{
            SavePreferences("BACKGROUND", "#312C32");
            SavePreferences("TEXTCOLOR", "#FFFFFF");
        }
        LoadPreferences();
    }

    /**
     * Toggles the pin colour between "1" and "2". Any stored value other than 1 becomes "1".
     */
    public void changePinColor(View view){
        SharedPreferences prefer = PreferenceManager.getDefaultSharedPreferences(this);
        int resCuloarePin = Integer.parseInt(prefer.getString("PINCOLOR", "1"));

        if(resCuloarePin == 1){
            SavePreferences("PINCOLOR", "2");
        }else{
            SavePreferences("PINCOLOR", "1");
        }
        LoadPreferences();
    }

    /**
     * Cycles the game mode forward through 1 and 2: 1 becomes 2, and 2 fails the test and wraps to
     * 1.
     */
    public void changeGmNext(View view){
        if(game_mode < 2){
            game_mode++;
            SaveIntPreferences("GAMEMODE", game_mode);
        }else{
            game_mode = 1;
            SaveIntPreferences("GAMEMODE", game_mode);
        }
        LoadPreferences();
    }

    /**
     * Cycles the game mode backward: 2 becomes 1, and 1 wraps to 2.
     */
    public void changeGmPrevious(View view){
        if(game_mode > 1){
            game_mode--;
            SaveIntPreferences("GAMEMODE", game_mode);
        }else{
            game_mode = 2;
            SaveIntPreferences("GAMEMODE", game_mode);
        }
        LoadPreferences();
    }


    /**
     * Applies every stored preference to the screen. The labels must already be bound, so onCreate
     * calls this only after the findViewById calls.
     */
    private void LoadPreferences(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Defaults to mode 1 when no mode has been saved.
        game_mode = sharedPreferences.getInt("GAMEMODE", 1);

        // A mode other than 1 or 2 leaves the title and description text as they are.
        if(game_mode == 1){
            tv_titleGM.setText("Normal");
            tv_descpGM.setText(R.string.descriptionGmNormal);
        }else if(game_mode == 2){
            tv_titleGM.setText("RSP");
            tv_descpGM.setText(R.string.descriptionGmRSP);
        }

        // The defaults, a dark background with white text, match the dark branch of
        // changeBackground. Color.parseColor throws IllegalArgumentException for a string it
        // cannot parse.
        String culoareBG = sharedPreferences.getString("BACKGROUND", "#312C32");
        int resCuloarePin = Integer.parseInt(sharedPreferences.getString("PINCOLOR", "1"));

        mRLOpt.setBackgroundColor(Color.parseColor(culoareBG)); // bg care mi-a fost dat

        String culoareTXT = sharedPreferences.getString("TEXTCOLOR", "#FFFFFF");
        tv_backgr.setTextColor(Color.parseColor(culoareTXT)); // background
        tv_Backgr.setTextColor(Color.parseColor(culoareTXT)); // Dark / Light
        tv_pin.setTextColor(Color.parseColor(culoareTXT)); // pin
        tv_Pin.setTextColor(Color.parseColor(culoareTXT)); // Dark / Light
        tv_sageata1.setTextColor(Color.parseColor(culoareTXT));
        tv_sageata2.setTextColor(Color.parseColor(culoareTXT));
        tv_titleGM.setTextColor(Color.parseColor(culoareTXT));
        tv_descpGM.setTextColor(Color.parseColor(culoareTXT));
        tv_game_mode.setTextColor(Color.parseColor(culoareTXT)); // Game mode

        // Compares the parsed colour values, so the letter case of the hex digits does not matter.
        // Any background other than #312C32 is labelled Light.
        if(Color.parseColor(culoareBG) == Color.parseColor("#312C32")){
            tv_Backgr.setText("Dark");
        }else{
            tv_Backgr.setText("Light");
        }

        if(resCuloarePin == 1){
            tv_Pin.setText("Dark");
        }else{
            tv_Pin.setText("Light");
        }

        // Rebuilds the demo board so the preview uses the new pin colour. This discards any moves
        // made on it.
        OtablaInitiala();
        OmatriceInceput();
    }


}
