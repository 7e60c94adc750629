/*
 * Stand-in for the app's news backend (not available): the data and per-user state of NewsServer.
 * News, channels, ads and services come from news-data.json; users, tokens, comments, replies,
 * likes, collects, history, follows, feedback and points live in memory. Every method that reads
 * or changes state is synchronized, since OkHttp calls arrive on several threads.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    /** Items per page of the news lists (page 1 from the *CatePage/index call, then 2, 3, ...). */
    static final int PAGE = 8;
    static final int COMMENT_PAGE = 10;
    static final String SIGN_SALT = "YOUR_SIGN_SALT";

    private static final String[] LIST_KEYS = {"news_id", "news_title", "news_type", "news_thumb", "news_addtime",
            "news_mediaName", "news_reporterName", "news_tags", "label_names", "adurl", "special_id", "playurl",
            "playstate", "album_id", "album_name"};
    private static final String[] CHANNEL_KEYS = {"cate_id", "cate_name", "cate_status", "cate_parent_id", "cate_sort",
            "cate_icon", "cate_info", "cate_type", "cate_addtime", "cate_updatetime", "hdp_status", "client_status",
            "web_status", "img_s", "img_l", "img_top_s", "img_top_l", "cate_style", "cate_fixed"};

    /** A refused request: the main API answers {code, msg, data:null}. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class User {
        String memberId, mobile, password, nickname, inviteCode, navs = "", deviceId = "";
        String sex = "0", birthday = "", address = "";
        int score, invited;
        final Map<String, String> thirds = new HashMap<>(); // "1" WeChat, "2" Sina, "3" QQ -> open_id
        final List<String> history = new ArrayList<>();      // news ids, latest first
        final List<Collect> collects = new ArrayList<>();     // latest first
        final List<JsonObject> points = new ArrayList<>();    // latest first
        final Set<String> follows = new HashSet<>();
    }

    static final class Collect {
        final int id;
        final String newsId;

        Collect(int id, String newsId) {
            this.id = id;
            this.newsId = newsId;
        }
    }

    static final class Comment {
        String id, newsId, pid, replyName, content;
        User author;
        long time;
        final Set<String> likers = new HashSet<>();
    }

    private final JsonObject data;
    private final Map<String, JsonObject> news = new LinkedHashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>(); // oldest first
    private final Map<String, Set<String>> newsLikes = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    Store(String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("news")) {
            news.put(str(e.getAsJsonObject(), "news_id"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            newUser(str(u, "mobile"), str(u, "password"), "").nickname = str(u, "nickname");
        }
    }

    // ---------------------------------------------------------------- users and tokens

    synchronized User user(String token) {
        return token == null ? null : tokens.get(token);
    }

    synchronized JsonObject login(String mobile, String password) {
        User u = byMobile(mobile);
        if (u == null) {
            throw new ApiError(4002, "该手机号未注册");
        }
        if (u.password == null || !u.password.equals(password)) {
            throw new ApiError(4003, "密码错误");
        }
        return loginInfo(u);
    }

    /** Login after the SMS code was verified; a new number is registered on the way. */
    synchronized JsonObject loginByCode(String mobile, String sign) {
        checkSign(mobile, sign);
        User u = byMobile(mobile);
        return loginInfo(u != null ? u : newUser(mobile, null, ""));
    }

    synchronized JsonObject register(String mobile, String passwd, String passwdTwo, String sign, String inviteCode) {
        checkSign(mobile, sign);
        if (byMobile(mobile) != null) {
            throw new ApiError(4004, "该手机号已注册");
        }
        checkPasswords(passwd, passwdTwo);
        return loginInfo(newUser(mobile, passwd, inviteCode));
    }

    synchronized JsonObject resetPassword(String mobile, String passwd, String passwdTwo, String sign) {
        checkSign(mobile, sign);
        User u = byMobile(mobile);
        if (u == null) {
            throw new ApiError(4002, "该手机号未注册");
        }
        checkPasswords(passwd, passwdTwo);
        u.password = passwd;
        return loginInfo(u);
    }

    /** Third-party sign-in: a token only when the id is bound to a mobile, else token "" (bind first). */
    synchronized JsonObject thirdLogin(String type, String openId) {
        User u = byThird(type, openId);
        if (u != null) {
            return loginInfo(u);
        }
        JsonObject o = new JsonObject();
        o.addProperty("token", "");
        o.addProperty("mobile", "");
        return o;
    }

    synchronized JsonObject bindMobile(String type, String openId, String mobile, String sign, String inviteCode) {
        checkSign(mobile, sign);
        if (openId.isEmpty()) {
            throw new ApiError(4007, "授权信息无效");
        }
        User owner = byThird(type, openId);
        if (owner != null && !owner.mobile.equals(mobile)) {
            throw new ApiError(4008, "该账号已绑定其他手机号");
        }
        User u = byMobile(mobile);
        if (u == null) {
            u = newUser(mobile, null, inviteCode);
        }
        u.thirds.put(type, openId);
        return loginInfo(u);
    }

    synchronized void bindThird(User u, String type, String openId) {
        User owner = byThird(type, openId);
        if (openId.isEmpty() || (owner != null && owner != u)) {
            throw new ApiError(4008, "该账号已被绑定");
        }
        u.thirds.put(type, openId);
    }

    synchronized void editMember(User u, String sex, String nickname, String birthday, String address) {
        u.sex = sex;
        u.nickname = nickname;
        u.birthday = birthday;
        u.address = address;
    }

    synchronized void bindDevice(User u, String deviceId) {
        u.deviceId = deviceId;
    }

    synchronized void saveChannels(User u, String navs) {
        u.navs = navs;
    }

    synchronized JsonObject memberInfo(User u) {
        int commentCount = 0;
        int commentLike = 0;
        for (Comment c : comments) {
            if (c.author == u) {
                commentCount++;
                commentLike += c.likers.size();
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("member_id", u.memberId);
        m.addProperty("member_icon", "{base}img/avatar.png");
        m.addProperty("share_count", "0");
        m.addProperty("comment_count", String.valueOf(commentCount));
        m.addProperty("comment_like", String.valueOf(commentLike));
        m.addProperty("collect_count", String.valueOf(u.collects.size()));
        m.addProperty("share_to_friend_sum", u.invited);
        m.addProperty("i_invite_code", u.inviteCode);
        m.addProperty("if_weixin", u.thirds.containsKey("1") ? 1 : 0);
        m.addProperty("if_sina", u.thirds.containsKey("2") ? 1 : 0);
        m.addProperty("if_qq", u.thirds.containsKey("3") ? 1 : 0);
        m.addProperty("nickname", u.nickname);
        m.addProperty("sex", u.sex);
        m.addProperty("birthday", u.birthday);
        m.addProperty("address", u.address);
        m.addProperty("grade", 1 + u.score / 100);
        m.addProperty("honor", "");
        m.addProperty("score", String.valueOf(u.score));
        m.addProperty("member_preview", "");
        m.addProperty("member_type", "1");
        JsonObject o = new JsonObject();
        o.add("member_info", m);
        return o;
    }

    synchronized void feedback(User u, String ncId, String nickname, String content, String mobile) {
        JsonObject f = new JsonObject();
        f.addProperty("member_id", u.memberId);
        f.addProperty("nc_id", ncId);
        f.addProperty("nickname", nickname);
        f.addProperty("content", content);
        f.addProperty("mobile", mobile);
        f.addProperty("time", now());
        feedback.add(f);
    }

    private User newUser(String mobile, String password, String inviteCode) {
        User inviter = null;
        if (inviteCode != null && !inviteCode.isEmpty()) {
            for (User x : users) {
                if (x.inviteCode.equalsIgnoreCase(inviteCode)) {
                    inviter = x;
                }
            }
            if (inviter == null) {
                throw new ApiError(4009, "邀请码不存在");
            }
        }
        User u = new User();
        int id = nextId++;
        u.memberId = String.valueOf(id);
        u.mobile = mobile;
        u.password = password;
        u.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.inviteCode = Integer.toString(60466176 + id * 7919, 36).toUpperCase(); // 6 characters, unique per id
        users.add(u);
        if (inviter != null) {
            inviter.invited++;
            addPoints(inviter, "邀请好友", 10);
        }
        return u;
    }

    private JsonObject loginInfo(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = hex(b);
        tokens.put(token, u);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("mobile", u.mobile);
        o.addProperty("member_id", u.memberId);
        o.addProperty("nickname", u.nickname);
        return o;
    }

    private User byMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private User byThird(String type, String openId) {
        for (User u : users) {
            if (openId.equals(u.thirds.get(type))) {
                return u;
            }
        }
        return null;
    }

    private static void checkSign(String mobile, String sign) {
        if (mobile.isEmpty() || !md5(mobile + SIGN_SALT).equalsIgnoreCase(sign)) {
            throw new ApiError(4006, "验证失败，请重新获取验证码");
        }
    }

    private static void checkPasswords(String passwd, String passwdTwo) {
        if (passwd.length() < 6) {
            throw new ApiError(4010, "密码不能少于6位");
        }
        if (!passwd.equals(passwdTwo)) {
            throw new ApiError(4011, "两次输入的密码不一致");
        }
    }

    // ---------------------------------------------------------------- channels and news lists

    synchronized JsonObject channels() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject c = channel(e.getAsJsonObject(), "0");
            c.addProperty("type", str(e.getAsJsonObject(), "type"));
            JsonArray class2 = new JsonArray();
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("class2")) {
                class2.add(channel(s.getAsJsonObject(), str(c, "cate_id")));
            }
            c.add("class2", class2);
            list.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("show_num", list.size());
        o.add("category_list", list);
        return o;
    }

    private static JsonObject channel(JsonObject src, String parent) {
        JsonObject c = new JsonObject();
        for (String k : CHANNEL_KEYS) {
            c.addProperty(k, str(src, k));
        }
        c.addProperty("cate_parent_id", parent);
        c.addProperty("cate_status", "1");
        return c;
    }

    /** news-getCatePage: banner (hdp), marquee (scroll) and the first page of the channel. */
    synchronized JsonObject catePage(String cateId, User u) {
        List<JsonObject> all = select("cate_id", cateId);
        return newsInfo(all, all, 1, PAGE, u);
    }

    synchronized JsonArray channelPage(String cateId, int page, User u) {
        return entities(page(select("cate_id", cateId), page, PAGE), u);
    }

    /** media get_video_list: the video and live items of a channel; banner and marquee on page 1. */
    synchronized JsonObject videoPage(String cateId, int page, int pageSize, User u) {
        List<JsonObject> all = select("cate_id", cateId);
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject n : all) {
            if ("5".equals(str(n, "news_type")) || "8".equals(str(n, "news_type"))) {
                videos.add(n);
            }
        }
        return newsInfo(page == 1 ? all : Collections.<JsonObject>emptyList(), videos, page,
                pageSize > 0 ? pageSize : PAGE, u);
    }

    synchronized JsonObject livePage(User u) {
        return newsInfo(Collections.<JsonObject>emptyList(), select("news_type", "8"), 1, PAGE, u);
    }

    synchronized JsonArray liveMore(int page, User u) {
        return entities(page(select("news_type", "8"), page, PAGE), u);
    }

    synchronized JsonObject specialPage(String specialId, User u) {
        JsonObject special = find(data.getAsJsonArray("specials"), "special_id", specialId);
        if (special == null) {
            throw new ApiError(4004, "专题不存在");
        }
        JsonObject o = newsInfo(Collections.<JsonObject>emptyList(), select("in_special", specialId), 1, PAGE, u);
        JsonObject cover = new JsonObject();
        cover.addProperty("news_id", specialId);
        cover.addProperty("special_id", specialId);
        cover.addProperty("is_special", "1");
        cover.addProperty("news_type", "1");
        cover.addProperty("news_title", str(special, "news_title"));
        cover.addProperty("news_thumb", str(special, "news_thumb"));
        cover.addProperty("hdp_image", str(special, "news_thumb"));
        o.getAsJsonArray("hdp").add(cover);
        return o;
    }

    synchronized JsonArray specialMore(String specialId, int page, User u) {
        return entities(page(select("in_special", specialId), page, PAGE), u);
    }

    synchronized JsonArray albumPage(String albumId, int page, User u) {
        return entities(page(select("album_id", albumId), page, PAGE), u);
    }

    private JsonObject newsInfo(List<JsonObject> flagged, List<JsonObject> all, int page, int size, User u) {
        JsonObject o = new JsonObject();
        List<JsonObject> hdp = new ArrayList<>();
        List<JsonObject> scroll = new ArrayList<>();
        for (JsonObject n : flagged) {
            if (n.has("hdp")) {
                hdp.add(n);
            }
            if (n.has("scroll")) {
                scroll.add(n);
            }
        }
        o.add("hdp", entities(hdp, u));
        o.add("scroll", entities(scroll, u));
        o.add("list", entities(page(all, page, size), u));
        for (String k : new String[]{"top", "recommend", "my_subscribe", "second_channel", "module"}) {
            o.add(k, new JsonArray());
        }
        return o;
    }

    // ---------------------------------------------------------------- search

    synchronized JsonObject search(String kw, int page, User u) {
        JsonObject o = new JsonObject();
        o.add("item", entities(page(matching(kw), page, PAGE), u));
        return o;
    }

    synchronized JsonArray searchKeys(String kw) {
        JsonArray a = new JsonArray();
        for (JsonObject n : matching(kw)) {
            if (a.size() < 10) {
                a.add(str(n, "news_title"));
            }
        }
        return a;
    }

    synchronized JsonArray hotWords() {
        return data.getAsJsonArray("hot_words").deepCopy();
    }

    private List<JsonObject> matching(String kw) {
        List<JsonObject> out = new ArrayList<>();
        String k = kw.trim().toLowerCase();
        if (k.isEmpty()) {
            return out;
        }
        for (JsonObject n : news.values()) {
            if (str(n, "adurl").isEmpty() && str(n, "news_title").toLowerCase().contains(k)) {
                out.add(n);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- detail

    /** get_news_info; a signed-in reader gets it recorded in the history. */
    synchronized JsonObject detail(String newsId, User u) {
        JsonObject n = news(newsId);
        if (u != null) {
            u.history.remove(newsId);
            u.history.add(0, newsId);
        }
        JsonObject info = entity(n, u);
        info.addProperty("news_thumb2", "");
        info.addProperty("news_info", str(n, "news_info"));
        info.addProperty("cate_ids", str(n, "cate_id"));
        info.addProperty("news_views", str(n, "views"));
        info.addProperty("news_mediaId", str(n, "tyh_id"));
        info.addProperty("news_status", "1");
        JsonArray content = new JsonArray();
        if (n.has("pictures")) {
            content = n.getAsJsonArray("pictures").deepCopy();
        } else {
            JsonObject c = new JsonObject();
            c.addProperty("content", str(n, "content"));
            c.addProperty("img_url", str(n, "news_thumb"));
            content.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("tyh_id", str(n, "tyh_id"));
        o.addProperty("is_subscribe", u != null && u.follows.contains(str(n, "tyh_id")) ? "1" : "0");
        o.addProperty("read_news_score", "");
        o.addProperty("news_url", pageUrl(newsId));
        o.add("news_info", info);
        o.addProperty("if_collect", info.get("is_collect").getAsInt());
        o.addProperty("if_like", info.get("is_like").getAsInt());
        o.addProperty("comm_count", str(info, "cmt_num"));
        o.addProperty("like_count", str(info, "like_count"));
        o.add("content_info", content);
        return o;
    }

    /** getNewsContent: the article as plain text (for read-aloud). */
    synchronized String plainText(String newsId) {
        JsonObject n = news(newsId);
        return str(n, "news_title") + "。" + str(n, "content").replaceAll("<[^>]*>", "");
    }

    /** The article page: [title, html body], or null for an unknown id. */
    synchronized String[] article(String newsId) {
        JsonObject n = news.get(newsId);
        if (n == null) {
            return null;
        }
        StringBuilder body = new StringBuilder(str(n, "content"));
        if (n.has("pictures")) {
            for (JsonElement e : n.getAsJsonArray("pictures")) {
                body.append("<p><img src=\"").append(str(e.getAsJsonObject(), "img_url")).append("\"/><br/>")
                        .append(str(e.getAsJsonObject(), "content")).append("</p>");
            }
        }
        String meta = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(str(n, "news_addtime")) * 1000))
                + " " + str(n, "news_reporterName");
        return new String[]{str(n, "news_title"), "<p class=\"meta\">" + meta.trim() + "</p>" + body};
    }

    static String pageUrl(String newsId) {
        return "{base}appAPI/news-detail-news_id-" + newsId + "-county_id-191.html";
    }

    // ---------------------------------------------------------------- likes, collects, history, follows

    synchronized void like(User u, String type, String newsId, String ncId, boolean on) {
        Set<String> likers;
        if ("2".equals(type)) {
            likers = comment(ncId).likers;
        } else {
            news(newsId);
            likers = newsLikes.get(newsId);
            if (likers == null) {
                likers = new HashSet<>();
                newsLikes.put(newsId, likers);
            }
        }
        if (on) {
            likers.add(u.memberId);
        } else {
            likers.remove(u.memberId);
        }
    }

    synchronized void collect(User u, String newsId, boolean on) {
        news(newsId);
        for (Iterator<Collect> it = u.collects.iterator(); it.hasNext(); ) {
            if (it.next().newsId.equals(newsId)) {
                if (on) {
                    return;
                }
                it.remove();
            }
        }
        if (on) {
            u.collects.add(0, new Collect(nextId++, newsId));
        }
    }

    synchronized JsonObject collectList(User u, int page, int pageSize) {
        JsonArray list = new JsonArray();
        for (Collect c : page(u.collects, page, pageSize > 0 ? pageSize : 20)) {
            JsonObject n = news.get(c.newsId);
            JsonObject o = new JsonObject();
            o.addProperty("mc_id", String.valueOf(c.id));
            o.addProperty("mc_type", str(n, "news_type"));
            o.addProperty("news_id", c.newsId);
            o.addProperty("news_title", str(n, "news_title"));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("collect", list);
        return o;
    }

    /** delcollect: ids is a comma list of mc_id ("3,7,9", may end with a comma). */
    synchronized void deleteCollects(User u, String ids) {
        Set<String> set = new HashSet<>(Arrays.asList(ids.split(",")));
        for (Iterator<Collect> it = u.collects.iterator(); it.hasNext(); ) {
            if (set.contains(String.valueOf(it.next().id))) {
                it.remove();
            }
        }
    }

    synchronized JsonObject history(User u, int page) {
        List<JsonObject> read = new ArrayList<>();
        for (String id : u.history) {
            read.add(news.get(id));
        }
        JsonObject item = new JsonObject();
        item.add("news_list", entities(page(read, page, PAGE), u));
        JsonObject o = new JsonObject();
        o.add("item", item);
        o.add("page", pageInfo(read.size(), page, PAGE, false));
        return o;
    }

    synchronized void clearHistory(User u) {
        u.history.clear();
    }

    /** tyhao operationTyhao: type "1" follows, anything else unfollows; returns the toast text. */
    synchronized String follow(User u, String tyhId, String type) {
        if ("1".equals(type)) {
            u.follows.add(tyhId);
            return "关注成功";
        }
        u.follows.remove(tyhId);
        return "取消关注成功";
    }

    // ---------------------------------------------------------------- comments

    synchronized JsonObject commentList(String newsId, int page, User u) {
        List<Comment> top = new ArrayList<>();
        for (Comment c : comments) {
            if (c.newsId.equals(newsId) && "0".equals(c.pid)) {
                top.add(0, c);
            }
        }
        JsonArray list = new JsonArray();
        for (Comment c : page(top, page, COMMENT_PAGE)) {
            list.add(topComment(c, u));
        }
        JsonObject o = new JsonObject();
        o.add("page", pageInfo(top.size(), page, COMMENT_PAGE, false));
        o.add("comment_list", list);
        return o;
    }

    /** comment post: a comment, or with pid a reply to comment pid; returns {comment_info}. */
    synchronized JsonObject addComment(User u, String newsId, String pid, String content) {
        JsonObject n = news(newsId);
        if (content.trim().isEmpty()) {
            throw new ApiError(4012, "评论内容不能为空");
        }
        Comment c = new Comment();
        c.id = String.valueOf(nextId++);
        c.newsId = str(n, "news_id");
        c.pid = pid.isEmpty() ? "0" : pid;
        c.replyName = "0".equals(c.pid) ? "" : comment(c.pid).author.nickname;
        c.content = content;
        c.author = u;
        c.time = System.currentTimeMillis() / 1000;
        comments.add(c);
        JsonObject o = new JsonObject();
        o.add("comment_info", "0".equals(c.pid) ? topComment(c, u) : comment(c, u));
        return o;
    }

    synchronized JsonObject replyList(String ncId, int page, User u) {
        Comment parent = comment(ncId);
        List<Comment> replies = replies(parent);
        JsonArray list = new JsonArray();
        for (Comment c : page(replies, page, COMMENT_PAGE)) {
            list.add(comment(c, u));
        }
        JsonObject o = new JsonObject();
        o.add("comment_info", comment(parent, u));
        o.add("page", pageInfo(replies.size(), page, COMMENT_PAGE, false));
        o.add("reply_list", list);
        return o;
    }

    /** comment-delete: only the author may delete; the replies go with it. */
    synchronized void deleteComment(User u, String ncId) {
        Comment c = comment(ncId);
        if (c.author != u) {
            throw new ApiError(4005, "只能删除自己的评论");
        }
        comments.removeAll(replies(c));
        comments.remove(c);
    }

    /** get_member_comment: type "1" the user's comments, "2" the comments the user liked. */
    synchronized JsonObject memberComments(User u, String type, int page) {
        List<Comment> mine = new ArrayList<>();
        for (Comment c : comments) {
            if ("2".equals(type) ? c.likers.contains(u.memberId) : c.author == u) {
                mine.add(0, c);
            }
        }
        JsonArray list = new JsonArray();
        for (Comment c : page(mine, page, COMMENT_PAGE)) {
            JsonObject o = topComment(c, u);
            o.addProperty("news_type", str(news.get(c.newsId), "news_type"));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("page", pageInfo(mine.size(), page, COMMENT_PAGE, false));
        o.add("comment_list", list);
        return o;
    }

    private JsonObject topComment(Comment c, User u) {
        JsonObject o = comment(c, u);
        List<Comment> replies = replies(c);
        o.addProperty("reply_count", String.valueOf(replies.size()));
        o.add("reply_info", replies.isEmpty() ? JsonNull.INSTANCE : comment(replies.get(0), u));
        return o;
    }

    private JsonObject comment(Comment c, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("nc_id", c.id);
        o.addProperty("nc_newsId", c.newsId);
        o.addProperty("nc_newsTitle", str(news.get(c.newsId), "news_title"));
        o.addProperty("nc_memberId", c.author.memberId);
        o.addProperty("nc_memberName", c.author.nickname);
        o.addProperty("nc_content", c.content);
        o.addProperty("nc_addtime", String.valueOf(c.time));
        o.addProperty("nc_memberIp", "127.0.0.1");
        o.addProperty("nc_status", "1");
        o.addProperty("nc_dings", String.valueOf(c.likers.size()));
        o.addProperty("pid", c.pid);
        o.addProperty("reply_name", c.replyName);
        o.addProperty("member_icon", "{base}img/avatar.png");
        o.addProperty("if_like", u != null && c.likers.contains(u.memberId) ? 1 : 0);
        return o;
    }

    /** Replies to c, latest first. */
    private List<Comment> replies(Comment c) {
        List<Comment> out = new ArrayList<>();
        for (Comment r : comments) {
            if (r.pid.equals(c.id)) {
                out.add(0, r);
            }
        }
        return out;
    }

    private Comment comment(String ncId) {
        for (Comment c : comments) {
            if (c.id.equals(ncId)) {
                return c;
            }
        }
        throw new ApiError(4004, "评论不存在");
    }

    // ---------------------------------------------------------------- points

    /** add_video_score: one point for watching a video or live show. */
    synchronized void videoScore(User u, String newsId, String type) {
        JsonObject n = news(newsId);
        addPoints(u, ("live".equals(type) ? "观看直播：" : "观看视频：") + str(n, "news_title"), 1);
    }

    /** api/score/log: type "inc" the earned entries, else the spent ones. */
    synchronized JsonObject pointsLog(User u, String type, int page) {
        List<JsonObject> list = new ArrayList<>();
        if (u != null) {
            for (JsonObject p : u.points) {
                if ("inc".equals(type) == p.get("num").getAsInt() > 0) {
                    list.add(p);
                }
            }
        }
        JsonArray a = new JsonArray();
        for (JsonObject p : page(list, page, 10)) {
            a.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("data", a);
        return o;
    }

    private void addPoints(User u, String reason, int num) {
        JsonObject p = new JsonObject();
        p.addProperty("reason", reason);
        p.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        p.addProperty("num", num);
        u.points.add(0, p);
        u.score += num;
    }

    // ---------------------------------------------------------------- fixed data

    synchronized JsonObject splash(String mediaId) {
        JsonObject splash = data.getAsJsonObject("splash");
        if (splash.has(mediaId)) {
            return splash.getAsJsonObject(mediaId).deepCopy();
        }
        JsonObject o = new JsonObject();
        o.addProperty("apd_type", "1");
        o.add("ads_list", new JsonArray());
        return o;
    }

    synchronized JsonObject version() {
        return data.getAsJsonObject("version").deepCopy();
    }

    synchronized JsonArray serviceAds(String typeId) {
        JsonObject ads = data.getAsJsonObject("service_ads");
        return ads.has(typeId) ? ads.getAsJsonArray(typeId).deepCopy() : new JsonArray();
    }

    synchronized JsonArray services() {
        return data.getAsJsonArray("services").deepCopy();
    }

    synchronized JsonObject paper(String id) {
        JsonObject p = find(data.getAsJsonArray("papers"), "id", id);
        return p == null ? null : p.deepCopy();
    }

    /** A fixed page (ads, services, protocol, download): [title, html body], or null. */
    synchronized String[] page(String key) {
        JsonObject pages = data.getAsJsonObject("pages");
        if (!pages.has(key)) {
            return null;
        }
        return new String[]{str(pages.getAsJsonObject(key), "title"), str(pages.getAsJsonObject(key), "content")};
    }

    synchronized JsonObject politicians(String postId) {
        JsonObject pol = data.getAsJsonObject("politicians");
        JsonArray people = new JsonArray();
        for (JsonElement e : pol.getAsJsonArray("people")) {
            if (postId.isEmpty() || Arrays.asList(str(e.getAsJsonObject(), "p_post_ids").split(",")).contains(postId)) {
                people.add(person(e.getAsJsonObject()));
            }
        }
        JsonObject item = new JsonObject();
        item.add("politicians_list", people);
        item.add("post_list", pol.getAsJsonArray("posts").deepCopy());
        JsonObject o = new JsonObject();
        o.add("item", item);
        return o;
    }

    /** politicians info: the person and a page of news about them. */
    synchronized JsonObject politician(String id, int page, User u) {
        JsonObject p = politicianData(id);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("news_ids")) {
            list.add(news(e.getAsString()));
        }
        JsonObject item = new JsonObject();
        item.add("info", person(p));
        item.add("news_list", entities(page(list, page, PAGE), u));
        JsonObject o = new JsonObject();
        o.add("item", item);
        o.add("page", pageInfo(list.size(), page, PAGE, true));
        return o;
    }

    synchronized JsonObject resume(String id) {
        JsonObject p = politicianData(id);
        JsonObject item = new JsonObject();
        item.add("info", person(p));
        item.add("list", p.getAsJsonArray("resume").deepCopy());
        JsonObject o = new JsonObject();
        o.add("item", item);
        return o;
    }

    private JsonObject politicianData(String id) {
        JsonObject p = find(data.getAsJsonObject("politicians").getAsJsonArray("people"), "p_id", id);
        if (p == null) {
            throw new ApiError(4004, "人物不存在");
        }
        return p;
    }

    private static JsonObject person(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("news_ids");
        o.remove("resume");
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject news(String newsId) {
        JsonObject n = news.get(newsId);
        if (n == null) {
            throw new ApiError(4004, "新闻不存在");
        }
        return n;
    }

    private List<JsonObject> select(String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : news.values()) {
            if (!value.isEmpty() && value.equals(str(n, key))) {
                out.add(n);
            }
        }
        return out;
    }

    private JsonArray entities(List<JsonObject> list, User u) {
        JsonArray a = new JsonArray();
        for (JsonObject n : list) {
            a.add(entity(n, u));
        }
        return a;
    }

    /** A news item as the lists read it (NewsInfo.ListEntity; also fits HdpEntity/ScrollEntity). */
    private JsonObject entity(JsonObject n, User u) {
        String id = str(n, "news_id");
        JsonObject o = new JsonObject();
        for (String k : LIST_KEYS) {
            o.addProperty(k, str(n, k));
        }
        o.addProperty("views", n.has("views") ? str(n, "views") : "0");
        o.addProperty("playtime", n.has("playtime") ? str(n, "playtime") : "0");
        o.addProperty("is_special", n.has("is_special") ? str(n, "is_special") : "0");
        o.add("news_thumb2", n.has("news_thumb2") ? n.get("news_thumb2").deepCopy() : new JsonArray());
        o.addProperty("hdp_image", str(n, "news_thumb"));
        o.addProperty("shareurl", pageUrl(id));
        int comm = 0;
        for (Comment c : comments) {
            if (c.newsId.equals(id)) {
                comm++;
            }
        }
        Set<String> likers = newsLikes.containsKey(id) ? newsLikes.get(id) : Collections.<String>emptySet();
        String likes = String.valueOf((n.has("like_count") ? Integer.parseInt(str(n, "like_count")) : 0) + likers.size());
        o.addProperty("cmt_num", String.valueOf(comm));
        o.addProperty("like_count", likes);
        o.addProperty("like_sum", likes);
        o.addProperty("share_sum", "0");
        boolean collected = false;
        if (u != null) {
            for (Collect c : u.collects) {
                collected |= c.newsId.equals(id);
            }
        }
        o.addProperty("is_collect", collected ? 1 : 0);
        o.addProperty("is_like", u != null && likers.contains(u.memberId) ? 1 : 0);
        return o;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (page < 1 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** {pageSize, pageIndex, totalPage}; pageIndex is a string except in PolicianDeatail. */
    private static JsonObject pageInfo(int total, int page, int size, boolean intIndex) {
        JsonObject o = new JsonObject();
        o.addProperty("pageSize", size);
        if (intIndex) {
            o.addProperty("pageIndex", page);
        } else {
            o.addProperty("pageIndex", String.valueOf(page));
        }
        o.addProperty("totalPage", (total + size - 1) / size);
        return o;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
