/*
 * Checks the level screen HOSISETTRI, reached from MainActivity through the subject screen: the
 * heading and question screen for each subject, the button heights, what the level buttons put in
 * Globals, the ad dialog when no questions remain, and the return button. levelScreen builds
 * MainActivity and the subject screen only on its first call in a test and then reuses the kept
 * subject screen. Later calls therefore act on the same Globals and book name.
 */
package com.alsator.englishstudy;

import static com.alsator.englishstudy.MainActivityTest.message;
import static com.alsator.englishstudy.MainActivityTest.next;
import static com.alsator.englishstudy.MainActivityTest.press;
import static com.alsator.englishstudy.MainActivityTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HOSISETTRITest {
    /**
     * Null at the start of every test, because JUnit makes a new instance of this class for each
     * test method.
     */
    KAMOKUGamen kamoku;

    /** From the launcher's Start, with a download stored, to the subject screen, then a subject. */
    HOSISETTRI levelScreen(int subject) throws InterruptedException {
        if (kamoku == null) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // A stored download lets Start open the subjects instead of asking for a download
            // first.
            main.setprefSETTEIsyokai("syokaiDownLoad", "1");
            tap(main, R.id.buttonSTARTGAMEN);
            kamoku = next(main, KAMOKUGamen.class);
        }
        // Runs onClick_GOZEN or onClick_GOGO on the kept screen, which changes g_syoseki before
        // the level screen is built from the intent.
        kamoku.findViewById(subject).performClick();
        return next(kamoku, HOSISETTRI.class);
    }

    @Test
    public void morningAndAfternoonLeadToTheirHeadingAndQuestionScreen() throws Exception {
        HOSISETTRI hosi = levelScreen(R.id.buttonGOZEN);
        // Morning shows heading ShowTextaaaaaaaa122 and hides ShowTextaaaaaaaa12, and its first
        // level opens GAMEN1; afternoon swaps the headings, and its level opens GAMEN1gogo.
        assertEquals(View.VISIBLE, hosi.findViewById(R.id.ShowTextaaaaaaaa122).getVisibility());
        assertEquals(View.GONE, hosi.findViewById(R.id.ShowTextaaaaaaaa12).getVisibility());
        hosi.findViewById(R.id.buttongoto1).performClick();
        next(hosi, GAMEN1.class);
        hosi = levelScreen(R.id.buttonGOGO);
        assertEquals(View.VISIBLE, hosi.findViewById(R.id.ShowTextaaaaaaaa12).getVisibility());
        assertEquals(View.GONE, hosi.findViewById(R.id.ShowTextaaaaaaaa122).getVisibility());
        hosi.findViewById(R.id.buttongoto2).performClick();
        next(hosi, GAMEN1gogo.class);
        levelScreen(R.id.buttonGOZEN);
        // After afternoon then morning, the "_gogo" suffix is gone and the book is the bare
        // application id again.
        assertEquals(BuildConfig.APPLICATION_ID, kamoku.globals.g_syoseki);
    }

    @Test
    public void sizesItsButtonsFromButtonSizeWithDefault1() throws Exception {
        HOSISETTRI hosi = levelScreen(R.id.buttonGOZEN);
        Point size = new Point();
        hosi.getWindowManager().getDefaultDisplay().getSize(size);
        // With ButtonSIZE "4", as stored at launch, buttons get a minimum height of a sixteenth of
        // the screen height, for example 800 px gives 50.
        assertEquals(size.y / 16, ((Button) hosi.findViewById(R.id.buttonRETURN)).getMinHeight());
        // commit writes at once, so the next screen sees the key gone.
        hosi.getSharedPreferences("SETTEI", Context.MODE_PRIVATE).edit().remove("ButtonSIZE").commit();
        hosi = levelScreen(R.id.buttonGOZEN);
        // Without the key the size counts as 1, which gives an eighth of the height: 800 px gives
        // 100.
        assertEquals(size.y / 8, ((Button) hosi.findViewById(R.id.buttongoto1)).getMinHeight());
    }

    @Test
    public void levelButtonsSetModeAndStarsAndOpenGamen1() throws Exception {
        HOSISETTRI hosi = levelScreen(R.id.buttonGOZEN);
        int[] levels = {R.id.buttongoto1, R.id.buttongoto2, R.id.buttongoto3, R.id.buttongoto4};
        for (int i = 0; i < levels.length; i++) {
            // Cleared before each click, so the assert proves that this click set the mode.
            hosi.globals.g_gamenMode = null;
            hosi.findViewById(levels[i]).performClick();
            assertEquals("MONDAI", hosi.globals.g_gamenMode);
            // The stars are the button's index as text: buttongoto1 gives "0", through buttongoto4
            // giving "3".
            assertEquals(String.valueOf(i), hosi.globals.g_hosi);
            next(hosi, GAMEN1.class);
        }
    }

    @Test
    public void noQuestionsLeftOffersAdsFiveThenTenThenPreparingAndTheStorePage() throws Exception {
        HOSISETTRI hosi = levelScreen(R.id.buttonGOZEN);
        // A count of 0 means no questions are left, so the level tap opens nothing and shows the
        // ad dialog instead, though it still records the stars ("2" for buttongoto3).
        hosi.setprefSETTEIsyokai("HyoujiCount", "0");
        hosi.findViewById(R.id.buttongoto3).performClick();
        assertNull(shadowOf(hosi).getNextStartedActivity());
        assertEquals("2", hosi.globals.g_hosi);
        assertTrue(message().startsWith("現在0 問"));
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("5", hosi.getprefSETTEIsyokai2("HyoujiCount"));
        assertTrue(message().contains("問題が5問"));
        // Reset to 0, the second ad still yields 10, so the reward follows which ad this is, not
        // the stored count.
        hosi.setprefSETTEIsyokai("HyoujiCount", "0");
        hosi.findViewById(R.id.buttongoto4).performClick();
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("10", hosi.getprefSETTEIsyokai2("HyoujiCount"));
        hosi.setprefSETTEIsyokai("HyoujiCount", "0");
        hosi.findViewById(R.id.buttongoto1).performClick();
        press(AlertDialog.BUTTON_NEUTRAL);
        // The third ad brings nothing: the count stays 0 and the dialog reports that an ad is
        // being prepared.
        assertEquals("0", hosi.getprefSETTEIsyokai2("HyoujiCount"));
        assertTrue(message().startsWith("広告を準備中"));
        // The count is still 0 from the step before, so this tap shows the ad dialog again, and
        // its negative button opens the all-in-one app's store page.
        hosi.findViewById(R.id.buttongoto2).performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("market://details?id=com.nihonnosikakuAll.englishstudy", shadowOf(hosi).getNextStartedActivity().getDataString());
    }

    @Test
    public void returnClearsTheYearsOffersAdsAndCloses() throws Exception {
        HOSISETTRI hosi = levelScreen(R.id.buttonGOZEN);
        // With a count of 2, return clears the first two years and keeps "R6", then shows the ad
        // dialog because the question count is 0, and closes the screen.
        hosi.globals.g_nendo = new String[] {"R4", "R5", "R6"};
        hosi.globals.g_nendoCount = 2;
        hosi.setprefSETTEIsyokai("HyoujiCount", "0");
        hosi.findViewById(R.id.buttonRETURN).performClick();
        assertArrayEquals(new String[] {null, null, "R6"}, hosi.globals.g_nendo);
        assertTrue(message().startsWith("現在0 問"));
        assertTrue(hosi.isFinishing());
    }
}
