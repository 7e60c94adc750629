/*
 * Models a page of replies under one comment: the root holds the parent comment, the paging
 * numbers and the reply list. The reply list's element type is
 * CommentInfo.CommentListEntity.ReplyInfoEntity from another class, while the nested
 * ReplyListEntity declared here carries the comment fields plus reply_count. Replies point to
 * their parent through pid, which in the samples equals the parent's nc_id. All classes are plain
 * holders whose setters store values unchecked, and most fields, counts included, are Strings.
 */
package com.tortavia.xr.bean;

import java.util.List;

public class ReplyListInfo {

    /**
     * Null until set; getComment_info() then returns null, so reading the parent comment's fields
     * needs a null check first.
     */
    private CommentInfoEntity comment_info;
    private PageEntity page;
    /**
     * The element type comes from CommentInfo, not from ReplyListEntity below, so items in this
     * list are CommentInfo.CommentListEntity.ReplyInfoEntity objects and the fields they offer are
     * defined there.
     */
    private List<CommentInfo.CommentListEntity.ReplyInfoEntity> reply_list;

    public CommentInfoEntity getComment_info() {
        return comment_info;
    }

    public void setComment_info(CommentInfoEntity comment_info) {
        this.comment_info = comment_info;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public List<CommentInfo.CommentListEntity.ReplyInfoEntity> getReply_list() {
        return reply_list;
    }

    public void setReply_list(List<CommentInfo.CommentListEntity.ReplyInfoEntity> reply_list) {
        this.reply_list = reply_list;
    }

    /**
     * Parent comment record; its pid is 0 in the sample, while the reply's pid in the
     * ReplyListEntity sample is 4, the same as this sample's nc_id, so pid links a reply to the
     * comment whose nc_id it repeats.
     */
    public static class CommentInfoEntity {
        /**
         * nc_id : 4
         * nc_newsId : 6580_tc_816650BF4BAD4
         * nc_newsTitle : 粤政易上线运行   网上办事便捷更便捷
         * nc_memberId : 3
         * nc_memberName :
         * nc_content : 1257676
         * nc_addtime : 443247624
         * nc_memberIp : filepath
         * nc_status : -1
         * nc_dings : 2
         * pid : 0
         * reply_name :
         */

        private String nc_id;
        private String nc_newsId;
        private String nc_newsTitle;
        private String nc_memberId;
        private String nc_memberName;
        private String nc_content;
        /**
         * The sample holds bare digit text here, while the time fields in the other classes hold
         * formatted text; nothing here converts it, so sorting by it as text misorders values of
         * different lengths.
         */
        private String nc_addtime;
        private String nc_memberIp;
        private String nc_status;
        /**
         * The like count is kept as a String; to raise it by one it must be parsed first, so "2"
         * becomes 2, then 3, and String.valueOf(3) gives "3", and Integer.parseInt throws
         * NumberFormatException if the field is null.
         */
        private String nc_dings;
        private String pid;
        private String reply_name;
        private String member_icon;
        /**
         * As an int it reads 0 until set, so an unset value cannot be told apart from a value of
         * 0.
         */
        private int if_like; //是否点赞

        public int getIf_like() {
            return if_like;
        }

        public void setIf_like(int if_like) {
            this.if_like = if_like;
        }

        public String getNc_id() {
            return nc_id;
        }

        public void setNc_id(String nc_id) {
            this.nc_id = nc_id;
        }

        public String getNc_newsId() {
            return nc_newsId;
        }

        public void setNc_newsId(String nc_newsId) {
            this.nc_newsId = nc_newsId;
        }

        public String getNc_newsTitle() {
            return nc_newsTitle;
        }

        public void setNc_newsTitle(String nc_newsTitle) {
            this.nc_newsTitle = nc_newsTitle;
        }

        public String getNc_memberId() {
            return nc_memberId;
        }

        public void setNc_memberId(String nc_memberId) {
            this.nc_memberId = nc_memberId;
        }

        public String getNc_memberName() {
            return nc_memberName;
        }

        public void setNc_memberName(String nc_memberName) {
            this.nc_memberName = nc_memberName;
        }

        public String getNc_content() {
            return nc_content;
        }

        public void setNc_content(String nc_content) {
            this.nc_content = nc_content;
        }

        public String getNc_addtime() {
            return nc_addtime;
        }

        public void setNc_addtime(String nc_addtime) {
            this.nc_addtime = nc_addtime;
        }

        public String getNc_memberIp() {
            return nc_memberIp;
        }

        public void setNc_memberIp(String nc_memberIp) {
            this.nc_memberIp = nc_memberIp;
        }

        public String getNc_status() {
            return nc_status;
        }

        public void setNc_status(String nc_status) {
            this.nc_status = nc_status;
        }

        public String getNc_dings() {
            return nc_dings;
        }

        public void setNc_dings(String nc_dings) {
            this.nc_dings = nc_dings;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getReply_name() {
            return reply_name;
        }

        public void setReply_name(String reply_name) {
            this.reply_name = reply_name;
        }

        /**
         * Not listed in the sample above but declared as a field, so it stays null unless set.
         */
        public String getMember_icon() {
            return member_icon;
        }

        public void setMember_icon(String member_icon) {
            this.member_icon = member_icon;
        }
    }

    /**
     * pageIndex is a String while pageSize and totalPage are ints; with the sample pageIndex "0"
     * and totalPage 2, comparing the two needs Integer.parseInt(getPageIndex()) first, which
     * throws NumberFormatException on null.
     */
    public static class PageEntity {
        /**
         * pageSize : 8
         * pageIndex : 0
         * totalPage : 2
         */

        private int pageSize;
        /**
         * Unlike PolicianDeatail.PageEntity, where pageIndex is an int, so the two paging classes
         * are not interchangeable.
         */
        private String pageIndex;
        private int totalPage;

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(String pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }

    /**
     * Carries the same fields as CommentInfoEntity plus reply_count; the two classes are separate,
     * so a value moves between them only by copying each field.
     */
    public static class ReplyListEntity {
        /**
         * nc_id : 1
         * nc_newsId : 6580_tc_816650BF4BAD4
         * nc_newsTitle : 粤政易上线运行   网上办事便捷更便捷
         * nc_memberId : 3
         * nc_memberName :
         * nc_content : 8768754
         * nc_addtime : 443247624
         * nc_memberIp : filepath
         * nc_status : -1
         * nc_dings : 0
         * pid : 4
         * reply_name :
         */

        private String nc_id;
        private String nc_newsId;
        private String nc_newsTitle;
        private String nc_memberId;
        private String nc_memberName;
        private String nc_content;
        private String nc_addtime;
        private String nc_memberIp;
        private String nc_status;
        private String nc_dings;
        /**
         * Holds the parent comment's nc_id as text, 4 in the sample, matching the nc_id in the
         * CommentInfoEntity sample; compare the two with equals, since both are Strings.
         */
        private String pid;

        private String reply_name;
        private String member_icon;
        /**
         * Stored as a String, so a numeric check such as greater than zero needs parsing; nothing
         * here derives it from the size of any reply list.
         */
        private String reply_count; //":"3",
        private int if_like; //是否点赞

        public String getNc_id() {
            return nc_id;
        }

        public void setNc_id(String nc_id) {
            this.nc_id = nc_id;
        }

        public String getNc_newsId() {
            return nc_newsId;
        }

        public void setNc_newsId(String nc_newsId) {
            this.nc_newsId = nc_newsId;
        }

        public String getNc_newsTitle() {
            return nc_newsTitle;
        }

        public void setNc_newsTitle(String nc_newsTitle) {
            this.nc_newsTitle = nc_newsTitle;
        }

        public String getNc_memberId() {
            return nc_memberId;
        }

        public void setNc_memberId(String nc_memberId) {
            this.nc_memberId = nc_memberId;
        }

        public String getNc_memberName() {
            return nc_memberName;
        }

        public void setNc_memberName(String nc_memberName) {
            this.nc_memberName = nc_memberName;
        }

        public String getNc_content() {
            return nc_content;
        }

        public void setNc_content(String nc_content) {
            this.nc_content = nc_content;
        }

        public String getNc_addtime() {
            return nc_addtime;
        }

        public void setNc_addtime(String nc_addtime) {
            this.nc_addtime = nc_addtime;
        }

        public String getNc_memberIp() {
            return nc_memberIp;
        }

        public void setNc_memberIp(String nc_memberIp) {
            this.nc_memberIp = nc_memberIp;
        }

        public String getNc_status() {
            return nc_status;
        }

        public void setNc_status(String nc_status) {
            this.nc_status = nc_status;
        }

        public String getNc_dings() {
            return nc_dings;
        }

        public void setNc_dings(String nc_dings) {
            this.nc_dings = nc_dings;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getReply_name() {
            return reply_name;
        }

        public void setReply_name(String reply_name) {
            this.reply_name = reply_name;
        }

        public String getMember_icon() {
            return member_icon;
        }

        public void setMember_icon(String member_icon) {
            this.member_icon = member_icon;
        }

        public String getReply_count() {
            return reply_count;
        }

        public void setReply_count(String reply_count) {
            this.reply_count = reply_count;
        }

        public int getIf_like() {
            return if_like;
        }

        public void setIf_like(int if_like) {
            this.if_like = if_like;
        }
    }
}
