/*
 * Wraps one CommentInfo.CommentListEntity.ReplyInfoEntity in a comment_info property, so the
 * property's name matches AddComemntInfo but it holds the nested reply type.
 */
package com.tortavia.xr.bean;

public class AddReplyinfo {

    private CommentInfo.CommentListEntity.ReplyInfoEntity comment_info;

    public CommentInfo.CommentListEntity.ReplyInfoEntity getComment_info() {
        return comment_info;
    }

    public void setComment_info(CommentInfo.CommentListEntity.ReplyInfoEntity comment_info) {
        this.comment_info = comment_info;
    }
}
