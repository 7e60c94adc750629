/*
 * Wraps a single CommentInfo.CommentListEntity in the comment_info property, with one getter and
 * one setter.
 */
package com.tortavia.xr.bean;

public class AddComemntInfo {

    private CommentInfo.CommentListEntity comment_info;

    public CommentInfo.CommentListEntity getComment_info() {
        return comment_info;
    }

    public void setComment_info(CommentInfo.CommentListEntity comment_info) {
        this.comment_info = comment_info;
    }
}
