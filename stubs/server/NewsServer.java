/*
 * Stand-in for the app's news backend (not available): one JDK HTTP server on 127.0.0.1 that
 * answers the main API (appAPI/..., envelope {code, msg, data}), the points API (api/...,
 * envelope {status, message, data}, api/score/log unwrapped), the e-paper article (api/paper,
 * unwrapped), the HTML pages the app opens (article pages, ad, service and protocol pages) and
 * the pictures its data names (img/..., one solid-colour PNG for every name).
 * Written from the app's Retrofit interfaces, their callers and beans; state lives in Store.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class NewsServer {
    private static final Pattern ARTICLE = Pattern.compile("appAPI/news-detail-news_id-(\\w+)-county_id-\\d+\\.html");
    private static final Pattern PAGE = Pattern.compile("page/([\\w-]+)\\.html");

    private final Store store;
    private final HttpServer http;
    private static final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final byte[] PICTURE = picture();

    /** One request: path without the leading "/", query and form fields, token header, base URL. */
    private static final class Req {
        String path;
        String token;
        String base;
        String msg = "操作成功";
        final Map<String, String> params = new HashMap<>();

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int i(String key) {
            try {
                return Integer.parseInt(p(key).trim());
            } catch (NumberFormatException e) {
                return 1;
            }
        }
    }

    private NewsServer(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "news-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Loads the data file (system property xr.server.data, else stubs/server/news-data.json) and starts. */
    public static NewsServer start() {
        try {
            NewsServer s = new NewsServer(new Store(System.getProperty("xr.server.data", "stubs/server/news-data.json")));
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            r.token = ex.getRequestHeaders().getFirst("token");
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + "/";
            if (r.path.startsWith("img/")) {
                send(ex, 200, "image/png", PICTURE);
                return;
            }
            parse(ex.getRequestURI().getRawQuery(), r.params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(ex.getRequestMethod()) && (type == null || !type.startsWith("multipart/"))) {
                parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), r.params);
            }
            String[] out = route(r);
            if (out == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
            } else {
                send(ex, 200, out[0], out[1].replace("{base}", r.base));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    /** Returns [content type, body] or null for 404. */
    private String[] route(Req r) {
        Matcher m = ARTICLE.matcher(r.path);
        if (m.matches()) {
            return html(store.article(m.group(1)));
        }
        m = PAGE.matcher(r.path);
        if (m.matches()) {
            return html(store.page(m.group(1)));
        }
        if (r.path.equals("appAPI/index.php") && "service".equals(r.p("act"))) {
            return html(store.page(r.p("service_type")));
        }
        if (r.path.startsWith("appAPI/")) {
            String name = r.path.substring("appAPI/".length());
            String key = name.equals("index.php") ? r.p("act") + "/" + r.p("op") : name;
            JsonObject o = new JsonObject();
            try {
                Object data = api(key, r);
                if (data == null) {
                    return null;
                }
                o.addProperty("code", 2000);
                o.addProperty("msg", r.msg);
                o.add("data", gson.toJsonTree(data));
            } catch (Store.ApiError e) {
                o.addProperty("code", e.code);
                o.addProperty("msg", e.getMessage());
                o.add("data", null);
            }
            return json(o);
        }
        switch (r.path) {
            case "api/score/log":
                return json(store.pointsLog(store.user(r.token), r.p("type"), r.i("page")));
            case "api/ads":
                return json(points(store.serviceAds(r.p("type_id"))));
            case "api/service":
                return json(points(store.services()));
            case "api/paper":
                JsonObject paper = store.paper(r.p("id"));
                return paper == null ? null : json(paper);
            default:
                return null;
        }
    }

    /** The main API (appAPI/...): data for {code:2000}; refusals throw Store.ApiError; null = 404. */
    private Object api(String key, Req r) {
        switch (key) {
            // channels and lists
            case "nav-list.html":
                return store.channels();
            case "nav-uplist.html":
                store.saveChannels(user(r), r.p("navs"));
                r.msg = "保存成功";
                return "";
            case "news-getCatePage.html":
                return store.catePage(r.p("cate_id"), reader(r));
            case "news-getList.html":
                return store.channelPage(r.p("cate_id"), r.i("page"), reader(r));
            case "live-getCatePage.html":
                return store.livePage(reader(r));
            case "live-getList.html":
                return store.liveMore(r.i("page"), reader(r));
            case "special-index.html":
                return store.specialPage(r.p("special_id"), reader(r));
            case "special-getList.html":
                return store.specialMore(r.p("special_id"), r.i("page"), reader(r));
            case "media/get_video_list":
                return store.videoPage(r.p("cate_id"), r.i("page"), r.i("page_size"), reader(r));
            case "album/getAudioList":
                return store.albumPage(r.p("album_id"), r.i("page"), reader(r));
            // detail
            case "news/get_news_info":
                return store.detail(r.p("news_id"), reader(r));
            case "news/getNewsContent":
                return store.plainText(r.p("news_id"));
            case "score/add_video_score":
                store.videoScore(user(r), r.p("news_id"), r.p("type"));
                r.msg = "积分加1";
                return "积分加1";
            // comments and likes
            case "comment/getlist":
                return store.commentList(r.p("news_id"), r.i("page"), reader(r));
            case "comment/post":
                r.msg = r.p("pid").isEmpty() ? "评论成功" : "回复成功";
                return store.addComment(user(r), r.p("news_id"), r.p("pid"), r.p("nc_content"));
            case "comment/reply_list":
                return store.replyList(r.p("nc_id"), r.i("page"), reader(r));
            case "comment-delete.html":
                store.deleteComment(user(r), r.p("id"));
                r.msg = "删除成功";
                return "";
            case "like/post_like":
            case "like/off_like":
                boolean on = key.equals("like/post_like");
                store.like(user(r), r.p("type"), r.p("news_id"), r.p("nc_id"), on);
                r.msg = on ? "点赞成功" : "取消点赞成功";
                return "";
            case "like/add_collection":
            case "like/off_collection":
                boolean add = key.equals("like/add_collection");
                store.collect(user(r), r.p("news_id"), add);
                r.msg = add ? "收藏成功" : "取消收藏成功";
                return "";
            case "tyhao/operationTyhao":
                r.msg = store.follow(user(r), r.p("tyh_id"), r.p("type"));
                return r.msg;
            // member
            case "member/login":
                r.msg = "登录成功";
                return store.login(r.p("username"), r.p("password"));
            case "member/login_by_code":
                r.msg = "登录成功";
                return store.loginByCode(r.p("mobile"), r.p("sign"));
            case "member/regedit":
                r.msg = "注册成功";
                return store.register(r.p("mobile"), r.p("passwd"), r.p("passwd_two"), r.p("sign"), r.p("invite_code"));
            case "member/edit_password":
                r.msg = "密码修改成功";
                return store.resetPassword(r.p("mobile"), r.p("passwd"), r.p("passwd_two"), r.p("sign"));
            case "member/tpos_login":
                JsonObject third = store.thirdLogin(r.p("type"), r.p("open_id"));
                r.msg = Store.str(third, "token").isEmpty() ? "请绑定手机号" : "登录成功";
                return third;
            case "member/bing_number":
                r.msg = "绑定成功";
                return store.bindMobile(r.p("type"), r.p("open_id"), r.p("mobile"), r.p("sign"), r.p("invite_code"));
            case "member/bin_tpos":
                store.bindThird(user(r), r.p("type"), r.p("open_id"));
                r.msg = "绑定成功";
                return "";
            case "member/bin_device":
                store.bindDevice(user(r), r.p("device_id"));
                return "";
            case "member/member_info":
                return store.memberInfo(user(r));
            case "member/edit_member":
                store.editMember(user(r), r.p("sex"), r.p("nickname"), r.p("birthday"), r.p("address"));
                r.msg = "修改成功";
                return "";
            case "member/get_collect_list":
                return store.collectList(user(r), r.i("page"), r.i("page_size"));
            case "member/delcollect":
                store.deleteCollects(user(r), r.p("id"));
                r.msg = "删除成功";
                return "";
            case "member/member_news_list":
                return store.history(user(r), r.i("page"));
            case "member/delhistory":
                store.clearHistory(user(r));
                r.msg = "清除成功";
                return "";
            case "member/get_member_comment":
                return store.memberComments(user(r), r.p("type"), r.i("page"));
            case "feedback/post_feedback":
                store.feedback(user(r), r.p("nc_id"), r.p("nickname"), r.p("content"), r.p("mobile"));
                r.msg = "提交成功";
                return "";
            // search
            case "search-hot.html":
                return store.hotWords();
            case "search-lenovo.html":
                return store.searchKeys(r.p("kw"));
            case "search-post.html":
                return store.search(r.p("kw"), r.i("page"), reader(r));
            // politicians
            case "politicians/index":
                return store.politicians(r.p("type_id"));
            case "politicians/info":
                return store.politician(r.p("id"), r.i("page"), reader(r));
            case "politicians/resume_view":
                return store.resume(r.p("id"));
            // splash and version
            case "media_ad/startPlus":
                return store.splash(r.p("media_id"));
            case "version/latest":
                return store.version();
            default:
                return null;
        }
    }

    /** The signed-in user; an empty or unknown token is refused with 4001 (the app then opens login). */
    private Store.User user(Req r) {
        Store.User u = store.user(r.token);
        if (u == null) {
            throw new Store.ApiError(4001, r.token == null || r.token.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
        }
        return u;
    }

    /** Reads send token "" when signed out: anonymous, never refused. */
    private Store.User reader(Req r) {
        return store.user(r.token);
    }

    private static String[] json(Object o) {
        return new String[]{"application/json; charset=utf-8", gson.toJson(o)};
    }

    private static JsonObject points(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("message", "获取成功");
        o.add("data", gson.toJsonTree(data));
        return o;
    }

    private static String[] html(String[] page) {
        if (page == null) {
            return null;
        }
        return new String[]{"text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + page[0] + "</title></head>"
                + "<body><h1>" + page[0] + "</h1>" + page[1] + "</body></html>"};
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A 160x120 PNG of one colour, answered for every picture name. */
    private static byte[] picture() {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[160 * 120];
        Arrays.fill(pixels, 0x4A90C2);
        image.setRGB(0, 0, 160, 120, pixels, 0, 160);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        ex.close();
    }
}
