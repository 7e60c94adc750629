/*
 * Carries the CommentListEntity given to the constructor; getValue returns that same reference,
 * and there is no setter.
 */
package com.tortavia.xr.bean;

public class ComentEvent {
    CommentInfo.CommentListEntity value;

    public ComentEvent(CommentInfo.CommentListEntity  data) {
        value = data;
    }

    public CommentInfo.CommentListEntity getValue() {
        return value;
    }


}
