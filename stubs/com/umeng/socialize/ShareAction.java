/**
 * Stand-in for the Umeng social SDK's ShareAction (not served by any registry). The app only
 * creates it for a screen and never shares through it, so it holds nothing.
 */
package com.umeng.socialize;

import android.app.Activity;

public class ShareAction {

    public ShareAction(Activity activity) {
    }
}
