/*
 * Holds one article's text and metadata in public fields that are read and written directly, with
 * article_images listing its pictures. isSuccess is text, so a success check compares it against
 * "true" as a string.
 */
package com.tortavia.xr.bean;

import java.util.List;

public class PaperContentBean {

    /**
     * id : 92
     * main_title : 基层打造自己的“金名片”
     * head_title :
     * side_title :
     * author :
     * create_time_format : 03-12
     * isSuccess : true
     */

    public String id;
    public String main_title;
    public String head_title;
    public String side_title;
    public String author;
    public String main_content;
    public String create_time_format;
    public String isSuccess;
    public List<Article_ImagesBean> article_images;

    public static class Article_ImagesBean {
        /**
         * id :
         * original_name : 92-1.jpg
         * page_article_id : 92
         * image_sha1 :
         * image_width : 619
         * image_height : 849
         */

        public String id;
        public String original_name;
        public String page_article_id;
        public String image_sha1;
        public String image_width;
        public String image_height;
        /**
         * Each image has its own main_content, separate from the article's main_content field.
         */
        public String main_content;
    }
}
