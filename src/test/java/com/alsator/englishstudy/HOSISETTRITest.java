package com.alsator.englishstudy;

import static com.alsator.englishstudy.MainActivityTest.next;
import static com.alsator.englishstudy.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HOSISETTRITest {
    KAMOKUGamen kamoku;

    /** From the launcher's Start, with a download stored, to the subject screen, then a subject. */
    HOSISETTRI levelScreen(int subject) throws InterruptedException {
        if (kamoku == null) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.setprefSETTEIsyokai("syokaiDownLoad", "1");
            tap(main, R.id.buttonSTARTGAMEN);
            kamoku = next(main, KAMOKUGamen.class);
        }
        kamoku.findViewById(subject).performClick();
        return next(kamoku, HOSISETTRI.class);
    }

    @Test
    public void morningLeadsToGamen1WithThePlainHeading() throws Exception {
        HOSISETTRI hosi = levelScreen(R.id.buttonGOZEN);
        assertEquals(View.VISIBLE, hosi.findViewById(R.id.ShowTextaaaaaaaa122).getVisibility());
        assertEquals(View.GONE, hosi.findViewById(R.id.ShowTextaaaaaaaa12).getVisibility());
        hosi.findViewById(R.id.buttongoto1).performClick();
        next(hosi, GAMEN1.class);
    }

    @Test
    public void afternoonLeadsToGamen1gogoWithTheOtherHeadingUntilMorningIsChosen() throws Exception {
        HOSISETTRI hosi = levelScreen(R.id.buttonGOGO);
        assertEquals(View.VISIBLE, hosi.findViewById(R.id.ShowTextaaaaaaaa12).getVisibility());
        assertEquals(View.GONE, hosi.findViewById(R.id.ShowTextaaaaaaaa122).getVisibility());
        hosi.findViewById(R.id.buttongoto2).performClick();
        next(hosi, GAMEN1gogo.class);
        levelScreen(R.id.buttonGOGO);
        assertEquals(BuildConfig.APPLICATION_ID + "_gogo", kamoku.globals.g_syoseki);
        HOSISETTRI morning = levelScreen(R.id.buttonGOZEN);
        assertEquals(View.VISIBLE, morning.findViewById(R.id.ShowTextaaaaaaaa122).getVisibility());
        morning.findViewById(R.id.buttongoto2).performClick();
        next(morning, GAMEN1.class);
    }
}
