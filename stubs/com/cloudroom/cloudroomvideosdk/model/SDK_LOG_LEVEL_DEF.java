/**
 * Stand-in for the CloudRoom video SDK's SDK_LOG_LEVEL_DEF (not served by any registry): the log
 * levels of CloudroomVideoSDK.writeLog, written from the app's callers.
 */
package com.cloudroom.cloudroomvideosdk.model;

public enum SDK_LOG_LEVEL_DEF {
    SDKLEVEL_DEBUG,
    SDKLEVEL_INFO,
    SDKLEVEL_WARN,
    SDKLEVEL_ERR
}
