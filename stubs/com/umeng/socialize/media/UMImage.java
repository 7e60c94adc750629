/**
 * Stand-in for the Umeng social SDK's UMImage (not served by any registry): the picture of a
 * share, from a resource or a url. The app only creates it and never shares it, so it holds
 * nothing.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
