package com.tortavia.xr.bean;

import java.util.List;

/**
 * One page of search results, as news list items.
 */
public class SearchInfo {

    /**
     * null when the page has no item field, which is not the same as an empty list.
     */
    private List<NewsInfo.ListEntity> item;

    public List<NewsInfo.ListEntity> getItem() {
        return item;
    }
}
