/*
 * Holds the detail of one news item as a mutable bean: an outer object with string and int fields,
 * one nested NewsInfoEntity and a list of ContentInfoEntity items. Values enter only through
 * setters and leave only through getters, with no validation, parsing or copying, so whatever a
 * caller stores is returned unchanged. Until a setter runs, every String, object and list field is
 * null and both int fields are 0. The two static nested classes are built on their own and
 * attached to the outer object through setNews_info and setContent_info.
 */
package com.tortavia.xr.bean;

import java.util.List;

public class NewsDetailInfo {

    private String tyh_id;
    private String is_subscribe;
    /**
     * The score is stored as a String rather than a number, so any caller doing arithmetic must
     * parse it and handle null or non-numeric text itself.
     */
    private String read_news_score;
    private String news_url;
    /**
     * This field holds a nested object, while NewsInfoEntity has its own news_info that is a plain
     * String; the names match but the types do not.
     */
    private NewsInfoEntity news_info;
    /**
     * if_collect and if_like are the only primitive fields, so a fresh object reports 0 for both,
     * and that cannot be told apart from a 0 a caller set explicitly.
     */
    private int if_collect;
    private int if_like;
    /**
     * Both counts are text, not numbers; this class never checks that they hold digits or keeps
     * them in step with cmt_num inside NewsInfoEntity.
     */
    private String comm_count;
    private String like_count;
    /**
     * Stays null until setContent_info runs, so callers iterating it must check for null first.
     */
    private List<ContentInfoEntity> content_info;

    public String getTyh_id() {
        return tyh_id;
    }

    public void setTyh_id(String tyh_id) {
        this.tyh_id = tyh_id;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getRead_news_score() {
        return read_news_score;
    }

    public void setRead_news_score(String read_news_score) {
        this.read_news_score = read_news_score;
    }

    public String getNews_url() {
        return news_url;
    }

    public void setNews_url(String news_url) {
        this.news_url = news_url;
    }

    public NewsInfoEntity getNews_info() {
        return news_info;
    }

    public void setNews_info(NewsInfoEntity news_info) {
        this.news_info = news_info;
    }

    public int getIf_collect() {
        return if_collect;
    }

    /**
     * Any int is accepted; nothing limits the value to 0 or 1.
     */
    public void setIf_collect(int if_collect) {
        this.if_collect = if_collect;
    }

    public int getIf_like() {
        return if_like;
    }

    public void setIf_like(int if_like) {
        this.if_like = if_like;
    }

    public String getComm_count() {
        return comm_count;
    }

    public void setComm_count(String comm_count) {
        this.comm_count = comm_count;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this object's content.
     */
    public List<ContentInfoEntity> getContent_info() {
        return content_info;
    }

    /**
     * Keeps the caller's list reference as is; later changes the caller makes to that list are
     * seen here, and passing null clears the field.
     */
    public void setContent_info(List<ContentInfoEntity> content_info) {
        this.content_info = content_info;
    }

    /**
     * Static, so it needs no outer NewsDetailInfo instance to be created; all 33 of its fields are
     * String, so times, counts, flags and addresses alike are kept as text.
     */
    public static class NewsInfoEntity {

        private String news_id;
        private String cate_ids;
        private String cate_names;
        private String news_title;
        private String news_tags;
        /**
         * Distinct from the outer class's news_info field, which holds an instance of this class
         * rather than a String.
         */
        private String news_info;
        private String news_type;
        private String news_mediaId;
        private String news_thumb2;
        private String news_thumb;
        private String news_addtime;
        /**
         * news_views_base and news_views are separate strings; nothing in this class adds,
         * compares or derives one from the other.
         */
        private String news_views_base;
        private String news_views;
        private String news_reporterName;
        private String news_reporterId;
        private String news_status;
        private String news_edittime;
        private String news_is_top;
        private String news_sort;
        /**
         * The accessors keep this exact spelling, getNew_is_recommend and setNew_is_recommend, so
         * renaming the field means renaming both methods and every caller.
         */
        private String new_is_recommend;
        private String is_delete;
        private String label_ids;
        private String label_names;
        private String special_ids;
        private String is_show_ads;
        private String is_ping;
        private String news_mediaName;
        /**
         * Separate from the outer comm_count; the two can differ because neither setter touches
         * the other.
         */
        private String cmt_num;
        private String adurl;
        private String playurl;
        private String shareurl;
        private String playstate;
        private String playtime;

        /**
         * The playstate and playtime accessors sit first although their fields are declared last;
         * member order has no effect on behaviour.
         */
        public String getPlaystate() {
            return playstate;
        }

        public void setPlaystate(String playstate) {
            this.playstate = playstate;
        }

        public String getPlaytime() {
            return playtime;
        }

        public void setPlaytime(String playtime) {
            this.playtime = playtime;
        }

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getCate_ids() {
            return cate_ids;
        }

        public void setCate_ids(String cate_ids) {
            this.cate_ids = cate_ids;
        }

        public String getCate_names() {
            return cate_names;
        }

        public void setCate_names(String cate_names) {
            this.cate_names = cate_names;
        }

        public String getNews_title() {
            return news_title;
        }

        public void setNews_title(String news_title) {
            this.news_title = news_title;
        }

        public String getNews_tags() {
            return news_tags;
        }

        public void setNews_tags(String news_tags) {
            this.news_tags = news_tags;
        }

        /**
         * Returns a String here, unlike the outer getNews_info, which returns a NewsInfoEntity.
         */
        public String getNews_info() {
            return news_info;
        }

        public void setNews_info(String news_info) {
            this.news_info = news_info;
        }

        public String getNews_type() {
            return news_type;
        }

        public void setNews_type(String news_type) {
            this.news_type = news_type;
        }

        public String getNews_mediaId() {
            return news_mediaId;
        }

        public void setNews_mediaId(String news_mediaId) {
            this.news_mediaId = news_mediaId;
        }

        public String getNews_thumb2() {
            return news_thumb2;
        }

        public void setNews_thumb2(String news_thumb2) {
            this.news_thumb2 = news_thumb2;
        }

        public String getNews_thumb() {
            return news_thumb;
        }

        public void setNews_thumb(String news_thumb) {
            this.news_thumb = news_thumb;
        }

        public String getNews_addtime() {
            return news_addtime;
        }

        public void setNews_addtime(String news_addtime) {
            this.news_addtime = news_addtime;
        }

        /**
         * Returned exactly as set, with no default substituted when it is null or empty.
         */
        public String getNews_views_base() {
            return news_views_base;
        }

        public void setNews_views_base(String news_views_base) {
            this.news_views_base = news_views_base;
        }

        public String getNews_views() {
            return news_views;
        }

        public void setNews_views(String news_views) {
            this.news_views = news_views;
        }

        public String getNews_reporterName() {
            return news_reporterName;
        }

        public void setNews_reporterName(String news_reporterName) {
            this.news_reporterName = news_reporterName;
        }

        public String getNews_reporterId() {
            return news_reporterId;
        }

        public void setNews_reporterId(String news_reporterId) {
            this.news_reporterId = news_reporterId;
        }

        public String getNews_status() {
            return news_status;
        }

        public void setNews_status(String news_status) {
            this.news_status = news_status;
        }

        public String getNews_edittime() {
            return news_edittime;
        }

        public void setNews_edittime(String news_edittime) {
            this.news_edittime = news_edittime;
        }

        public String getNews_is_top() {
            return news_is_top;
        }

        public void setNews_is_top(String news_is_top) {
            this.news_is_top = news_is_top;
        }

        public String getNews_sort() {
            return news_sort;
        }

        public void setNews_sort(String news_sort) {
            this.news_sort = news_sort;
        }

        public String getNew_is_recommend() {
            return new_is_recommend;
        }

        public void setNew_is_recommend(String new_is_recommend) {
            this.new_is_recommend = new_is_recommend;
        }

        /**
         * Flag-like values such as this one are plain strings, so the class accepts any text and
         * never interprets it.
         */
        public String getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public String getLabel_ids() {
            return label_ids;
        }

        public void setLabel_ids(String label_ids) {
            this.label_ids = label_ids;
        }

        public String getLabel_names() {
            return label_names;
        }

        public void setLabel_names(String label_names) {
            this.label_names = label_names;
        }

        public String getSpecial_ids() {
            return special_ids;
        }

        public void setSpecial_ids(String special_ids) {
            this.special_ids = special_ids;
        }

        public String getIs_show_ads() {
            return is_show_ads;
        }

        public void setIs_show_ads(String is_show_ads) {
            this.is_show_ads = is_show_ads;
        }

        public String getIs_ping() {
            return is_ping;
        }

        public void setIs_ping(String is_ping) {
            this.is_ping = is_ping;
        }

        public String getNews_mediaName() {
            return news_mediaName;
        }

        public void setNews_mediaName(String news_mediaName) {
            this.news_mediaName = news_mediaName;
        }

        public String getCmt_num() {
            return cmt_num;
        }

        public void setCmt_num(String cmt_num) {
            this.cmt_num = cmt_num;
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

        /**
         * Like the other address fields, the value is stored and returned without any format
         * check.
         */
        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }
    }

    /**
     * Static pair of strings for one content item; content and img_url are set independently, so
     * either, both or neither may be null, and nothing ties one to the other.
     */
    public static class ContentInfoEntity {

        private String content;
        private String img_url;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns the stored reference unchanged; an item built with only setContent yields null
         * here.
         */
        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
