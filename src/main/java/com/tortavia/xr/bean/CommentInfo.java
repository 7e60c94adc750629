package com.tortavia.xr.bean;

import java.util.List;

public class CommentInfo {

    /**
     * Null until setPage is called; nothing in this class derives it from comment_list.
     */
    private PageEntity page;

    /**
     * Null until setComment_list is called; the setter stores the caller's list and the getter
     * returns that same object, so edits through either reference are seen by every holder of this
     * CommentInfo.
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
     * Mixes types: pageSize and totalPage are ints that default to 0, while pageIndex is a String.
     * Comparing the current page with the last, e.g. pageIndex "3" against totalPage 3, needs
     * Integer.parseInt first, and a null or non-numeric index must be handled.
     */
    public static class PageEntity {
        private int pageSize;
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
     * One comment with its author, content and counters. reply_info holds at most one
     * ReplyInfoEntity rather than a list, and reply_count is a separate String that nothing here
     * keeps in step with reply_info.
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
         * nc_dings is a String, as is reply_count below, so changing either count means parsing to
         * an int, adjusting, and storing the text back, e.g. "7" becomes "8".
         */
        private String nc_dings;
        private String pid;
        private String reply_name;


       private String member_icon;


        private String reply_count;

        /**
         * Unlike the String fields around it, if_like is an int, so it reads 0 rather than null
         * when never set.
         */
        private int if_like;

        public int getIf_like() {
            return if_like;
        }

        public void setIf_like(int if_like) {
            this.if_like = if_like;
        }

        /**
         * An ordinary instance field despite sitting among the methods; it is null for a comment
         * with no attached reply.
         */
        private ReplyInfoEntity reply_info;

        /**
         * Lists every field in declaration order. ReplyInfoEntity has no toString of its own, so
         * reply_info appears as the default class name and hash text, or as null when absent.
         */
        @Override
        public String toString() {
            return "CommentListEntity{" +
                    "nc_id='" + nc_id + '\'' +
                    ", nc_newsId='" + nc_newsId + '\'' +
                    ", nc_newsTitle='" + nc_newsTitle + '\'' +
                    ", nc_memberId='" + nc_memberId + '\'' +
                    ", nc_memberName='" + nc_memberName + '\'' +
                    ", nc_content='" + nc_content + '\'' +
                    ", nc_addtime='" + nc_addtime + '\'' +
                    ", nc_memberIp='" + nc_memberIp + '\'' +
                    ", nc_status='" + nc_status + '\'' +
                    ", nc_dings='" + nc_dings + '\'' +
                    ", pid='" + pid + '\'' +
                    ", reply_name='" + reply_name + '\'' +
                    ", member_icon='" + member_icon + '\'' +
                    ", reply_count='" + reply_count + '\'' +
                    ", if_like=" + if_like +
                    ", reply_info=" + reply_info +
                    '}';
        }

        /**
         * Two comments are equal when their nc_id strings match, whatever their content, likes or
         * reply. The getClass test means an instance of a subclass never equals a plain
         * CommentListEntity. nc_id must be set on this object before the call, since nc_id.equals
         * is invoked on it; a null nc_id on the other object just yields false.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CommentListEntity that = (CommentListEntity) o;

            return nc_id.equals(that.nc_id);

        }

        /**
         * Hashes nc_id alone, consistent with equals, so equal comments land in the same bucket.
         * nc_id must be non-null here. Changing nc_id after the object is in a HashSet or HashMap
         * leaves it filed under its old hash, where lookups no longer find it.
         */
        @Override
        public int hashCode() {
            return nc_id.hashCode();
        }

        public String getNc_id() {
            return nc_id;
        }

        /**
         * Setting nc_id changes this object's identity for equals and hashCode, so set it before
         * the object goes into any set, map or list search.
         */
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

        public ReplyInfoEntity getReply_info() {
            return reply_info;
        }

        public void setReply_info(ReplyInfoEntity reply_info) {
            this.reply_info = reply_info;
        }

        /**
         * A single reply with the same nc_ fields, pid, reply_name, member_icon and if_like as a
         * comment, but with no reply_count, no reply_info and no toString override.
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
            /**
             * An int like its counterpart in CommentListEntity, reading 0 when never set.
             */
            private int if_like;

            public int getIf_like() {
                return if_like;
            }

            public void setIf_like(int if_like) {
                this.if_like = if_like;
            }

            private String reply_name;
            /**
             * Uses the same identity rule as CommentListEntity: equal only to another
             * ReplyInfoEntity with the same nc_id, which must be non-null on this object. A
             * ReplyInfoEntity never equals a CommentListEntity with the same nc_id, because
             * getClass differs.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                ReplyInfoEntity that = (ReplyInfoEntity) o;

                return nc_id.equals(that.nc_id);

            }

            /**
             * Hash of nc_id alone, consistent with equals; nc_id must be non-null, and must not
             * change while the object sits in a hash-based collection.
             */
            @Override
            public int hashCode() {
                return nc_id.hashCode();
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
             * An ordinary field despite sitting below the accessors, null until setMember_icon
             * runs.
             */
            private String  member_icon;

            public String getMember_icon() {
                return member_icon;
            }

            public void setMember_icon(String member_icon) {
                this.member_icon = member_icon;
            }
        }
    }
}
