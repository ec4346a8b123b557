package com.alsator.englishstudy;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Question screen: its code is not part of this project; it opens with its title from the manifest.
 */
public class GAMEN1 extends AppCompatActivity {
}
