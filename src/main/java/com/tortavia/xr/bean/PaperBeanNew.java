/*
 * Models one newspaper page and the articles printed on it. The outer class holds the page id,
 * name, day and image paths, and PageArticlesEntity holds one article each, linked back to its
 * page through page_id and paper_id. Values pass through the setters and getters unchecked and
 * unconverted, so ids and counts are int, while day strings and timestamps stay as text. In the
 * sample, the page with id 1977 lists articles whose page_id is also 1977.
 */
package com.tortavia.xr.bean;

import java.util.List;

/**
 * This class does not implement Serializable, unlike NewsInfo, so Java serialization of an
 * instance throws NotSerializableException.
 */
public class PaperBeanNew {


    /**
     * id : 1977
     * paper_id : 2
     * page_name : B23
     * page_day : 20180625
     * page_truename : B23版
     * image_local : /paper/2/2018-06-25/b23.jpg
     * image_full_local : /h5/articles/paper/b_du/20180625/B23_m.jpg
     * created_at : 2018-06-24 22:11:52
     * updated_at : 2018-06-24 22:11:52
     * page_articles : [{"id":2754,"paper_id":2,"page_id":1977,"page_day":"20180625","sort_id":1,"head_title":"","main_title":"洗成大花脸无故要求赔礼道歉","side_title":"","point_list":"","has_img":"Y","images":"1_m","images_local":"/paper/2/2018-06-25/images/1_m.jpg","words":1222,"ding":0,"ping":0},{"id":2755,"paper_id":2,"page_id":1977,"page_day":"20180625","sort_id":3,"head_title":"","main_title":"新型毒品悄然入侵","side_title":"","point_list":"","has_img":"Y","images":"3_m","images_local":"/paper/2/2018-06-25/images/3_m.jpg","words":1754,"ding":0,"ping":0},{"id":2756,"paper_id":2,"page_id":1977,"page_day":"20180625","sort_id":5,"head_title":"","main_title":"得知丈夫遇难苦等五载催生弑婴恶母","side_title":"","point_list":"","has_img":"Y","images":"5_m","images_local":"/paper/2/2018-06-25/images/5_m.jpg","words":4101,"ding":0,"ping":0},{"id":2757,"paper_id":2,"page_id":1977,"page_day":"20180625","sort_id":7,"head_title":"","main_title":"景区有些乱收费拒绝行政执法","side_title":"","point_list":"","has_img":"Y","images":"7_m","images_local":"/paper/2/2018-06-25/images/7_m.jpg","words":880,"ding":0,"ping":0}]
     */

    private int id;
    /**
     * The int fields start at 0 when unset, so a 0 id cannot be told apart from a missing one. The
     * sample paper_id is 2, and every sample article repeats it.
     */
    private int paper_id;
    private String page_name;
    /**
     * Kept as an eight-digit string in the sample and never parsed here. Because every sample
     * value has the same width, compareTo on two of them orders them the same way as the numbers
     * they spell.
     */
    private String page_day;
    private String page_truename;
    /**
     * image and image_full do not appear in the sample above, so they stay null unless the source
     * supplies them; in the sample only the _local variants are filled.
     */
    private String image;
    private String image_local;
    private String image_full;
    private String image_full_local;
    private String created_at;
    private String updated_at;
    /**
     * Stored and returned as the same reference. Nothing here sorts it by sort_id, so the list
     * keeps whatever order the setter received.
     */
    private List<PageArticlesEntity> page_articles;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public String getPage_day() {
        return page_day;
    }

    public void setPage_day(String page_day) {
        this.page_day = page_day;
    }

    public String getPage_truename() {
        return page_truename;
    }

    public void setPage_truename(String page_truename) {
        this.page_truename = page_truename;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_local() {
        return image_local;
    }

    public void setImage_local(String image_local) {
        this.image_local = image_local;
    }

    public String getImage_full() {
        return image_full;
    }

    public void setImage_full(String image_full) {
        this.image_full = image_full;
    }

    public String getImage_full_local() {
        return image_full_local;
    }

    public void setImage_full_local(String image_full_local) {
        this.image_full_local = image_full_local;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public List<PageArticlesEntity> getPage_articles() {
        return page_articles;
    }

    public void setPage_articles(List<PageArticlesEntity> page_articles) {
        this.page_articles = page_articles;
    }

    /**
     * One article on a page. It is not Serializable either, and it points back to its page only
     * through the page_id and paper_id values, not through an object reference.
     */
    public static class PageArticlesEntity {
        /**
         * id : 2754
         * paper_id : 2
         * page_id : 1977
         * page_day : 20180625
         * sort_id : 1
         * head_title :
         * main_title : 洗成大花脸无故要求赔礼道歉
         * side_title :
         * point_list :
         * has_img : Y
         * images : 1_m
         * images_local : /paper/2/2018-06-25/images/1_m.jpg
         * words : 1222
         * ding : 0
         * ping : 0
         */

        private int id;
        private int paper_id;
        private int page_id;
        private String page_day;
        /**
         * The sample values run 1, 3, 5, 7 across consecutive entries, so sort_id is not a dense
         * index and cannot be used as a list position.
         */
        private int sort_id;
        private String head_title;
        private String main_title;
        private String side_title;
        private String point_list;
        /**
         * A text flag that is "Y" in every sample entry; test it with a string comparison, not as
         * a boolean.
         */
        private String has_img;
        /**
         * In the sample, images "1_m" matches the file name at the end of images_local for the
         * same article, and 3_m, 5_m and 7_m do the same.
         */
        private String images;
        private String images_local;
        /**
         * words, ding and ping are int and start at 0 when absent. The sample has words from 880
         * to 4101 and 0 for both ding and ping.
         */
        private int words;
        private int ding;
        private int ping;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPaper_id() {
            return paper_id;
        }

        public void setPaper_id(int paper_id) {
            this.paper_id = paper_id;
        }

        public int getPage_id() {
            return page_id;
        }

        public void setPage_id(int page_id) {
            this.page_id = page_id;
        }

        public String getPage_day() {
            return page_day;
        }

        public void setPage_day(String page_day) {
            this.page_day = page_day;
        }

        public int getSort_id() {
            return sort_id;
        }

        public void setSort_id(int sort_id) {
            this.sort_id = sort_id;
        }

        public String getHead_title() {
            return head_title;
        }

        public void setHead_title(String head_title) {
            this.head_title = head_title;
        }

        public String getMain_title() {
            return main_title;
        }

        public void setMain_title(String main_title) {
            this.main_title = main_title;
        }

        public String getSide_title() {
            return side_title;
        }

        public void setSide_title(String side_title) {
            this.side_title = side_title;
        }

        public String getPoint_list() {
            return point_list;
        }

        public void setPoint_list(String point_list) {
            this.point_list = point_list;
        }

        public String getHas_img() {
            return has_img;
        }

        public void setHas_img(String has_img) {
            this.has_img = has_img;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getImages_local() {
            return images_local;
        }

        public void setImages_local(String images_local) {
            this.images_local = images_local;
        }

        public int getWords() {
            return words;
        }

        public void setWords(int words) {
            this.words = words;
        }

        public int getDing() {
            return ding;
        }

        public void setDing(int ding) {
            this.ding = ding;
        }

        public int getPing() {
            return ping;
        }

        public void setPing(int ping) {
            this.ping = ping;
        }
    }
}
