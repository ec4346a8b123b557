package com.alsator.englishstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Point;
import android.widget.Button;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Taps a view and waits for the threads that its handler starts. */
    static void tap(Activity activity, int id) throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        activity.findViewById(id).performClick();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join(10000);
            }
        }
    }

    @Test
    public void launchSetsFlagBookAndButtonSizeAndWelcomesOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, main.globals.g_alsatorFlag);
        assertEquals(BuildConfig.APPLICATION_ID, main.globals.g_syoseki);
        assertEquals("英語学習", main.globals.g_koukokuLink);
        assertEquals("4", main.getprefSETTEI("ButtonSIZE"));
        Point size = new Point();
        main.getWindowManager().getDefaultDisplay().getSize(size);
        assertEquals(size.y / 16, ((Button) main.findViewById(R.id.buttonapple)).getMinHeight());
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(welcome.isShowing());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(welcome, ShadowAlertDialog.getLatestAlertDialog());
    }
}
