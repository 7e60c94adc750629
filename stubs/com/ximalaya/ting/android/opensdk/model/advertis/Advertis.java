/**
 * Stand-in for the Ximalaya open SDK's Advertis (not served by any registry): one audio ad. The
 * app only names the type in IXmAdsStatusListener, and the stand-in player plays no ads.
 */
package com.ximalaya.ting.android.opensdk.model.advertis;

public class Advertis {
}
