package com.tortavia.xr.bean;

/**
 * One banner of the service tab: an image and the page it opens.
 */
public class ServiceAdInfo {

    private String image;
    /**
     * May be null or empty. The bean makes no check.
     */
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
