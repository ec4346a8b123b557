/*
 * Checks the launcher screen MainActivity and holds the helpers the other tests import, which make
 * clicks, dialogs and screen changes finish before the next assert. Each test starts from a fresh
 * MainActivity built in launch. The tests cover the launch values, the Start button with its
 * download check and review count, the ad reward dialog, and the other screens it opens.
 */
package com.alsator.englishstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.widget.Button;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity main;

    /** Taps a view and waits for the threads that its handler starts. */
    static void tap(Activity activity, int id) throws InterruptedException {
        // A snapshot of the live threads before the click; any thread seen afterwards that is not
        // in it was started around the click.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        activity.findViewById(id).performClick();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                // Waits at most 10 seconds per thread and then carries on even if the thread is
                // still running.
                thread.join(10000);
            }
        }
    }

    /** Presses a button of the dialog on top and runs what that posts. */
    static void press(int which) {
        // The most recently created dialog is taken as the one on top.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Runs what the click posted to the main looper, such as the ad's load callback, so its
        // outcome is visible on return.
        ShadowLooper.idleMainLooper();
    }

    static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Starts the screen that the given one opened last, after checking that it is that screen. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Taking the next started intent removes it from the recorded ones, so two calls see two
        // different starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the same intent, so the new screen receives whatever extras the old one put
        // in it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Before
    public void launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launchSetsFlagBookAndButtonSizeAndWelcomesOnce() {
        // Expects 1, so the test build's application id is either the all-in-one ad package or
        // contains "_kakindesu", the two cases setAlsatorFlag accepts.
        assertEquals(1, main.globals.g_alsatorFlag);
        assertEquals(BuildConfig.APPLICATION_ID, main.globals.g_syoseki);
        // The keyword is the app_name string that GlobalsAllInit copies.
        assertEquals("英語学習", main.globals.g_koukokuLink);
        assertEquals("4", main.getprefSETTEI("ButtonSIZE"));
        Point size = new Point();
        main.getWindowManager().getDefaultDisplay().getSize(size);
        // ButtonSIZE "4" gives buttons a sixteenth of the screen height.
        assertEquals(size.y / 16, ((Button) main.findViewById(R.id.buttonapple)).getMinHeight());
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(welcome.isShowing());
        Robolectric.buildActivity(MainActivity.class).setup();
        // A second launch creates no new dialog, so the welcome shows only once.
        assertSame(welcome, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void startWaitsForADownloadThenCountsAndOpensTheSubjects() throws Exception {
        tap(main, R.id.buttonSTARTGAMEN);
        // Without a stored download, Start asks for one and opens nothing.
        assertTrue(message().contains("最新問題ダウンロード"));
        assertNull(shadowOf(main).getNextStartedActivity());
        main.setprefSETTEIsyokai("syokaiDownLoad", "1");
        tap(main, R.id.buttonSTARTGAMEN);
        // A tap with a download stored raises the count to "2" and opens the subject screen.
        assertEquals("2", main.getprefSETTEI("reviewkidoukaisu"));
        assertEquals("科目", next(main, KAMOKUGamen.class).getTitle());
    }

    /** Taps Start, with a download stored, at the given review count. */
    void tapStartAt(String count) throws InterruptedException {
        main.setprefSETTEIsyokai("syokaiDownLoad", "1");
        main.setprefSETTEI("reviewkidoukaisu", count);
        tap(main, R.id.buttonSTARTGAMEN);
    }

    @Test
    public void reviewPromptAt30And31AndItsOk() throws Exception {
        tapStartAt("31");
        // At 31 the count goes back to "1" and the update dialog shows instead of the subject
        // screen.
        assertEquals("1", main.getprefSETTEI("reviewkidoukaisu"));
        assertEquals("最新問題の更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(main).getNextStartedActivity());
        tapStartAt("30");
        press(AlertDialog.BUTTON_POSITIVE);
        // At 30 the positive button sets the count to "35" and opens this app's store page.
        assertEquals("35", main.getprefSETTEI("reviewkidoukaisu"));
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void reviewCountWrapsAfter171() throws Exception {
        tapStartAt("171");
        // At 171 the count wraps to "1", and the subject screen opens with no dialog.
        assertEquals("1", main.getprefSETTEI("reviewkidoukaisu"));
        next(main, KAMOKUGamen.class);
    }

    @Test
    public void settingsOpen() throws Exception {
        tap(main, R.id.buttonSETTEI);
        assertEquals("設定", next(main, SETTEIGAMEN.class).getTitle());
    }

    @Test
    public void sourcesOpen() throws Exception {
        tap(main, R.id.buttonSYUTTEN);
        assertEquals("出典", next(main, SYUTENGAMEN.class).getTitle());
    }

    @Test
    public void adRewardsFiveFromEachAdThenPreparing() throws Exception {
        tap(main, R.id.buttonapple);
        assertTrue(message().startsWith("現在0 問"));
        // Each ad adds five questions: 0 becomes 5, then 10; a third ad leaves 10 and reports that
        // an ad is being prepared.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("5", main.getprefSETTEIsyokai2("HyoujiCount"));
        assertTrue(message().contains("問題が5問"));
        tap(main, R.id.buttonapple);
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("10", main.getprefSETTEIsyokai2("HyoujiCount"));
        tap(main, R.id.buttonapple);
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("10", main.getprefSETTEIsyokai2("HyoujiCount"));
        assertTrue(message().startsWith("広告を準備中"));
    }

    @Test
    public void adDialogOpensTheAllInOneApp() throws Exception {
        tap(main, R.id.buttonapple);
        press(AlertDialog.BUTTON_NEGATIVE);
        // The negative button opens the all-in-one app's store page.
        assertEquals("market://details?id=com.nihonnosikakuAll.englishstudy", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void flag0RewardStepsTheBackgroundAndWrapsFrom19To1() throws Exception {
        // With the flag at 0 the reward moves the background on by one instead: 18 becomes 19 with
        // haikei19, and 19 wraps to 1 with haikei1.
        main.globals.g_alsatorFlag = 0;
        main.setprefSETTEIsyokai("haikeigazou", "18");
        tap(main, R.id.buttonapple);
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("19", main.getprefSETTEIsyokai2("haikeigazou"));
        assertEquals(R.drawable.haikei19, shadowOf(main.findViewById(R.id.RelativeLayout1).getBackground()).getCreatedFromResId());
        tap(main, R.id.buttonapple);
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("1", main.getprefSETTEIsyokai2("haikeigazou"));
        assertEquals(R.drawable.haikei1, shadowOf(main.findViewById(R.id.RelativeLayout1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void optionsMenuInflates() {
        // RoboMenu gives the menu to inflate into without a real window.
        assertTrue(main.onCreateOptionsMenu(new RoboMenu(main)));
    }
}
