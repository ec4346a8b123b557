// Stand-in for Google Mobile Ads' LoadAdError: only its toString is called.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
