/*
 * Holds one article's detail as plain mutable fields, with one getter and one setter per field and
 * no other logic. Every setter stores its argument as given, with no check or conversion, so a
 * null or negative value is kept and returned unchanged by the matching getter. The int counters
 * read as 0 and each String reads as null until set.
 */
package com.tortavia.xr.bean;

/**
 * 文章详情
 */

public class PaperContentBeanNew {

    /**
     * Defaults to 0 until set, like the other int fields, so a 0 cannot tell an unset id from a
     * real one.
     */
    private int id;
    private int paper_id;
    private int page_id;
    /**
     * Kept as a String rather than a date type; nothing here parses or checks its format, so any
     * ordering or date arithmetic on it is left to the caller.
     */
    private String page_day;
    private int sort_id;
    //版面标题
    private String head_title;
    //文章主标题
    private String main_title;
    //文章副标题
    private String side_title;
    //文章摘要
    private String point_list;
    //是否有图片
    private String has_img;
    //图片路径
    private String images;
    //本地图片路径
    private String images_local;
    //文章字数
    private int words;
    //点赞数
    private int ding;
    //评论数
    private int ping;
    private String paper_name;
    private String page_name;
    //文章内容
    private String content;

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

    /**
     * Held as a String, not a boolean, so the getter returns whatever text was set; nothing here
     * ties its value to whether images or images_local hold anything.
     */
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

    /**
     * These counters are plain ints set from outside; nothing here increments or decrements them,
     * so a like or comment count changes only through its setter.
     */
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

    public String getPaper_name() {
        return paper_name;
    }

    public void setPaper_name(String paper_name) {
        this.paper_name = paper_name;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
