/*
 * Models a response that lists people together with the posts they can hold. The root wraps one
 * item, and the item carries two lists: politician records and post records. Nothing here links
 * the two lists, so any match between a politician and a post has to be made by comparing the
 * politician's post id text with post_id. Every class is a plain holder with unchecked setters,
 * and every field in the nested records is a String.
 */
package com.tortavia.xr.bean;

import java.util.List;

public class PolicianInfo {

    /**
     * Null until set, so getItem().getPoliticians_list() throws NullPointerException when the item
     * is missing.
     */
    private ItemEntity item;

    public ItemEntity getItem() {
        return item;
    }

    public void setItem(ItemEntity item) {
        this.item = item;
    }

    public static class ItemEntity {
        /**
         * Both lists are stored as the exact references passed to the setters; either one can be
         * null or empty independently of the other.
         */
        private List<PoliticiansListEntity> politicians_list;
        private List<PostListEntity> post_list;

        public List<PoliticiansListEntity> getPoliticians_list() {
            return politicians_list;
        }

        public void setPoliticians_list(List<PoliticiansListEntity> politicians_list) {
            this.politicians_list = politicians_list;
        }

        public List<PostListEntity> getPost_list() {
            return post_list;
        }

        public void setPost_list(List<PostListEntity> post_list) {
            this.post_list = post_list;
        }

        /**
         * Has the same seventeen fields as PolicianDeatail.ItemEntity.InfoEntity and
         * PolicianPersonInfo.ItemEntity.InfoEntity but is a separate class, so an object of one
         * cannot be passed where another is expected and must be copied field by field.
         */
        public static class PoliticiansListEntity {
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
            private String p_name;
            /**
             * In the samples, p_first_post_id 3 and p_first_post_name carry the same id and name
             * text as the post_id 3 and post_name in the PostListEntity sample below.
             */
            private String p_first_post_id;
            private String p_first_post_name;
            /**
             * Kept as a single String apart from p_first_post_id; nothing here splits it or keeps
             * it consistent with p_first_post_id.
             */
            private String p_post_ids;
            private String p_post_names;
            private String p_intro;
            private String p_image;
            private String p_addtime;
            private String p_updatetime;
            /**
             * Sorting by p_sort as a String orders by text, so "10" comes before "9"; parse it to
             * an int first to get numeric order.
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

        /**
         * Post record of six String fields; post_id carries the same kind of id text as a
         * politician's p_first_post_id, and post_state and post_sort hold digit text in the
         * sample, so numeric use needs parsing.
         */
        public static class PostListEntity {
            /**
             * post_id : 3
             * post_name : 局级正职
             * post_state : 1
             * post_addtime : 2017-01-19 15:26:46
             * post_updatetime : 2017-01-19 15:26:46
             * post_sort : 0
             */

            private String post_id;
            private String post_name;
            /**
             * Held as a String, so equality checks must compare text, for example
             * "1".equals(getPost_state()), which also returns false rather than throwing when the
             * field is null.
             */
            private String post_state;
            /**
             * Both timestamps are kept as text and never parsed here, so comparing them is a
             * string comparison that orders correctly only while both keep the sample's
             * fixed-width format.
             */
            private String post_addtime;
            private String post_updatetime;
            /**
             * Same text-ordering caveat as p_sort: "2" sorts after "10" unless both are parsed
             * first.
             */
            private String post_sort;

            public String getPost_id() {
                return post_id;
            }

            public void setPost_id(String post_id) {
                this.post_id = post_id;
            }

            public String getPost_name() {
                return post_name;
            }

            public void setPost_name(String post_name) {
                this.post_name = post_name;
            }

            public String getPost_state() {
                return post_state;
            }

            public void setPost_state(String post_state) {
                this.post_state = post_state;
            }

            public String getPost_addtime() {
                return post_addtime;
            }

            public void setPost_addtime(String post_addtime) {
                this.post_addtime = post_addtime;
            }

            public String getPost_updatetime() {
                return post_updatetime;
            }

            public void setPost_updatetime(String post_updatetime) {
                this.post_updatetime = post_updatetime;
            }

            public String getPost_sort() {
                return post_sort;
            }

            public void setPost_sort(String post_sort) {
                this.post_sort = post_sort;
            }
        }
    }
}
