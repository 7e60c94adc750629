/*
 * Holds one page of comment results: a paging block plus a list of comment records, each of which
 * may carry one nested record for the comment it answers. The classes hold values and nothing
 * more. Each getter returns the stored reference and each setter stores its argument as given, so
 * lists are shared with the caller, not copied. Object fields stay null until set and int fields
 * stay 0, so readers must handle both.
 */
package com.tortavia.xr.bean;

import java.util.List;

public class MyCommentInfo {

    /**
     * Paging details for this result; null until setPage is called, so check it before reading
     * page counts.
     */
    private PageEntity page;

    /**
     * Comments on this page in the order the list holds them. The list may be null as well as
     * empty, and the getter hands back this same list, so edits made through it show up here.
     */
    private List<CommentListEntity> comment_list;

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public List<CommentListEntity> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<CommentListEntity> comment_list) {
        this.comment_list = comment_list;
    }

    /**
     * Paging state for the comment list. Its fields carry no annotations, so any reflection-based
     * mapper has to match them by their exact Java names.
     */
    public static class PageEntity {

        private int pageSize;
        /**
         * pageIndex is a String while pageSize and totalPage are ints, so comparing the current
         * page with the total needs a parse first: Integer.parseInt("2") gives 2, which can then
         * be checked against totalPage 5. A null or non-numeric pageIndex makes parseInt throw
         * NumberFormatException.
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
     * One comment record. Every scalar value here, ids and counts included, is kept as a String,
     * and nothing checks or converts it on the way in or out.
     */
    public static class CommentListEntity {
        private String nc_id;
        private String nc_newsId;
        private String nc_newsTitle;
        private String nc_memberId;
        private String nc_memberName;
        private String nc_content;
        private String nc_addtime;
        private String nc_memberIp;
        private String nc_status;
        /**
         * As text, nc_dings sorts by characters, not by number: "10" comes before "9" unless each
         * value is parsed first.
         */
        private String nc_dings;
        private String pid;
        private String reply_name;
        private String member_icon;

        /**
         * Nested record for the comment this one answers. ReplyInfoEntity has no reply_info field
         * of its own, so the chain stops after one nested level.
         */
        private ReplyInfoEntity reply_info;
        /**
         * Present only on the outer record; ReplyInfoEntity has no news_type, so it can't be read
         * from a nested reply.
         */
        private String news_type;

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

        /**
         * Returns null when no nested record was set, so callers must check it before reading any
         * of its fields.
         */
        public ReplyInfoEntity getReply_info() {
            return reply_info;
        }

        public void setReply_info(ReplyInfoEntity reply_info) {
            this.reply_info = reply_info;
        }

        public String getNews_type() {
            return news_type;
        }

        public void setNews_type(String news_type) {
            this.news_type = news_type;
        }

        /**
         * Repeats the thirteen string fields of the enclosing record, without reply_info and
         * news_type. As a static nested class it keeps no reference back to the comment that
         * contains it.
         */
        public static class ReplyInfoEntity {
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
            private String pid;
            private String reply_name;
            private String member_icon;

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

            /**
             * Same String type as the outer nc_dings; an unset value reads as null, not as "0".
             */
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

            /**
             * Stores the string unchanged; null or an empty string is accepted without any check.
             */
            public void setMember_icon(String member_icon) {
                this.member_icon = member_icon;
            }
        }
    }
}
