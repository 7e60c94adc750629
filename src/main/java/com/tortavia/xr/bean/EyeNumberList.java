/*
 * Holds a list of EyeNumber entries. Each entry has a tyh name and id, an avatar, an introduction,
 * a subscription value and three counters. Both classes implement Serializable, so a whole list
 * can pass through Java serialization when the stored List implementation is serializable too.
 * Only toString adds behaviour beyond plain getters and setters.
 */
package com.tortavia.xr.bean;

import java.io.Serializable;
import java.util.List;

public class EyeNumberList implements Serializable {

    /**
     * Null until setEyeNumList is called; the setter keeps the caller's list itself, so later
     * edits to that list show here.
     */
    private List<EyeNumber> eyeNumList;

    public List<EyeNumber> getEyeNumList() {
        return eyeNumList;
    }

    public void setEyeNumList(List<EyeNumber> eyeNumList) {
        this.eyeNumList = eyeNumList;
    }

    public static class EyeNumber implements Serializable {
        private String avatar_url;
        private String introduce;
        private String tyh_name;
        /**
         * fans, like_sum and news_sum are Strings, so arithmetic needs parsing, and sorting the
         * raw text puts "100" before "99".
         */
        private String fans;
        private String like_sum;
        private String tyh_id;
        private String news_sum;
        /**
         * Text, not a boolean, so callers compare its string value.
         */
        private String is_subscribe;

        /**
         * Prints the fields in a different order from their declaration, with tyh_id and
         * is_subscribe right after tyh_name; any unset field shows as null.
         */
        @Override
        public String toString() {
            return "EyeNumber{" +
                    "avatar_url='" + avatar_url + '\'' +
                    ", introduce='" + introduce + '\'' +
                    ", tyh_name='" + tyh_name + '\'' +
                    ", tyh_id='" + tyh_id + '\'' +
                    ", is_subscribe='" + is_subscribe + '\'' +
                    ", fans='" + fans + '\'' +
                    ", like_sum='" + like_sum + '\'' +
                    ", news_sum='" + news_sum + '\'' +
                    '}';
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public String getLike_sum() {
            return like_sum;
        }

        public void setLike_sum(String like_sum) {
            this.like_sum = like_sum;
        }

        public String getNews_sum() {
            return news_sum;
        }

        public void setNews_sum(String news_sum) {
            this.news_sum = news_sum;
        }

        public String getIs_subscribe() {
            return is_subscribe;
        }

        public void setIs_subscribe(String is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getTyh_name() {
            return tyh_name;
        }

        public void setTyh_name(String tyh_name) {
            this.tyh_name = tyh_name;
        }

        public String getTyh_id() {
            return tyh_id;
        }

        public void setTyh_id(String tyh_id) {
            this.tyh_id = tyh_id;
        }


    }
}
