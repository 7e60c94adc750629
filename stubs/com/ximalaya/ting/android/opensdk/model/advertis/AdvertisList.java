/**
 * Stand-in for the Ximalaya open SDK's AdvertisList (not served by any registry): the ads fetched
 * for a sound. The app only names the type in IXmAdsStatusListener, and the stand-in player plays
 * no ads.
 */
package com.ximalaya.ting.android.opensdk.model.advertis;

public class AdvertisList {
}
