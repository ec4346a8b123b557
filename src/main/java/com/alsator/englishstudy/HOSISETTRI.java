/*
 * Serves as a menu screen that picks one of four question groups and opens the quiz screen, while
 * limiting some builds to a stored question allowance that rewarded ads can raise. onCreate sets
 * the shared flag from the package name, starts loading two rewarded ads, sizes the buttons from a
 * stored setting and picks which heading to show. Each group button writes the screen mode and
 * group into the shared Globals object. It then opens the quiz, or shows the ad dialog when the
 * allowance in the "SETTEI" preferences is "0" and the flag is 1. Watching an ad adds to that
 * stored allowance.
 */
package com.alsator.englishstudy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class HOSISETTRI extends AppCompatActivity {
    /**
     * Application-wide state shared with the quiz screens; it is assigned in onCreate, so every
     * handler here relies on onCreate having run first.
     */
    Globals globals;

    private final String TAG_mob = HOSISETTRI.class.getSimpleName();
    /**
     * Ad from the first ad unit, which the dialog tries first; it is null until loading ends and
     * becomes null again after it is dismissed, fails to show or fails to load.
     */
    private RewardedAd rewardedAd_mob;
    /**
     * Fallback ad from the second ad unit, shown only when the first is null; it follows the same
     * null rules.
     */
    private RewardedAd rewardedAd_mob2;
    private final String TAG = HOSISETTRI.class.getSimpleName();
    private RewardedAd rewardedAd;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosisettei);

        //g_applicationクラスのインスタンスを取得
        globals = (Globals)this.getApplication();
        //パッケージ名によって、フラグ設定
        if(this.getPackageName().equals("com.nihonnosikakuAll_koukoku.englishstudy"))
        {
            // The two exact package names are tested before the "_kakindesu" substring, so they
            // keep their fixed values; every other package gets 0. Only flag 1 lets the allowance
            // check open the ad dialog.
            globals.g_alsatorFlag=1;
        }
        else if(this.getPackageName().equals("com.nihonnosikakuAll.englishstudy"))
        {
            globals.g_alsatorFlag=0;
        }
        else if (this.getPackageName().contains("_kakindesu"))
        {
            globals.g_alsatorFlag=1;
        }
        else
        {
            globals.g_alsatorFlag=0;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous and the callbacks run later, so both references stay null until
        // then; a tap on the ad button before loading ends falls through to the next ad or to the
        // not-ready message.
        RewardedAd.load(this, getString(R.string.CAPKOUKOKU1),
                adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAd_mob = ad;
                        Log.d(TAG_mob, "Ad was loaded.");

                        rewardedAd_mob.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d(TAG_mob, "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                Log.d(TAG_mob, "Ad dismissed fullscreen content.");
                                // Clearing the reference after dismissal keeps a used ad from
                                // being shown twice; the only loads in this class are in onCreate,
                                // so a new ad needs the activity to be created again.
                                rewardedAd_mob = null;

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.e(TAG_mob, "Ad failed to show fullscreen content.");
                                // Cleared for the same reason, so the dialog moves on to the
                                // second ad next time.
                                rewardedAd_mob = null;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d(TAG_mob, "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d(TAG_mob, "Ad showed fullscreen content.");
                            }
                        });
                    }


                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Ad failed to load.
                        Log.d(TAG_mob, loadAdError.toString());
                        // Leaves the first slot null, so the dialog tries the second ad instead.
                        rewardedAd_mob = null;
                    }
                }
        );

        //second
        AdRequest adRequest2 = new AdRequest.Builder().build();
        RewardedAd.load(this, getString(R.string.CAPKOUKOKU2),
                adRequest2,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAd_mob2 = ad;
                        Log.d(TAG_mob, "Ad was loaded.");

                        rewardedAd_mob2.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d(TAG_mob, "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                Log.d(TAG_mob, "Ad dismissed fullscreen content.");
                                rewardedAd_mob2 = null;

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.e(TAG_mob, "Ad failed to show fullscreen content.");
                                rewardedAd_mob2 = null;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d(TAG_mob, "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d(TAG_mob, "Ad showed fullscreen content.");
                            }
                        });
                    }


                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Ad failed to load.
                        Log.d(TAG_mob, loadAdError.toString());
                        // Leaves the second slot null; with both slots null the dialog shows the
                        // not-ready message.
                        rewardedAd_mob2 = null;
                    }
                }
        );


        // 端末の画面高さを取得する（highTotal）
        Display disp = getWindowManager().getDefaultDisplay();
        Point disp_size = new Point();
        // Fills the point with the pixel size of the default display; only its height is used, to
        // scale the five buttons.
        disp.getSize(disp_size);
        int view_height;
        int highTotal = disp_size.y;
        // The stored size choice defaults to "1" when never set, so a fresh install gets the
        // tallest buttons.
        String buttonSize = getprefSETTEI("ButtonSIZE");
        // Integer division truncates: on a 1920 pixel tall screen, choice "3" gives 1920 / 13 =
        // 147.69, stored as 147 pixels.
        if (buttonSize.equals("1")) {
            view_height = highTotal / 8; //1080 / 8 = 135　(高さの8分の1になる。）
        } else if (buttonSize.equals("2")) {
            view_height = highTotal / 10; //1080 / 10 = 108　(高さの10分の1になる。）
        } else if (buttonSize.equals("3")) {
            view_height = highTotal / 13; //1080 / 13 = 83　(高さの13分の1になる。）
        } else if (buttonSize.equals("4")) {
            view_height = highTotal / 16; //1080 / 16 = 67　(高さの16分の1になる。）
        } else {
            // Any value other than "1" to "4" lands here and gets the smallest height.
            view_height = highTotal / 18; //1080 / 18 = 60　(高さの18分の1になる。）
        }
        ((Button)findViewById(R.id.buttongoto1)).setHeight(view_height);
        ((Button)findViewById(R.id.buttongoto2)).setHeight(view_height);
        ((Button)findViewById(R.id.buttongoto3)).setHeight(view_height);
        ((Button)findViewById(R.id.buttongoto4)).setHeight(view_height);
        ((Button)findViewById(R.id.buttonRETURN)).setHeight(view_height);

        // 書籍の種類に応じて表示するテキストを切り替える。
        if(globals.g_syoseki.indexOf("_gogo") != -1)
        {
            // Exactly one of the two headings stays visible, chosen by whether the book name in
            // Globals contains "_gogo"; the same test picks the quiz screen in the click handlers.
            findViewById(R.id.ShowTextaaaaaaaa122).setVisibility(View.GONE);
            findViewById(R.id.ShowTextaaaaaaaa12).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.ShowTextaaaaaaaa12).setVisibility(View.GONE);
            findViewById(R.id.ShowTextaaaaaaaa122).setVisibility(View.VISIBLE);
        }


        // Kakin_Flag is compared with equals, so it must be non-null in Globals by this point.
        if(globals.Kakin_Flag.equals("ON"))
        {
            findView();
        }
    }


    // 設定値を取得する（未設定時は「1」）
    public String getprefSETTEI(String key) {
        // Reads from the app-private "SETTEI" file, which also holds the allowance and the
        // purchase state; the default "1" differs from the "5" used by getprefSETTEIsyokai2.
        SharedPreferences pref = getSharedPreferences("SETTEI", MODE_PRIVATE);
        return pref.getString(key, "1");
    }

    /**
     * Handles the first group button with mode "MONDAI" and group "0"; the other three handlers
     * differ only in the group string. Globals is written before the allowance check, so it
     * changes even when the ad dialog appears instead of the quiz.
     */
    public void onClick_GOTO1(View v) {
        globals.g_gamenMode = "MONDAI";
        globals.g_hosi = "0";

        // The allowance defaults to "5" when unset, so a new install can open the quiz; only the
        // exact string "0" together with flag 1 blocks it.
        if(getprefSETTEIsyokai2("HyoujiCount").equals("0") && globals.g_alsatorFlag == 1)
        {
            kakinMessage();
        }
        else
        {
            // 画面遷移用のインテント作成
            Intent intent;

            // Book names containing "_gogo" open GAMEN1gogo and all others open GAMEN1; the quiz
            // screen reads the mode and group just stored.
            if(globals.g_syoseki.indexOf("_gogo") != -1)
            {
                intent = new Intent(HOSISETTRI.this, GAMEN1gogo.class);
            }
            else
            {
                intent = new Intent(HOSISETTRI.this, GAMEN1.class);
            }
            // 画面遷移
            startActivity(intent);
        }

    }

    /**
     * Same flow as the first handler with group "1".
     */
    public void onClick_GOTO2(View v) {
        globals.g_gamenMode = "MONDAI";
        globals.g_hosi = "1";

        if(getprefSETTEIsyokai2("HyoujiCount").equals("0") && globals.g_alsatorFlag == 1)
        {
            kakinMessage();
        }
        else
        {
            // 画面遷移用のインテント作成
            Intent intent;

            if(globals.g_syoseki.indexOf("_gogo") != -1)
            {
                intent = new Intent(HOSISETTRI.this, GAMEN1gogo.class);
            }
            else
            {
                intent = new Intent(HOSISETTRI.this, GAMEN1.class);
            }
            // 画面遷移
            startActivity(intent);
        }
    }

    /**
     * Same flow as the first handler with group "2".
     */
    public void onClick_GOTO3(View v) {
        globals.g_gamenMode = "MONDAI";
        globals.g_hosi = "2";

        if(getprefSETTEIsyokai2("HyoujiCount").equals("0") && globals.g_alsatorFlag == 1)
        {
            kakinMessage();
        }
        else
        {
            // 画面遷移用のインテント作成
            Intent intent;

            if(globals.g_syoseki.indexOf("_gogo") != -1)
            {
                intent = new Intent(HOSISETTRI.this, GAMEN1gogo.class);
            }
            else
            {
                intent = new Intent(HOSISETTRI.this, GAMEN1.class);
            }
            // 画面遷移
            startActivity(intent);
        }
    }

    /**
     * Same flow as the first handler with group "3".
     */
    public void onClick_GOTO4(View v) {
        globals.g_gamenMode = "MONDAI";
        globals.g_hosi = "3";

        if(getprefSETTEIsyokai2("HyoujiCount").equals("0") && globals.g_alsatorFlag == 1)
        {
            kakinMessage();
        }
        else
        {
            // 画面遷移用のインテント作成
            Intent intent;
            if(globals.g_syoseki.indexOf("_gogo") != -1)
            {
                intent = new Intent(HOSISETTRI.this, GAMEN1gogo.class);
            }
            else
            {
                intent = new Intent(HOSISETTRI.this, GAMEN1.class);
            }

            // 画面遷移
            startActivity(intent);
        }
    }

    // 画面を閉じる時、過去の年度をリセットする
    public void onClick_RETURN(View v) {
        // 配列の値をNULLにする。
        for (int i = 0; i < globals.g_nendoCount; i++) {
            // Clears the first g_nendoCount entries of g_nendo; a count larger than the array
            // length would throw ArrayIndexOutOfBoundsException.
            globals.g_nendo[i] = null;
        }
        // Uses the same allowance test as the group buttons.
        if(getprefSETTEIsyokai2("HyoujiCount").equals("0") && globals.g_alsatorFlag == 1)
        {
            kakinMessage();
        }
        finish();
    }


    private boolean checkGooglePlayServicesAvailable() {
        final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if (status == ConnectionResult.SUCCESS) {
            return true;
        }

        if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
            final Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(status, this, 1);
            if (errorDialog != null) {
                errorDialog.show();
            }
        }
        return false;
    }


    /**
     * Writes a string into "SETTEI" with commit, which saves synchronously before returning.
     */
    public void setprefSETTEI(String key, String value) {
        SharedPreferences pref = getSharedPreferences("SETTEI", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }


    /**
     * Builds the three-button dialog shown when the allowance is used up: close it, open the page
     * at the URL in R.string.YUURYOUURL, or watch a rewarded ad. The message shows the current
     * allowance read from preferences.
     */
    public void kakinMessage()
    {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("お知らせ");
        adb.setMessage("現在" + getprefSETTEIsyokai2("HyoujiCount")+ " 問解くことができます。\n広告を閲覧すると、問題数が５問追加されます。\n広告を閲覧しますか？");
        adb.setPositiveButton("いいえ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {

            }
        });

        // Both branches open the same URL; only the button label depends on whether the package
        // name contains "_kakindesu".
        if(this.getPackageName().contains("_kakindesu"))
        {
            adb.setNegativeButton("【他試験も収録】統合版アプリのページを見る", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    // ACTION_VIEW hands the URI to whatever app handles it; startActivity throws
                    // ActivityNotFoundException if no app does.
                    Uri uri = Uri.parse(getString(R.string.YUURYOUURL));
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }
            });
        }
        else
        {
            adb.setNegativeButton("広告不要の有料版アプリのページを見る", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    Uri uri = Uri.parse(getString(R.string.YUURYOUURL));
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }
            });
        }

        // Tries the first ad, then the second, then reports that no ad is ready.
        adb.setNeutralButton("広告を見る", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // A separate builder for the result message, created on each tap; inside this
                // handler it shadows the outer dialog builder.
                final AlertDialog.Builder adb = new AlertDialog.Builder(HOSISETTRI.this);
                if (rewardedAd_mob != null)
                {
                    rewardedAd_mob.show(HOSISETTRI.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            Log.d(TAG_mob, "The user earned the reward.");
                            // The allowance is read again when the reward arrives, so the bonus
                            // adds to the current value: stored "0" becomes 0 + 5 = 5.
                            // Integer.parseInt throws NumberFormatException if the stored text is
                            // not a number.
                            int cnt = Integer.parseInt(getprefSETTEIsyokai2("HyoujiCount")) + 5;
                            setprefSETTEIsyokai("HyoujiCount", String.valueOf(cnt));
                            adb.setTitle("報酬の取得");
                            adb.setMessage("広告を視聴いただきまして、ありがとうございました。\n\n\n\n問題が" + String.valueOf(cnt) + "問解けるようになりました。");
                            adb.setPositiveButton("OK", null);
                            adb.show();
                        }
                    });
                }
                else
                {
                    Log.d(TAG_mob, "The rewarded ad wasn't ready yet.");
                    if (rewardedAd_mob2 != null)
                    {
                        rewardedAd_mob2.show(HOSISETTRI.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                Log.d(TAG_mob, "The user earned the reward.");
                                // The second ad adds 10, so stored "0" becomes 10, and the message
                                // shows the new total.
                                int cnt = Integer.parseInt(getprefSETTEIsyokai2("HyoujiCount")) + 10;
                                setprefSETTEIsyokai("HyoujiCount", String.valueOf(cnt));
                                adb.setTitle("報酬の取得");
                                adb.setMessage("広告を視聴いただきまして、ありがとうございました。\n\n\n\n問題が" + String.valueOf(cnt) + "問解けるようになりました。");
                                adb.setPositiveButton("OK", null);
                                adb.show();
                            }
                        });
                    }
                    else
                    {
                        // Reached only when both references are null, because neither ad loaded or
                        // both were already used.
                        Log.d(TAG_mob, "The rewarded ad wasn't ready yet.");
                        adb.setTitle("お知らせ");
                        adb.setMessage("広告を準備中です。時間をおいてから、再度ボタンを押してください。");
                        adb.setPositiveButton("OK", null);
                        adb.show();
                    }
                }
            }
        });
        adb.create().show();
    }

    /**
     * Reloads Kakin_Flag from preferences only while it is "ON"; once it holds any other value,
     * this method leaves it unchanged. A missing "Kakin" key keeps "ON".
     */
    public void getprefSETTEIKakin() {
        if(globals.Kakin_Flag.equals("ON"))
        {
            SharedPreferences pref = getSharedPreferences("SETTEI", MODE_PRIVATE);
            globals.Kakin_Flag = pref.getString("Kakin", "ON");
        }
    }

    // 課金状態を保存する
    public void setprefSETTEIKakin(String kakin_jyoutai) {
        // Saves the purchase state and copies it into Globals, so later checks of Kakin_Flag in
        // this process see it without reading preferences.
        SharedPreferences pref = getSharedPreferences("SETTEI", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("Kakin", kakin_jyoutai);
        editor.commit();
        globals.Kakin_Flag = kakin_jyoutai;
    }


    private void loadRewardedVideoAd()
    {
    }

    /**
     * Reads a setting with default "5", which acts as the starting question allowance for
     * "HyoujiCount".
     */
    public String getprefSETTEIsyokai2(String key) {
        SharedPreferences pref = getSharedPreferences("SETTEI", MODE_PRIVATE);
        return pref.getString(key, "5");
    }

    /**
     * Performs the same write as setprefSETTEI; here it stores the new allowance after a reward.
     */
    public void setprefSETTEIsyokai(String key, String value) {
        SharedPreferences pref = getSharedPreferences("SETTEI", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private void findView()
    {
    }
}
