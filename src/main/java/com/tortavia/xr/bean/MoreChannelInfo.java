package com.tortavia.xr.bean;

import java.util.List;

/**
 * One group of the "more channels" list: the group type and its channels.
 */
public class MoreChannelInfo {

    private String type;
    private List<NewsChannelInfo.CategoryListEntity> list;

    /**
     * The list is stored by reference. Changes made to it later show through getList().
     */
    public MoreChannelInfo(String type, List<NewsChannelInfo.CategoryListEntity> list) {
        this.type = type;
        this.list = list;
    }

    public String getType() {
        return type;
    }

    public List<NewsChannelInfo.CategoryListEntity> getList() {
        return list;
    }
}
