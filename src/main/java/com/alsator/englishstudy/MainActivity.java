/*
 * Runs the home screen of the study app: onCreate starts loading two rewarded ads, sets the
 * app-wide Globals flag from the package name, sizes the five menu buttons from a stored setting
 * and shows a notice on first launch. All settings are strings in the private "SETTEI" preferences
 * file, read through several getters that differ only in the default they return, so the same key
 * can read differently depending on the getter used. The buttons lead to other screens, to a
 * review prompt driven by a press counter, to a reward dialog that plays whichever preloaded ad is
 * ready, and to a worker thread that opens a stored shopping link and replaces it with one fetched
 * from a book search web API.
 */
package com.alsator.englishstudy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Calendar;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MainActivity extends AppCompatActivity {
    /**
     * Application object cast from getApplication(); onCreate sets g_alsatorFlag on it, and
     * onClick_buttonapple later reads that flag to pick which reward dialog to show.
     */
    Globals globals;

    private Spinner spinner01 ;
    private Spinner spinner02 ;

    private  RewardedAd rewardedAd;
    private final String TAG = "MainActivity";
    private final String TAG_mob = "MainActivity";
    /**
     * Preloaded rewarded ads for the two ad unit ids. Each is null until its load succeeds and is
     * set back to null when the ad is dismissed or fails to show, so the reward dialogs try the
     * first, then the second.
     */
    private RewardedAd rewardedAd_mob;
    private RewardedAd rewardedAd_mob2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // AdMobのチェック
        //1つ目
        AdRequest adRequest = new AdRequest.Builder().build();
        // Both loads are asynchronous and their callbacks fill the fields later, so a reward
        // button pressed right after start may find both fields still null and get the please-wait
        // notice.
        RewardedAd.load(this, getString(R.string.CAPKOUKOKU1),adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG_mob, loadAdError.toString());
                rewardedAd_mob = null;
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                // The full-screen callback is attached at load time so that dismissing this ad
                // clears this same field.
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
                        // Set the ad reference to null so you don't show the ad a second time.
                        Log.d(TAG_mob, "Ad dismissed fullscreen content.");
                        rewardedAd_mob = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.e(TAG_mob, "Ad failed to show fullscreen content.");
                        // A failed show also drops the ad, so the next press falls through to the
                        // second ad or to the please-wait notice.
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
        });
        //2つ目
        AdRequest adRequest2 = new AdRequest.Builder().build();
        // Second ad unit, loaded the same way; the dialogs use it only when the first field is
        // null.
        RewardedAd.load(this, getString(R.string.CAPKOUKOKU2),adRequest2, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG_mob, loadAdError.toString());
                rewardedAd_mob2 = null;
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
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
                        // Set the ad reference to null so you don't show the ad a second time.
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
        });

        //オブジェクトの生成
        globals = (Globals) getApplication( ) ;
        // The package-name checks below always assign g_alsatorFlag, so their result
        // replaces whatever this call left there.
        globals.setAlsatorFlag();

        //無料広告版フラグの制御
        if (getPackageName().equals("com.nihonnosikakuAll_koukoku.englishstudy")){
            // The ad-supported full package and any package name containing "_kakindesu" get flag
            // 1, which selects the question-count reward. The plain full package and every other
            // name get 0, which selects the background-change reward.
            globals.g_alsatorFlag = 1;
        }else if (getPackageName().equals("com.nihonnosikakuAll.englishstudy")){
            globals.g_alsatorFlag = 0;
        }else if (getPackageName().contains("_kakindesu")){
            //○○○○_kakindesuのアプリの場合
            globals.g_alsatorFlag = 1;
        }else {
            globals.g_alsatorFlag =  0 ;
        }

        //アプリ名で初期化
        globals.GlobalsAllInit(getprefSETTEI_app("APP"));

        //ボタンの高さを設定
        Display display = getWindowManager().getDefaultDisplay( ) ;
        // Button height is a fraction of the display height chosen by the stored ButtonSIZE: "1"
        // gives 1/8, "2" gives 1/10, "3" gives 1/13, "4" gives 1/16, and anything else 1/18. With
        // nothing stored, getprefSETTEI2 returns "4", so on a 1920-pixel-tall display each button
        // is 1920/16 = 120 pixels.
        Point point = new Point();
        display.getSize(point) ;
        int displaySizeY  = point.y ;
        int ButtonSIZE = 0 ;
        String buttonSize = getprefSETTEI2("ButtonSIZE");
        // Writing the value back stores the default "4" on first run, so later reads of ButtonSIZE
        // through getprefSETTEI (default "1") see "4" rather than "1".
        setprefSETTEI("ButtonSIZE", buttonSize);
        if (buttonSize.equals("1")){
            ButtonSIZE = displaySizeY / 8;
        }else if (buttonSize.equals("2")){
            ButtonSIZE = displaySizeY / 10;
        }else if (buttonSize.equals("3")){
            ButtonSIZE = displaySizeY / 13;
        }else if (buttonSize.equals("4")){
            ButtonSIZE = displaySizeY / 16;
        }else{
            ButtonSIZE = displaySizeY / 18 ;
        }
        // All five menu buttons get the same height in pixels.
        Button button03 = findViewById( R.id.buttonSTARTGAMEN ) ;
        button03.setHeight(ButtonSIZE);
        Button button04 = findViewById( R.id.buttonSETTEI ) ;
        button04.setHeight(ButtonSIZE);
        Button button05 = findViewById( R.id.buttonSYUTTEN ) ;
        button05.setHeight(ButtonSIZE);
        Button button06 = findViewById( R.id.buttonKAITOU ) ;
        button06.setHeight(ButtonSIZE);
        Button button07 = findViewById( R.id.buttonapple ) ;
        button07.setHeight(ButtonSIZE);

        // カレンダーを取得
        Calendar date = Calendar.getInstance() ;
        date.get(Calendar.YEAR) ;
        date.get(Calendar.MONTH) ;
        date.get(Calendar.DATE) ;
        date.get(Calendar.DAY_OF_WEEK) ;

        // 一番最初の起動の時
        String syokaiKidou = getprefSETTEIsyokai2("syokaikidou");
        // getprefSETTEIsyokai2 defaults to "0", so this branch runs only while syokaikidou is
        // unset. The flag is stored as "1" before the dialog is built, so the notice appears on
        // one launch only.
        if (syokaiKidou.equals("0")){
            setprefSETTEIsyokai("syokaikidou","1" );
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("お知らせ");
            builder.setMessage("この度は、ダウンロード頂きましてありがとうございます。\n「お問い合わせ」→「最新問題のダウンロード」ボタンから最新問題を取得してご使用ください。\n画像が表示されない問題がある場合は、設定画面の画像モードでご調整ください。");
            builder.setPositiveButton("OK", null);
            builder.show();
        }
    }

    /**
     * Reads the stream line by line and joins the lines with no separator, because readLine strips
     * line terminators; "a\nb" becomes "ab". It decodes with the platform default charset and
     * closes the stream through the reader.
     */
    static String InputStreamToString(InputStream is) throws IOException{
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) { sb.append(line); }
        br.close();
        return sb.toString();
    }
    /**
     * The read getters share the SETTEI file and differ only in their default: this one returns
     * "1", getprefSETTEIsyokai2 "0", getprefSETTEI2 "4", getprefSETTEI_app the package name, and
     * getprefSETTEIKoukoku a fixed shopping link.
     */
    public String getprefSETTEI(String key){
        SharedPreferences objSharedPreference = getSharedPreferences("SETTEI" , MODE_PRIVATE) ;
        return objSharedPreference.getString(key , "1") ;
    }
    //getprefSETTEIKoukoku
    public String getprefSETTEIKoukoku(String key){
        SharedPreferences objSharedPreference = getSharedPreferences("SETTEI" , MODE_PRIVATE) ;
        return objSharedPreference.getString(key , "http://hb.afl.rakuten.co.jp/hsc/YOUR_RAKUTEN_AFFILIATE_ID/?scid=af_shop_txt&link_type=text&ut=eyJwYWdlIjoic2hvcCIsInR5cGUiOiJ0ZXh0IiwiY29sIjowLCJ0YXIiOjEsImNhdCI6IjEiLCJiYW4iOiJuYW1lIn0%3D") ;
    }
    public String getprefSETTEIsyokai2(String key){
        SharedPreferences objSharedPreference = getSharedPreferences("SETTEI" , MODE_PRIVATE) ;
        return objSharedPreference.getString(key , "0") ;
    }

    /**
     * The three setters do the same thing. commit() writes synchronously on the calling thread,
     * which for setprefSETTEI includes the worker thread in onClick_buttonKAITOU.
     */
    public void setprefSETTEIsyokai(String key , String value){
        SharedPreferences objSharedPreference = getSharedPreferences("SETTEI" , MODE_PRIVATE) ;
        SharedPreferences.Editor objEditor = objSharedPreference.edit();
        objEditor.putString(key, value);
        //保存
        objEditor.commit();
    }

    public String getprefSETTEI2(String key){
        SharedPreferences objSharedPreference = getSharedPreferences("SETTEI" , MODE_PRIVATE) ;
        return objSharedPreference.getString(key , "4") ;
    }

    /**
     * Used in onCreate so that, until APP is stored, Globals is initialised with this app's own
     * package name.
     */
    public String getprefSETTEI_app(String key){
        SharedPreferences objSharedPreference = getSharedPreferences("SETTEI" , MODE_PRIVATE) ;
        return objSharedPreference.getString(key , getPackageName()) ;
    }

    public void setprefSETTEI_app(String key , String value){
        SharedPreferences objSharedPreference = getSharedPreferences("SETTEI" , MODE_PRIVATE) ;
        SharedPreferences.Editor objEditor = objSharedPreference.edit();
        objEditor.putString(key, value);
        //保存
        objEditor.commit();
    }

    public void setprefSETTEI(String key , String value){
        SharedPreferences objSharedPreference = getSharedPreferences("SETTEI" , MODE_PRIVATE) ;
        SharedPreferences.Editor objEditor = objSharedPreference.edit();
        objEditor.putString(key, value);
        //保存
        objEditor.commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    public void onClick_buttonSETTEI(View view){
        Intent intent = new Intent(MainActivity.this , SETTEIGAMEN.class);
        startActivity(intent);
    }

    public void onClick_buttonSYUTTEN(View view){
        Intent intent = new Intent(MainActivity.this , SYUTENGAMEN.class);
        startActivity(intent);
    }

    //スタート画面へ
    public void onClick_STARTGAMEN(View view) {
        // Start stays blocked while syokaiDownLoad still reads "0", the default; only a stored
        // value other than "0" lets the user through.
        String s01 = getprefSETTEIsyokai2("syokaiDownLoad");
        if (s01.equals("0")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("お知らせ");
            builder.setMessage("「お問い合わせ」画面で「最新問題ダウンロード」を実行してからご使用ください。");
            builder.setPositiveButton("OK", null);
            builder.show();
        }else{
            //レビューの起動カウントを更新する
            int kidouKaisu = Integer.parseInt(getprefSETTEI("reviewkidoukaisu"));
            // At 30 or 31 the review request replaces navigation for this press. At 31 the count
            // is reset to 1 first. At 30 it is left as is unless OK is pressed, which stores 35 so
            // that the next press takes the counting branch.
            if ((kidouKaisu == 30)||(kidouKaisu == 31)) {
                if (kidouKaisu >= 31){
                    setprefSETTEI("reviewkidoukaisu", String.valueOf(1));
                }

                AlertDialog.Builder builder3 = new AlertDialog.Builder(MainActivity.this).setTitle("最新問題の更新").setMessage("現在レビュー評価が低く、最新問題の無料更新が難しい状況です。無料更新を続けるためには、アプリストアで常時購入されている必要があります。\n今後も最新問題の無料アップデートを続けるためにレビューコメント・評価をお願いできないでしょうか。").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //レビューの起動カウントを更新する
                        Integer.parseInt(getprefSETTEI("reviewkidoukaisu"));
                        setprefSETTEI("reviewkidoukaisu", String.valueOf(35));
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(i);


                    }
                }).setNegativeButton("Cancel" , null);
                builder3.show() ;

            } else {
                // Otherwise the count grows by one up to 171 and then wraps: 29 becomes 30, so the
                // following press shows the review request, and 171 becomes 1. Starting from 35
                // (set by OK), the stored count reaches 30 again after 166 more presses.
                if (kidouKaisu <= 170) {
                    kidouKaisu += 1;
                } else {
                    kidouKaisu = 1;
                }
                setprefSETTEI("reviewkidoukaisu", String.valueOf(kidouKaisu));

                // KAMOKUGamen is started from a new worker thread rather than from the click
                // handler's thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MainActivity.this, KAMOKUGamen.class);
                        startActivity(intent);

                        try {
                            String koukokuURL = getprefSETTEIKoukoku("KOUKOKU_URL");
                            String defaultURL = "http://hb.afl.rakuten.co.jp/hsc/YOUR_RAKUTEN_AFFILIATE_ID/?scid=af_shop_txt&link_type=text&ut=eyJwYWdlIjoic2hvcCIsInR5cGUiOiJ0ZXh0IiwiY29sIjowLCJ0YXIiOjEsImNhdCI6IjEiLCJiYW4iOiJuYW1lIn0%3D";
                            koukokuURL.equals(defaultURL);
                        } catch (Exception e) {
                        }
                    }
                });
                thread.start();
            }
        }
    }

    /**
     * The reward offered depends on globals.g_alsatorFlag as set in onCreate: 1 offers five more
     * questions, and any other value offers a new background image.
     */
    public void onClick_buttonapple(View view){
        //広告の制御
        if (globals.g_alsatorFlag == 1){

            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(this);
            alertDialog2.setTitle("お知らせ");
            // The count shown is HyoujiCount, read with the default "0".
            alertDialog2.setMessage("現在" + getprefSETTEIsyokai2("HyoujiCount") + " 問解くことができます。\n広告を閲覧すると、問題数が５問追加されます。\n広告を閲覧しますか？");
            alertDialog2.setPositiveButton("いいえ", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            // Both captions open the same YUURYOUURL string resource; only the label changes,
            // depending on whether the package name contains "_kakindesu".
            alertDialog2.setNegativeButton(getPackageName().contains("_kakindesu")
                    ? "【他試験も収録】統合版アプリのページを見る"
                    : "広告不要の有料版アプリのページを見る", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Uri uri = Uri.parse(getString(R.string.YUURYOUURL));
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                }
            });

            alertDialog2.setNeutralButton("広告を見る", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The first ad is tried, then the second, then a please-wait notice. adb is
                    // built here so that the reward callback can show its result dialog over this
                    // activity.
                    final AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);
                    if(rewardedAd_mob != null){
                        rewardedAd_mob.show(MainActivity.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                // Handle the reward.
                                Log.d(TAG_mob, "The user earned the reward.");
                                // Adds five to the stored count: with HyoujiCount at "3", the
                                // stored and displayed value becomes 8. The count is raised only
                                // inside the earned-reward callback, not when the ad is merely
                                // shown or dismissed.
                                int cnt = Integer.parseInt(getprefSETTEIsyokai2("HyoujiCount")) + 5 ;
                                setprefSETTEIsyokai("HyoujiCount", String.valueOf(cnt));

                                adb.setTitle("報酬の取得");
                                adb.setMessage("広告を視聴いただきまして、ありがとうございました。\n\n\n\n問題が"+ String.valueOf(cnt) + "問解けるようになりました。");
                                adb.setPositiveButton("OK", null);
                                adb.show();
                            }
                        });
                    } else {
                        Log.d(TAG_mob, "The rewarded ad wasn't ready yet.");
                        if(rewardedAd_mob2 != null){
                            // Same reward handling as the first ad unit, used when rewardedAd_mob
                            // is null.
                            rewardedAd_mob2.show(MainActivity.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    // Handle the reward.
                                    Log.d(TAG_mob, "The user earned the reward.");
                                    int cnt = Integer.parseInt(getprefSETTEIsyokai2("HyoujiCount")) + 5 ;
                                    setprefSETTEIsyokai("HyoujiCount", String.valueOf(cnt));

                                    adb.setTitle("報酬の取得");
                                    adb.setMessage("広告を視聴いただきまして、ありがとうございました。\n\n\n\n問題が"+ String.valueOf(cnt) + "問解けるようになりました。");
                                    adb.setPositiveButton("OK", null);
                                    adb.show();
                                }
                            });
                        } else {
                            Log.d(TAG_mob, "The rewarded ad wasn't ready yet.");
                            adb.setTitle("お知らせ");
                            adb.setMessage("広告を準備中です。時間をおいてから、再度ボタンを押してください。");
                            adb.setPositiveButton("OK", null);
                            adb.show();
                        }
                    }
                }
            });
            alertDialog2.create().show();
        }else{
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("お知らせ");
            // Shown when g_alsatorFlag is not 1. The reward here changes the background
            // instead of adding questions.
            alertDialog.setMessage("広告を閲覧すると、背景画像を変更することが変わります。\n気分転換にどうですか？");
            alertDialog.setPositiveButton("いいえ", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.setNeutralButton("広告を見る", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                   final AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);
                   // Same first-then-second fallback as the other dialog, but the reward calls
                   // haikeihenkou before the thank-you dialog.
                   if(rewardedAd_mob != null){
                       rewardedAd_mob.show(MainActivity.this, new OnUserEarnedRewardListener() {
                           @Override
                           public void onUserEarnedReward(RewardItem rewardItem) {
                               // Handle the reward.
                               Log.d(TAG_mob, "The user earned the reward.");
                               //動画閲覧後の処理
                               //背景を変更する。
                               haikeihenkou();

                               adb.setTitle("報酬の取得");
                               adb.setMessage("広告を視聴いただきまして、ありがとうございました。\n\n\n\n背景画像を変更しましたので、お楽しみください。");
                               adb.setPositiveButton("OK", null);
                               adb.show();
                           }
                       });
                   } else {
                       Log.d(TAG_mob, "The rewarded ad wasn't ready yet.");
                       if(rewardedAd_mob2 != null){
                           rewardedAd_mob2.show(MainActivity.this, new OnUserEarnedRewardListener() {
                               @Override
                               public void onUserEarnedReward(RewardItem rewardItem) {
                                   // Handle the reward.
                                   Log.d(TAG_mob, "The user earned the reward.");
                                   //動画閲覧後の処理
                                   //背景を変更する。
                                   haikeihenkou();

                                   adb.setTitle("報酬の取得");
                                   adb.setMessage("広告を視聴いただきまして、ありがとうございました。\n\n\n\n背景画像を変更しましたので、お楽しみください。");
                                   adb.setPositiveButton("OK", null);
                                   adb.show();
                               }
                           });
                       } else {
                           Log.d(TAG_mob, "The rewarded ad wasn't ready yet.");
                           adb.setTitle("お知らせ");
                           adb.setMessage("広告を準備中です。時間をおいてから、再度ボタンを押してください。");
                           adb.setPositiveButton("OK", null);
                           adb.show();
                       }
                   }
               }
            });
            alertDialog.create().show();
        }
    }

    public void haikeihenkou(){
        // Advances the stored background index by one and wraps it at 20 back to 1, so stored
        // values cycle through 1 to 19. The default "0" makes the first call choose 1, and 19
        // becomes 20 and then 1.
        int gazou = Integer.parseInt(getprefSETTEIsyokai2("haikeigazou"));
        gazou += 1;
        if (gazou >= 20) {
            gazou = 1;
        }

        setprefSETTEIsyokai("haikeigazou",String.valueOf(gazou) );
        // Sets the background on the view tree already shown, so the button heights set in
        // onCreate stay.
        RelativeLayout relativeLayout = findViewById(R.id.RelativeLayout1);
        // Indexes 1 to 19 map to haikei1 through haikei19. The final else sends any other value,
        // such as one derived from a negative stored number, to haikei1.
        if (gazou == 1){
            relativeLayout.setBackgroundResource(R.drawable.haikei1);
        }else if (gazou == 2){
            relativeLayout.setBackgroundResource(R.drawable.haikei2);
        }else if (gazou == 3){
            relativeLayout.setBackgroundResource(R.drawable.haikei3);
        }else if (gazou == 4){
            relativeLayout.setBackgroundResource(R.drawable.haikei4);
        }else if (gazou == 5){
            relativeLayout.setBackgroundResource(R.drawable.haikei5);
        }else if (gazou == 6){
            relativeLayout.setBackgroundResource(R.drawable.haikei6);
        }else if (gazou == 7){
            relativeLayout.setBackgroundResource(R.drawable.haikei7);
        }else if (gazou == 8){
            relativeLayout.setBackgroundResource(R.drawable.haikei8);
        }else if (gazou == 9){
            relativeLayout.setBackgroundResource(R.drawable.haikei9);
        }else if (gazou == 10){
            relativeLayout.setBackgroundResource(R.drawable.haikei10);
        }else if (gazou == 11){
            relativeLayout.setBackgroundResource(R.drawable.haikei11);
        }else if (gazou == 12){
            relativeLayout.setBackgroundResource(R.drawable.haikei12);
        }else if (gazou == 13){
            relativeLayout.setBackgroundResource(R.drawable.haikei13);
        }else if (gazou == 14){
            relativeLayout.setBackgroundResource(R.drawable.haikei14);
        }else if (gazou == 15){
            relativeLayout.setBackgroundResource(R.drawable.haikei15);
        }else if (gazou == 16){
            relativeLayout.setBackgroundResource(R.drawable.haikei16);
        }else if (gazou == 17){
            relativeLayout.setBackgroundResource(R.drawable.haikei17);
        }else if (gazou == 18){
            relativeLayout.setBackgroundResource(R.drawable.haikei18);
        }else if (gazou == 19){
            relativeLayout.setBackgroundResource(R.drawable.haikei19);
        }else{
            relativeLayout.setBackgroundResource(R.drawable.haikei1);
        }
    }

    public void onClick_buttonKAITOU(View view) {
        // When KOUKOKU_NendGet reads "H25" nothing happens. With the default "1" or any other
        // value, the link handling below runs.
        String s = getprefSETTEI("KOUKOKU_NendGet");
        if (s.equals("H25")){
        }else {
            // The HTTP request below needs a worker thread, since Android throws
            // NetworkOnMainThreadException for network calls made on the main thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String koukokuURL = getprefSETTEIKoukoku("KOUKOKU_URL");

                        // The stored link, or the default from getprefSETTEIKoukoku, is opened
                        // first; the fetch below only changes which link the next press opens.
                        Uri uri = Uri.parse(koukokuURL);
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(i);

                        //URLを取得してセーブする
                        String title = URLEncoder.encode(globals.g_koukokuLink, "UTF-8");
                        HttpClient httpClient = new DefaultHttpClient();
                        HttpGet httpGet = new HttpGet("https://app.rakuten.co.jp/services/api/BooksBook/Search/20130522?format=xml&title="
                                + title
                                + "&affiliateId=YOUR_RAKUTEN_AFFILIATE_ID&elements=affiliateUrl&hits=2&page=1&availability=1&outOfStockFlag=0&sort=sales&carrier=0&applicationId=YOUR_RAKUTEN_APPLICATION_ID");
                        String body = EntityUtils.toString(httpClient.execute(httpGet).getEntity(), "UTF-8");

                        //1件目のaffiliateUrlを取り出す
                        int start1 = body.indexOf("<affiliateUrl>");
                        if (start1 != -1) {
                            start1 += 14;
                            String rest1 = body.substring(start1);
                            int end1 = rest1.indexOf("</affiliateUrl>");
                            String url1 = rest1.substring(0, end1).replace("&amp;", "&");
                            // rest2 begins at the first closing tag, so the second search can only
                            // find a later element.
                            String rest2 = rest1.substring(end1);
                            int start2 = rest2.indexOf("<affiliateUrl>");
                            // With one result it is saved. With two, the one that differs from the
                            // stored link is saved, so successive presses alternate between them.
                            // If the response has no affiliateUrl, nothing is saved.
                            if (start2 == -1) {
                                setprefSETTEI("KOUKOKU_URL", url1);
                            } else {
                                //2件目がある場合は、現在のURLと違う方を保存する
                                start2 += 14;
                                String rest3 = rest2.substring(start2);
                                String url2 = rest3.substring(0, rest3.indexOf("</affiliateUrl>")).replace("&amp;", "&");
                                if (url1.equals(getprefSETTEIKoukoku("KOUKOKU_URL"))) {
                                    setprefSETTEI("KOUKOKU_URL", url2);
                                } else {
                                    setprefSETTEI("KOUKOKU_URL", url1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, such as a network error or a closing tag that is not found
                        // (substring with -1 throws), is printed and leaves KOUKOKU_URL unchanged.
                        System.out.println(e);
                    }
                }
            });
            thread.start();
        }
    }
    private boolean checkGooglePlayServicesAvailable() {
        return false;
    }
    private void loadRewardedVideoAd() {
    }

}
