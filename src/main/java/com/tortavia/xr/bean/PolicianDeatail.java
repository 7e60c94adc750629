/*
 * Models a paged response that pairs one person's profile with a list of related news items. The
 * root holds an item and a page. The item holds an info record plus a list whose element type
 * comes from NewsInfo, and the page carries three int paging numbers. All classes are plain
 * holders whose setters store values without checks. Profile fields are all Strings, even ids,
 * flags and sort keys, so callers must parse them before any numeric use.
 */
package com.tortavia.xr.bean;

import java.util.List;

public class PolicianDeatail {

    /**
     * Null until set; getItem() and getPage() then return null rather than an empty object, so a
     * caller reading nested fields must check each level.
     */
    private ItemEntity item;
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


    public static class ItemEntity {

        private InfoEntity info;
        /**
         * Reuses the list element type from NewsInfo instead of declaring one here, so a change to
         * NewsInfo.ListEntity changes what this list holds.
         */
        private List<NewsInfo.ListEntity> news_list;

        public InfoEntity getInfo() {
            return info;
        }

        public void setInfo(InfoEntity info) {
            this.info = info;
        }

        public List<NewsInfo.ListEntity> getNews_list() {
            return news_list;
        }

        public void setNews_list(List<NewsInfo.ListEntity> news_list) {
            this.news_list = news_list;
        }

        /**
         * The same seventeen String fields also appear in
         * PolicianInfo.ItemEntity.PoliticiansListEntity and
         * PolicianPersonInfo.ItemEntity.InfoEntity as separate classes, so a field added or
         * renamed here is not picked up there.
         */
        public static class InfoEntity {
            /**
             * p_id : 13
             * p_name :
             * p_first_post_id : 3
             * p_first_post_name : 局级正职
             * p_post_ids : 0
             * p_post_names :
             * p_intro :
             * p_image :
             * p_addtime : 2017-01-19 15:26:47
             * p_updatetime : 2017-02-19 21:52:59
             */

            private String p_id;
            /**
             * Field names keep the snake_case keys listed in the sample above, and the getter and
             * setter names follow them; renaming a field breaks that one-to-one match with the
             * sample keys.
             */
            private String p_name;
            private String p_first_post_id;
            private String p_first_post_name;
            /**
             * Held as one String even though the name is plural; this class does no splitting, so
             * any separation into several ids is left to the caller.
             */
            private String p_post_ids;
            private String p_post_names;
            private String p_intro;
            private String p_image;
            private String p_addtime;
            private String p_updatetime;

            /**
             * The flag-like fields from here down (p_sort, p_types, sex, is_show, is_main) hold
             * digit text in their trailing samples, so a check on them must compare text or parse
             * it, and Integer.parseInt throws NumberFormatException on null or non-digit text.
             */
            private String p_sort; //": "0",
            private String p_types; //": "0",
            private String place_name; //": "广东江门",
            private String native_place; //": "2",
            private String sex; //": "0",
            private String is_show; //": "1",
            private String is_main; //": "0"
            public String getP_id() {
                return p_id;
            }

            public void setP_id(String p_id) {
                this.p_id = p_id;
            }

            public String getP_name() {
                return p_name;
            }

            public void setP_name(String p_name) {
                this.p_name = p_name;
            }

            public String getP_first_post_id() {
                return p_first_post_id;
            }

            public void setP_first_post_id(String p_first_post_id) {
                this.p_first_post_id = p_first_post_id;
            }

            public String getP_first_post_name() {
                return p_first_post_name;
            }

            public void setP_first_post_name(String p_first_post_name) {
                this.p_first_post_name = p_first_post_name;
            }

            public String getP_post_ids() {
                return p_post_ids;
            }

            public void setP_post_ids(String p_post_ids) {
                this.p_post_ids = p_post_ids;
            }

            public String getP_post_names() {
                return p_post_names;
            }

            public void setP_post_names(String p_post_names) {
                this.p_post_names = p_post_names;
            }

            public String getP_intro() {
                return p_intro;
            }

            public void setP_intro(String p_intro) {
                this.p_intro = p_intro;
            }

            public String getP_image() {
                return p_image;
            }

            public void setP_image(String p_image) {
                this.p_image = p_image;
            }

            public String getP_addtime() {
                return p_addtime;
            }

            public void setP_addtime(String p_addtime) {
                this.p_addtime = p_addtime;
            }

            public String getP_updatetime() {
                return p_updatetime;
            }

            public void setP_updatetime(String p_updatetime) {
                this.p_updatetime = p_updatetime;
            }

            public String getP_types() {
                return p_types;
            }

            public void setP_types(String p_types) {
                this.p_types = p_types;
            }

            public String getP_sort() {
                return p_sort;
            }

            public void setP_sort(String p_sort) {
                this.p_sort = p_sort;
            }

            public String getPlace_name() {
                return place_name;
            }

            public void setPlace_name(String place_name) {
                this.place_name = place_name;
            }

            public String getNative_place() {
                return native_place;
            }

            public void setNative_place(String native_place) {
                this.native_place = native_place;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getIs_show() {
                return is_show;
            }

            public void setIs_show(String is_show) {
                this.is_show = is_show;
            }

            public String getIs_main() {
                return is_main;
            }

            public void setIs_main(String is_main) {
                this.is_main = is_main;
            }
        }
    }

    /**
     * All three counters are ints and read 0 until set, so a totalPage of 0 looks the same as an
     * unset one; pageIndex is an int here but a String in ReplyListInfo.PageEntity, so code
     * handling both paging shapes cannot share one comparison.
     */
    public static class PageEntity {
        /**
         * totalPage : 1
         * pageSize : 10
         * pageIndex : 1
         */

        private int totalPage;
        private int pageSize;
        private int pageIndex;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }
    }
}
