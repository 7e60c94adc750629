package com.tortavia.xr.bean;

import java.io.Serializable;

/**
 * Latest app version on the server. Cached with ACache, so it is Serializable. version is a
 * numeric string compared with the local versionCode.
 */
public class ObtainVersion implements Serializable {

    /**
     * Fixed so that cached objects still deserialize after fields change. Changing it makes
     * existing cache entries unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String version;
    private String app_download_url;

    public String getVersion() {
        return version;
    }

    public String getApp_download_url() {
        return app_download_url;
    }
}
