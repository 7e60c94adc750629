package com.tortavia.xr.bean;

import java.util.List;

/**
 * One section of the service tab: its name, an optional ad image with link, and its service
 * entries.
 */
public class ServiceInfo {

    private String name;
    /**
     * ad_src and ad_link are optional, and either one can be null on its own.
     */
    private String ad_src;
    private String ad_link;
    private List<ChildrenEntity> children;

    public String getName() {
        return name;
    }

    public String getAd_src() {
        return ad_src;
    }

    public String getAd_link() {
        return ad_link;
    }

    /**
     * null when the server omits children.
     */
    public List<ChildrenEntity> getChildren() {
        return children;
    }

    /**
     * One service entry: its display name, its icon image url and the page it opens.
     */
    public static class ChildrenEntity {
        private String name;
        private String icon_link;
        private String link;

        public String getName() {
            return name;
        }

        public String getIcon_link() {
            return icon_link;
        }

        public String getLink() {
            return link;
        }
    }
}
