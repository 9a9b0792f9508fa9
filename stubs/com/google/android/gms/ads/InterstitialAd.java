// Stand-in for Play services' InterstitialAd (not served): the type of a field that HideAudio never uses.
package com.google.android.gms.ads;

public class InterstitialAd {
}
