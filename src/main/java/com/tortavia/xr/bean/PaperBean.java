package com.tortavia.xr.bean;

import java.util.List;

/**
 * Page of a paper edition with public fields and no accessors. Width, height and id values stay
 * Strings and need parsing before any arithmetic.
 */
public class PaperBean {


    /**
     * id : 94
     * name : AB版
     * number : A04
     * icon : uploadfile/images/addons/paperes/201703/bf34dc9db1ad524ca8b7a3bf43812d29.png
     * icon_width : 505
     * icon_height : 590
     * icon_sha1 :
     * image : uploadfile/images/addons/paperes/201703/bf34dc9db1ad524ca8b7a3bf43812d29.png
     * image_width : 1364
     * image_height : 1593
     * image_sha1 :
     */

    public String id;
    public String name;
    public String number;
    /**
     * The sample shows a relative path, so a base address has to be prepended before loading.
     */
    public String icon;
    public String icon_width;
    public String icon_height;
    public String icon_sha1;
    public String image;
    public String image_width;
    public String image_height;
    public String image_sha1;
    /**
     * id : 92
     * author :
     * main_title : 基层打造自己的“金名片”
     * head_title :
     * side_title :
     * point_list : 1、主题宣传周做法 2、持续不断常态措施
     * article_images : 1,3,4
     */

    public List<Page_ArticlesBean> page_articles;

    public static class Page_ArticlesBean {
        public String id;
        public String author;
        public String main_title;
        public String head_title;
        public String side_title;
        public String point_list;
        public String article_images;
    }
}
