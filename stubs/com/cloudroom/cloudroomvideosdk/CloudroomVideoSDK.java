/**
 * Stand-in for the CloudRoom video SDK's CloudroomVideoSDK (not served by any registry), written
 * from the app's callers: only its log, which goes to logcat under the tag "CloudroomVideoSDK".
 */
package com.cloudroom.cloudroomvideosdk;

import android.util.Log;

import com.cloudroom.cloudroomvideosdk.model.SDK_LOG_LEVEL_DEF;

public class CloudroomVideoSDK {
    private static final String TAG = "CloudroomVideoSDK";
    private static CloudroomVideoSDK sInstance;

    private CloudroomVideoSDK() {
    }

    public static synchronized CloudroomVideoSDK getInstance() {
        if (sInstance == null) {
            sInstance = new CloudroomVideoSDK();
        }
        return sInstance;
    }

    public void writeLog(SDK_LOG_LEVEL_DEF level, String msg) {
        switch (level) {
            case SDKLEVEL_DEBUG:
                Log.d(TAG, msg);
                break;
            case SDKLEVEL_INFO:
                Log.i(TAG, msg);
                break;
            case SDKLEVEL_WARN:
                Log.w(TAG, msg);
                break;
            default:
                Log.e(TAG, msg);
                break;
        }
    }
}
