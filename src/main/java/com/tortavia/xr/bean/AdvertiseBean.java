/*
 * Holds an apd_type string together with a list of AdsListBean entries, and each entry is a set of
 * string fields with getters and setters. The outer class and the nested class both implement
 * Serializable. Java serialization of a whole instance therefore works when the List
 * implementation stored in ads_list is serializable too. No method checks, parses or converts any
 * value.
 */
package com.tortavia.xr.bean;

import java.io.Serializable;
import java.util.List;

public class AdvertiseBean implements Serializable {

    private String apd_type;
    /**
     * Stays null until setAds_list is called, because the no-argument constructor creates no empty
     * list, so callers must check for null before iterating.
     */
    private List<AdsListBean> ads_list;

    public AdvertiseBean() {
    }


    public String getApd_type() {
        return apd_type;
    }

    public void setApd_type(String apd_type) {
        this.apd_type = apd_type;
    }

    public List<AdsListBean> getAds_list() {
        return ads_list;
    }

    public void setAds_list(List<AdsListBean> ads_list) {
        this.ads_list = ads_list;
    }

    /**
     * Static, so an entry can be created without an AdvertiseBean instance and holds no hidden
     * reference to one; serializing an entry alone does not pull in its container.
     */
    public static class AdsListBean implements Serializable {

        private String apd_id;
        private String apd_name;
        /**
         * apd_sort, apd_hits and the time fields are Strings, so ordering or arithmetic needs the
         * caller to parse them first; sorting the raw text compares character by character,
         * putting "10" before "9".
         */
        private String apd_sort;
        private String apd_addtime;
        private String apd_updatetime;
        private String apd_linkUrl;
        private String apd_hits;
        private String apd_filepath;

        private String apd_time;

        public AdsListBean() {
        }



        public String getApd_id() {
            return apd_id;
        }

        public void setApd_id(String apd_id) {
            this.apd_id = apd_id;
        }

        public String getApd_name() {
            return apd_name;
        }

        public void setApd_name(String apd_name) {
            this.apd_name = apd_name;
        }

        public String getApd_sort() {
            return apd_sort;
        }

        public void setApd_sort(String apd_sort) {
            this.apd_sort = apd_sort;
        }

        public String getApd_addtime() {
            return apd_addtime;
        }

        public void setApd_addtime(String apd_addtime) {
            this.apd_addtime = apd_addtime;
        }

        public String getApd_updatetime() {
            return apd_updatetime;
        }

        public void setApd_updatetime(String apd_updatetime) {
            this.apd_updatetime = apd_updatetime;
        }

        public String getApd_linkUrl() {
            return apd_linkUrl;
        }

        public void setApd_linkUrl(String apd_linkUrl) {
            this.apd_linkUrl = apd_linkUrl;
        }

        public String getApd_hits() {
            return apd_hits;
        }

        public void setApd_hits(String apd_hits) {
            this.apd_hits = apd_hits;
        }

        public String getApd_filepath() {
            return apd_filepath;
        }

        public void setApd_filepath(String apd_filepath) {
            this.apd_filepath = apd_filepath;
        }

        public String getApd_time() {
            return apd_time;
        }

        public void setApd_time(String apd_time) {
            this.apd_time = apd_time;
        }
    }
}
