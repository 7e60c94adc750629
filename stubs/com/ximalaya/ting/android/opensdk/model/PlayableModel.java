/**
 * Stand-in for the Ximalaya open SDK's PlayableModel (not served by any registry): anything the
 * player can play, identified by its data id and kind ("track" for the app's audio), written from
 * the app's callers.
 */
package com.ximalaya.ting.android.opensdk.model;

public class PlayableModel {
    private long dataId;
    private String kind;

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
}
