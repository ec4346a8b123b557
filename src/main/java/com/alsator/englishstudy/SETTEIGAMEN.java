package com.alsator.englishstudy;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Settings screen: its code is not part of this project; it opens with its title from the manifest.
 */
public class SETTEIGAMEN extends AppCompatActivity {
}
