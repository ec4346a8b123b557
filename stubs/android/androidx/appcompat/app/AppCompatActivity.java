// Stand-in for androidx.appcompat's AppCompatActivity, which no reachable registry serves:
// a plain Activity, with the platform's own action bar.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
