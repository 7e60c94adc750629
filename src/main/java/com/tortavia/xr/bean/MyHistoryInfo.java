/*
 * Holds one page of history results: an item block that wraps a list of news entries, plus a
 * paging block. The list elements are NewsInfo.ListEntity objects. The nested NewsListEntity
 * declares its own set of news fields and uses a Gson annotation to map a JSON key that is a Java
 * keyword. The classes only store values; their getters and setters pass references through
 * unchanged, so unset objects read as null and unset numbers as 0.
 */
package com.tortavia.xr.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyHistoryInfo {

    /**
     * Wrapper around the news list; null until setItem is called, so check it before reaching the
     * list inside.
     */
    private ItemEntity item;
    /**
     * Paging for the history list; also null until set.
     */
    private PageEntity page;

    public ItemEntity getItem() {
        return item;
    }

    public void setItem(ItemEntity item) {
        this.item = item;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    /**
     * Same three fields as MyCommentInfo.PageEntity but a separate type, so an instance of one
     * can't be assigned to a variable of the other. Here too pageIndex is a String while pageSize
     * and totalPage are ints, so it needs parsing before any comparison.
     */
    public static class PageEntity {

        private int pageSize;
        private String pageIndex;
        private int totalPage;

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(String pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }

    public static class ItemEntity {
        /**
         * Typed with NewsInfo.ListEntity, not the NewsListEntity declared below. The fields a
         * reader of this list sees come from NewsInfo.ListEntity.
         */
        private List<NewsInfo.ListEntity> news_list;

        public List<NewsInfo.ListEntity> getNews_list() {
            return news_list;
        }

        public void setNews_list(List<NewsInfo.ListEntity> news_list) {
            this.news_list = news_list;
        }

        /**
         * Flat news entry whose values are Strings except playstate and views, which are ints. An
         * unset views reads as 0, while an unset cmt_num reads as null.
         */
        public static class NewsListEntity {

            private String news_id;
            private String cmt_num;
            private String is_special;
            private String special_id;
            /**
             * extends is a reserved word in Java, so the field is named extendsX, and Gson's
             * SerializedName ties it to the JSON key "extends" for both reading and writing.
             * Renaming the field keeps that mapping; changing the annotation value breaks it.
             */
            @SerializedName("extends")
            private String extendsX;
            private int playstate;
            private String playurl;
            private String shareurl;
            private String playtime;
            private int views;
            private String adurl;
            private String news_title;
            private String news_addtime;
            private String label_names;
            private String news_type;
            private String news_reporterName;
            /**
             * Wildcard element type. Gson fills such a list with its default types (maps for
             * objects, Double for numbers, String for text), so elements must be checked and cast
             * before use.
             */
            private List<?> news_thumb2;
            private String news_thumb;
            private String news_tags;

            public String getNews_id() {
                return news_id;
            }

            public void setNews_id(String news_id) {
                this.news_id = news_id;
            }

            public String getNews_title() {
                return news_title;
            }

            public void setNews_title(String news_title) {
                this.news_title = news_title;
            }

            public String getNews_addtime() {
                return news_addtime;
            }

            public void setNews_addtime(String news_addtime) {
                this.news_addtime = news_addtime;
            }

            public String getLabel_names() {
                return label_names;
            }

            public void setLabel_names(String label_names) {
                this.label_names = label_names;
            }

            public String getNews_type() {
                return news_type;
            }

            public void setNews_type(String news_type) {
                this.news_type = news_type;
            }

            public String getNews_reporterName() {
                return news_reporterName;
            }

            public void setNews_reporterName(String news_reporterName) {
                this.news_reporterName = news_reporterName;
            }

            public String getNews_thumb() {
                return news_thumb;
            }

            public void setNews_thumb(String news_thumb) {
                this.news_thumb = news_thumb;
            }

            public String getNews_tags() {
                return news_tags;
            }

            public void setNews_tags(String news_tags) {
                this.news_tags = news_tags;
            }

            public String getAdurl() {
                return adurl;
            }

            public void setAdurl(String adurl) {
                this.adurl = adurl;
            }

            public String getPlayurl() {
                return playurl;
            }

            public void setPlayurl(String playurl) {
                this.playurl = playurl;
            }

            public String getShareurl() {
                return shareurl;
            }

            public void setShareurl(String shareurl) {
                this.shareurl = shareurl;
            }

            public String getCmt_num() {
                return cmt_num;
            }

            public void setCmt_num(String cmt_num) {
                this.cmt_num = cmt_num;
            }

            public String getIs_special() {
                return is_special;
            }

            public void setIs_special(String is_special) {
                this.is_special = is_special;
            }

            public String getSpecial_id() {
                return special_id;
            }

            public void setSpecial_id(String special_id) {
                this.special_id = special_id;
            }

            public String getExtendsX() {
                return extendsX;
            }

            public void setExtendsX(String extendsX) {
                this.extendsX = extendsX;
            }

            public int getPlaystate() {
                return playstate;
            }

            public void setPlaystate(int playstate) {
                this.playstate = playstate;
            }

            public String getPlaytime() {
                return playtime;
            }

            public void setPlaytime(String playtime) {
                this.playtime = playtime;
            }

            public int getViews() {
                return views;
            }

            public void setViews(int views) {
                this.views = views;
            }

            /**
             * Returns the stored list itself. Because of the wildcard type, the compiler lets
             * callers add only null to it unless they cast.
             */
            public List<?> getNews_thumb2() {
                return news_thumb2;
            }

            public void setNews_thumb2(List<?> news_thumb2) {
                this.news_thumb2 = news_thumb2;
            }
        }
    }
}
