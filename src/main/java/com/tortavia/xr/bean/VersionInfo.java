package com.tortavia.xr.bean;

/**
 * Version info returned by the version endpoint; no field of it is read by the app.
 */
public class VersionInfo {

    /**
     * The type has no fields, so Gson ignores every field of the response body.
     */
    public static class VersionEntity {
    }
}
