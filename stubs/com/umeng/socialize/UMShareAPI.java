/**
 * Stand-in for the Umeng social SDK's UMShareAPI (not served by any registry), written from the
 * app's callers. No platform app is opened: sign-in succeeds at once and the profile is a fixed
 * user per platform, uid "qq-user" for QQ, "sina-user" for SINA and so on. Results reach the
 * listener on the main looper, as they would after the platform's screen returns.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Signs in with platform; onComplete gets the platform's uid.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = new HashMap<>();
        data.put("uid", userId(platform));
        deliver(platform, ACTION_AUTHORIZE, data, listener);
    }

    /**
     * Reads the signed-in user's profile: uid, name and iconurl.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = new HashMap<>();
        data.put("uid", userId(platform));
        data.put("name", userId(platform));
        data.put("iconurl", "");
        deliver(platform, ACTION_GET_PROFILE, data, listener);
    }

    /**
     * Platform screens are never opened, so there is no result to take over.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Drops results still waiting for a screen that is going away.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    private static String userId(SHARE_MEDIA platform) {
        return platform.name().toLowerCase() + "-user";
    }

    private void deliver(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                         final UMAuthListener listener) {
        listener.onStart(platform);
        // Only onComplete is ever called here; the Umeng SDK also reports failed and cancelled
        // requests through onError and onCancel.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, data);
            }
        });
    }
}
