package com.tortavia.xr.bean;

/**
 * One splash ad as shown by the ad screen: image, click-through url, title and display time in
 * seconds.
 */
public class AdvUrlBean {

    private String fileUrl;
    private String imgUrl;
    /**
     * Display time in seconds. It stays 0 when the server sends none, the default for an int
     * field.
     */
    private int apdTime;
    private String title;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getApdTime() {
        return apdTime;
    }

    public void setApdTime(int apdTime) {
        this.apdTime = apdTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
