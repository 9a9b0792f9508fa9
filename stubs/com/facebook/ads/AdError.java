// Stand-in for the Facebook Audience Network SDK (an ad service; the served SDK does not run here): no ad server, empty ads.
package com.facebook.ads;

public class AdError {
}
