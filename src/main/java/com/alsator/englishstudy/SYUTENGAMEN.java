package com.alsator.englishstudy;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sources screen: its code is not part of this project; it opens with its title from the manifest.
 */
public class SYUTENGAMEN extends AppCompatActivity {
}
