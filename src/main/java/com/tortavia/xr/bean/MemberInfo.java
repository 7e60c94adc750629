/*
 * Wraps one MemberInfoEntity under member_info. The entity holds an id, icon, nickname, sex,
 * birthday, address, several counts, grade, honor, score, preview and type. Some counts, such as
 * share_count and comment_count, are Strings. share_to_friend_sum, grade and if_weixin, if_sina
 * and if_qq are ints. So the int fields start at 0, while the String fields start at null, except
 * score, which starts at "0".
 */
package com.tortavia.xr.bean;

public class MemberInfo {


    /**
     * Null until setMember_info runs, so readers must check it before reaching any entity field.
     */
    private MemberInfoEntity member_info;

    public MemberInfoEntity getMember_info() {
        return member_info;
    }

    public void setMember_info(MemberInfoEntity member_info) {
        this.member_info = member_info;
    }

    public static class MemberInfoEntity {
        private String member_id;
        private String member_icon;
        private String share_count;


        /**
         * comment_count, comment_like and collect_count are Strings, so adding one, e.g. "4" to
         * "5", needs Integer.parseInt, the increment and String.valueOf.
         */
        private String comment_count;
        private String comment_like;
        private String collect_count;

        private int share_to_friend_sum;
        private String i_invite_code;
        /**
         * if_weixin, if_sina and if_qq are ints that read 0 when never set; no code here gives any
         * other value a meaning.
         */
        private int if_weixin;
        private int if_sina;
        private int if_qq;
        private String nickname;
        private String sex;
        private String birthday;
        private String address;
        /**
         * grade is an int that defaults to 0, while honor beside it is a String that defaults to
         * null.
         */
        private int grade;
        private String honor;

        /**
         * Initialized to "0" so getScore returns text rather than null for a new entity, and
         * Integer.parseInt works on that default; setScore(null) still replaces it with null.
         */
        private String score ="0";
        private String member_preview;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public int getShare_to_friend_sum() {
            return share_to_friend_sum;
        }

        public void setShare_to_friend_sum(int share_to_friend_sum) {
            this.share_to_friend_sum = share_to_friend_sum;
        }
        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getHonor() {
            return honor;
        }

        public void setHonor(String honor) {
            this.honor = honor;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        /**
         * An ordinary field despite sitting among the methods, null until setMember_type runs.
         */
        private String member_type;

        /**
         * Does no work itself; field initializers, such as score set to "0", have already run when
         * its body starts.
         */
        public MemberInfoEntity() {
        }

        public void setMember_type(String member_type) {
            this.member_type = member_type;
        }

        public String getMember_preview() {
            return member_preview;
        }

        public void setMember_preview(String member_preview) {
            this.member_preview = member_preview;
        }
        public String getMember_type() {
            return member_type;
        }

        public String getI_invite_code() {
            return i_invite_code;
        }

        public void setI_invite_code(String i_invite_code) {
            this.i_invite_code = i_invite_code;
        }

        public String getShare_count() {
            return share_count;
        }

        public void setShare_count(String share_count) {
            this.share_count = share_count;
        }

        public String getMember_icon() {
            return member_icon;
        }

        public void setMember_icon(String member_icon) {
            this.member_icon = member_icon;
        }
        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public String getComment_like() {
            return comment_like;
        }

        public void setComment_like(String comment_like) {
            this.comment_like = comment_like;
        }

        public String getCollect_count() {
            return collect_count;
        }

        public void setCollect_count(String collect_count) {
            this.collect_count = collect_count;
        }

        public int getIf_weixin() {
            return if_weixin;
        }

        public void setIf_weixin(int if_weixin) {
            this.if_weixin = if_weixin;
        }

        public int getIf_sina() {
            return if_sina;
        }

        public void setIf_sina(int if_sina) {
            this.if_sina = if_sina;
        }

        public int getIf_qq() {
            return if_qq;
        }

        public void setIf_qq(int if_qq) {
            this.if_qq = if_qq;
        }
        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
