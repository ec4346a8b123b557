/*
 * Holds the values that every screen reads and writes through the one Application instance, which
 * each activity gets by casting getApplication(), so the chosen book and level outlive any single
 * screen. setAlsatorFlag fills the flag from the package name, and GlobalsAllInit fills the book
 * and the link keyword.
 */
package com.alsator.englishstudy;

import android.app.Application;

/**
 * Values shared by the screens for as long as the app runs.
 */
public class Globals extends Application {
    // 1 for the builds with the question-count gate, 0 for the others.
    public int g_alsatorFlag;
    public String g_hosi;
    public String g_gamenMode;
    // The book: the app name, with "_gogo" appended for the afternoon subject.
    public String g_syoseki;
    // The keyword that the book link searches for.
    public String g_koukokuLink;
    public String[] g_nendo;
    public int g_nendoCount;
    public String Kakin_Flag = "ON";

    //パッケージ名によって、フラグ設定
    public void setAlsatorFlag() {
        // The all-in-one build with ads and every "_kakindesu" build get 1, the others 0.
        g_alsatorFlag = (getPackageName().equals("com.nihonnosikakuAll_koukoku.englishstudy") || getPackageName().contains("_kakindesu")) ? 1 : 0;
    }

    //アプリ名で初期化
    public void GlobalsAllInit(String app) {
        // Only the book and the keyword are set here; every other field keeps what it held, and
        // the keyword always comes from app_name whatever app is.
        g_syoseki = app;
        g_koukokuLink = getString(R.string.app_name);
    }
}
