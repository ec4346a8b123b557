// Stand-in for Google Mobile Ads' AdError (the ad service can't be had here): no members are called.
package com.google.android.gms.ads;

public class AdError {
}
