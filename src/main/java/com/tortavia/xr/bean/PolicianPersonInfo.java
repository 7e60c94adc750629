/*
 * Models one person's profile together with a list of dated record entries. The root wraps an item
 * that holds a single info record and a list of entries. Each entry carries start and end text, an
 * intro, timestamps, a reference id and a ready-made period label. The classes only store what the
 * setters receive; nothing here parses the dates, orders the list or checks that an entry belongs
 * to the profile.
 */
package com.tortavia.xr.bean;

import java.util.List;

public class PolicianPersonInfo {

    /**
     * Null until set, so chained calls such as getItem().getInfo() throw NullPointerException when
     * the item is absent.
     */
    private ItemEntity item;

    public ItemEntity getItem() {
        return item;
    }

    public void setItem(ItemEntity item) {
        this.item = item;
    }

    public static class ItemEntity {

        private InfoEntity info;
        /**
         * The list keeps the order in which it was set; nothing here sorts it by r_stime, so any
         * chronological order comes from whoever fills it.
         */
        private List<ListEntity> list;

        public InfoEntity getInfo() {
            return info;
        }

        public void setInfo(InfoEntity info) {
            this.info = info;
        }

        /**
         * Returns the stored reference itself, so changes a caller makes to the returned list show
         * up in this object.
         */
        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        /**
         * Third separate copy of the seventeen-field profile record, also found in PolicianDeatail
         * and PolicianInfo; the three share no supertype, so code written against one type does
         * not accept the others.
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
            private String p_name;
            /**
             * As in the other profile classes, ids such as p_id and p_first_post_id are Strings,
             * so compare them with equals and not ==, since two equal texts need not be the same
             * object.
             */
            private String p_first_post_id;
            private String p_first_post_name;
            private String p_post_ids;
            private String p_post_names;
            private String p_intro;
            private String p_image;
            private String p_addtime;
            private String p_updatetime;
            private String p_sort; //": "0",
            private String p_types; //": "0",
            /**
             * place_name and native_place are separate fields with different sample shapes,
             * readable text against digits; nothing here derives one from the other.
             */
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
         * Each entry keeps its start and end as year-month text in the sample, four digits, a dash
         * and two digits; because the month is zero-padded, String.compareTo orders such values
         * correctly, but only while every entry keeps that exact format.
         */
        public static class ListEntity {

            /**
             * r_id : 1
             * r_stime : 1995-07
             * r_etime : 1995-09
             * r_intro :
             * r_addtime : 2017-02-17 17:41:30
             * r_updatetime : 2017-02-17 17:41:30
             */

            private String r_id;
            private String r_stime;
            /**
             * No check ties r_etime to r_stime, so an end earlier than the start, or an empty end,
             * is stored as given.
             */
            private String r_etime;
            private String r_intro;
            private String r_addtime;
            private String r_updatetime;
            /**
             * Holds an id as text; nothing here checks it against the p_id of the info record in
             * the same item, so a mismatched entry is kept.
             */
            private String r_p_id; //": "10",
            /**
             * A separate precomputed label that is not built from r_stime and r_etime here, so
             * changing those through their setters leaves this label unchanged.
             */
            private String time_section; //": "1955年-至今"
            public String getR_id() {
                return r_id;
            }

            public void setR_id(String r_id) {
                this.r_id = r_id;
            }

            public String getR_stime() {
                return r_stime;
            }

            public void setR_stime(String r_stime) {
                this.r_stime = r_stime;
            }

            public String getR_etime() {
                return r_etime;
            }

            public void setR_etime(String r_etime) {
                this.r_etime = r_etime;
            }

            public String getR_intro() {
                return r_intro;
            }

            public void setR_intro(String r_intro) {
                this.r_intro = r_intro;
            }

            public String getR_addtime() {
                return r_addtime;
            }

            public void setR_addtime(String r_addtime) {
                this.r_addtime = r_addtime;
            }

            public String getR_updatetime() {
                return r_updatetime;
            }

            public void setR_updatetime(String r_updatetime) {
                this.r_updatetime = r_updatetime;
            }

            public String getR_p_id() {
                return r_p_id;
            }

            public void setR_p_id(String r_p_id) {
                this.r_p_id = r_p_id;
            }

            public String getTime_section() {
                return time_section;
            }

            public void setTime_section(String time_section) {
                this.time_section = time_section;
            }
        }
    }
}
