/*
 * Checks two things that span all three screens: that the app gives each screen a launcher entry
 * with its label and that each started that way has an action bar, and that each screen's ad strip
 * has its height in pixels when a network is connected and 0 when none is.
 */
package com.zalsatro.mc.onepin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Each screen with the id of its ad strip and the strip's height in dp when online. */
    private static final Object[][] SCREENS = {
            {GameActivity.class, R.id.ad_space_game, 50},
            {OptionsActivity.class, R.id.ad_space_options, 65},
            {StatisticsActivity.class, R.id.ad_space_statistics, 65},
    };

    @Test
    public void eachScreenHasALauncherEntryThatStartsIt() throws Exception {
        // Limited to this package so that only the app's own launcher entries are found.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Keyed by activity class name, so three entries means three distinct screens.
        Map<String, String> labels = new HashMap<>();
        for (ResolveInfo entry : entries) {
            labels.put(entry.activityInfo.name,
                    entry.loadLabel(RuntimeEnvironment.getApplication().getPackageManager()).toString());
        }
        assertEquals(3, labels.size());
        assertEquals("1 Pin", labels.get(GameActivity.class.getName()));
        assertEquals("Options", labels.get(OptionsActivity.class.getName()));
        assertEquals("Statistics", labels.get(StatisticsActivity.class.getName()));

        for (ResolveInfo entry : entries) {
            // Each screen is started with the intent its launcher entry would send.
            Intent intent = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            Class<? extends Activity> screen = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(screen, intent).setup().get();
            assertNotNull(((AppCompatActivity) started).getSupportActionBar());
        }
    }

    @Test
    public void theAdStripsHaveTheirHeightOnlineAndNoneOffline() {
        // Converts the dp heights to pixels: 50 dp at a density of 1.5 is 75, and the cast below
        // drops any fraction.
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        for (boolean online : new boolean[]{true, false}) {
            // The first round uses the network that the test runtime reports by default; this
            // round removes the active network.
            if (!online) {
                ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                shadowOf(connectivity).setActiveNetworkInfo(null);
            }
            for (Object[] screen : SCREENS) {
                Activity started = Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class)).setup().get();
                int height = started.findViewById((Integer) screen[1]).getLayoutParams().height;
                // The screen's row is the failure message, so a failing screen is named.
                assertEquals(Arrays.toString(screen), online ? (int) ((Integer) screen[2] * density) : 0, height);
            }
        }
    }
}
