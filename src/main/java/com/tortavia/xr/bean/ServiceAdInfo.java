package com.tortavia.xr.bean;

/**
 * One banner of the service tab: an image and the page it opens.
 */
public class ServiceAdInfo {

    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
