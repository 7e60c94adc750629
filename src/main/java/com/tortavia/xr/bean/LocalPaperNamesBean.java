/*
 * Four public String fields, read and written directly, with no accessors.
 */
package com.tortavia.xr.bean;

public class LocalPaperNamesBean {


    public String code;
    public String name;
    public String paper_source;
    public String source_link;
}
