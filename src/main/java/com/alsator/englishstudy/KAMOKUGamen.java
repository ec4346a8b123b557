/*
 * Picks the morning or the afternoon subject by rewriting the shared book name in Globals, then
 * opens HOSISETTRI, which works from that name. onCreate must have fetched globals before either
 * click handler can run.
 */
package com.alsator.englishstudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Subject screen: the morning or the afternoon subject of the book, then the level screen.
 */
public class KAMOKUGamen extends AppCompatActivity {
    Globals globals;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kamoku);

        //g_applicationクラスのインスタンスを取得
        globals = (Globals)this.getApplication();
    }

    // 午前：書籍名から「_gogo」を外す
    public void onClick_GOZEN(View v) {
        globals.g_syoseki = globals.g_syoseki.replace("_gogo", "");
        startActivity(new Intent(KAMOKUGamen.this, HOSISETTRI.class));
    }

    // 午後：書籍名に「_gogo」を付ける
    public void onClick_GOGO(View v) {
        // The suffix is removed before it is added, so repeated taps never stack it: "app" and
        // "app_gogo" both become "app_gogo", and GOZEN turns either back into "app".
        globals.g_syoseki = globals.g_syoseki.replace("_gogo", "") + "_gogo";
        startActivity(new Intent(KAMOKUGamen.this, HOSISETTRI.class));
    }
}
