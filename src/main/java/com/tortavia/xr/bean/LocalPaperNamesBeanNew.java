/*
 * Holds one paper entry's ids, name, link, type, source, enable flag and thumbnail size. Every
 * field is public and also has a getter and setter. Direct access and the accessors therefore
 * reach the same storage, and neither path validates anything.
 */
package com.tortavia.xr.bean;

public class LocalPaperNamesBeanNew {

    public String id;
    public String paper_code;
    public String paper_name;
    public String source_link;
    /**
     * is_enable is a String, not a boolean, so callers compare its text rather than testing it
     * directly.
     */
    public String is_enable;
    public String paper_type;

    /**
     * thumb_width and thumb_height are ints that read 0 when never set. A caller deriving an
     * aspect ratio, such as height divided by width, must handle a zero width; with 200 and 0,
     * integer division throws ArithmeticException.
     */
    public int thumb_width;

    public int thumb_height;

    public String paper_source;

    public int getThumb_width() {
        return thumb_width;
    }

    public void setThumb_width(int thumb_width) {
        this.thumb_width = thumb_width;
    }

    public int getThumb_height() {
        return thumb_height;
    }

    public void setThumb_height(int thumb_height) {
        this.thumb_height = thumb_height;
    }

    public String getIs_enable() {
        return is_enable;
    }

    public void setIs_enable(String is_enable) {
        this.is_enable = is_enable;
    }

    public String getPaper_source() {
        return paper_source;
    }

    public void setPaper_source(String paper_source) {
        this.paper_source = paper_source;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaper_code() {
        return paper_code;
    }

    public void setPaper_code(String paper_code) {
        this.paper_code = paper_code;
    }

    public String getPaper_name() {
        return paper_name;
    }

    public void setPaper_name(String paper_name) {
        this.paper_name = paper_name;
    }

    public String getSource_link() {
        return source_link;
    }

    public void setSource_link(String source_link) {
        this.source_link = source_link;
    }

    public String getPaper_type() {
        return paper_type;
    }

    public void setPaper_type(String paper_type) {
        this.paper_type = paper_type;
    }
}
