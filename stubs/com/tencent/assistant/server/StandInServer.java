// Stand-in: a small replacement for the app store's server, for running and testing the app here.
package com.tencent.assistant.server;

import static com.tencent.assistant.server.Catalogue.fill;
import static com.tencent.assistant.server.Catalogue.list;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.protocol.jce.MiniGame.*;
import com.tencent.assistant.login.model.LoginIdentity;
import com.tencent.assistant.login.model.LoginPrefs;
import com.tencent.assistant.protocol.JceEncoder;
import com.tencent.assistant.protocol.jce.*;
import com.tencent.assistant.protocol.jce.CardItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * HTTP on 127.0.0.1. POST /: JCE tag 0 request class simple name, 1 request id, 2 request struct; answer: tag 0
 * ret (0 ok, -1 unknown request, -2 undecodable, -3 handler error, -4 not found), 1 response struct if ret is 0.
 * GET /apk/&lt;appId&gt;.apk: the app's download file. GET /img/&lt;name&gt;.png: a small one-colour picture (Catalogue.png).
 * GET a news item's or a gift item's page: a gift page's title is its game's package name.
 */
public class StandInServer {
    private final int port;
    private final Catalogue c;
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    private final Map<Long, List<JSONObject>> posted = new ConcurrentHashMap<>();
    final List<ReportAppRequest> reports = new CopyOnWriteArrayList<>();
    final List<PostFeedbackRequest> feedback = new CopyOnWriteArrayList<>();
    final List<ShareRequest> shares = new CopyOnWriteArrayList<>();
    final List<String> statRecords = new CopyOnWriteArrayList<>();
    final List<GameCmdReportReq.ReportItem> gameReports = new CopyOnWriteArrayList<>();
    private HttpServer http;
    /** Set only by a test's own call: every protocol request (POST) is then answered 403 Forbidden. */
    public volatile boolean forbidden;
    private ExecutorService pool;

    /** port 0 = any free port. The catalogue is read from Catalogue.PATH (or the class path). */
    public StandInServer(int port) {
        this(port, Catalogue.load(Catalogue.PATH));
    }

    public StandInServer(int port, Catalogue catalogue) {
        this.port = port;
        this.c = catalogue;
    }

    public synchronized void start() throws IOException {
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            http.createContext("/", this::serve);
            http.setExecutor(pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            c.address = getAddress();
        }
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /** The bound port once started, else the port asked for. */
    public synchronized int getPort() {
        return http != null ? http.getAddress().getPort() : port;
    }

    public String getAddress() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public Catalogue getCatalogue() {
        return c;
    }

    public List<ReportAppRequest> getReports() {
        return new ArrayList<>(reports);
    }

    public List<String> getStatRecords() {
        return statRecords;
    }

    public List<PostFeedbackRequest> getFeedback() {
        return new ArrayList<>(feedback);
    }

    /** Posted Qzone shares. */
    public List<ShareRequest> getShares() {
        return new ArrayList<>(shares);
    }

    /** Items of mini-game cmd 900 reports. */
    public List<GameCmdReportReq.ReportItem> getGameReports() {
        return new ArrayList<>(gameReports);
    }

    /** Requests received so far by envelope name, unknown names included. */
    public Map<String, Integer> getRequestCounts() {
        Map<String, Integer> out = new TreeMap<>();
        counts.forEach((k, v) -> out.put(k, v.get()));
        return out;
    }

    public int getRequestCount(String name) {
        return counts.containsKey(name) ? counts.get(name).get() : 0;
    }

    /** Stores a comment; it heads the app's comment list from now on. */
    public void postComment(long appId, String nick, String text, int score) {
        try {
            JSONObject comment = new JSONObject().put("nick", nick).put("text", text).put("score", score).put("time", System.currentTimeMillis() / 1000);
            posted.computeIfAbsent(appId, k -> new CopyOnWriteArrayList<>()).add(0, comment);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The app's comments: posted ones (newest first), then the catalogue's. */
    public List<JSONObject> getComments(long appId) {
        List<JSONObject> out = new ArrayList<>(posted.getOrDefault(appId, new ArrayList<JSONObject>()));
        out.addAll(Catalogue.list(c.root.optJSONObject("comments").optJSONArray(String.valueOf(appId))));
        return out;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            if ("POST".equals(method) && forbidden) {
                ex.sendResponseHeaders(403, -1);
            } else if ("POST".equals(method)) {
                byte[] answer = answer(readAll(ex.getRequestBody()));
                ex.sendResponseHeaders(200, answer.length);
                ex.getResponseBody().write(answer);
            } else if (path.matches("/apk/\\d{1,18}\\.apk") && "GET".equals(method)) {
                long id = Long.parseLong(path.substring(5, path.length() - 4));
                JSONObject self = c.selfUpdate();
                apk(ex, self != null && self.optLong("appId") == id ? self : c.app(id));
            } else if (path.startsWith("/news/") && news(path) != null) {
                page(ex, "<html><body><h1>" + news(path).title + "</h1><p>" + news(path).description + "</p></body></html>");
            } else if (path.startsWith("/gifts/") && gift(path) != null) {
                JSONObject game = gift(path);
                page(ex, "<html><head><title>" + game.optString("packageName") + "</title></head><body><h1>" + game.optString("appName")
                        + "</h1><p>Gift pack</p></body></html>");
            } else if (path.matches("/img/\\w{1,64}\\.png") && "GET".equals(method)) {
                byte[] png = Catalogue.png(path);
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.length);
                ex.getResponseBody().write(png);
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } finally {
            ex.close();
        }
    }

    private static void page(HttpExchange ex, String html) throws IOException {
        byte[] page = html.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, page.length);
        ex.getResponseBody().write(page);
    }

    /** Decodes the envelope, finds the request class by name in the two struct packages, runs its handler. */
    byte[] answer(byte[] body) {
        int ret = -1;
        byte[] payload = null;
        String name = null;
        try {
            JceInputStream in = new JceInputStream(body);
            name = in.readString(0, true);
            byte[] sealed = in.read(new byte[0], 2, true);
            Ticket ticket = (Ticket) in.read(new Ticket(), 3, true);
            LoginIdentity client = identity(ticket);
            byte[] data = client.decryptBody(sealed);
            counts.computeIfAbsent(name, k -> new AtomicInteger()).incrementAndGet();
            Class<?> cls = null;
            for (String p : new String[] {"com.tencent.assistant.protocol.jce.", "com.tencent.assistant.activity.protocol.jce.MiniGame."}) {
                try {
                    cls = cls != null ? cls : Class.forName(p + name);
                } catch (ClassNotFoundException e) {
                    // not in this package
                }
            }
            if (cls != null && name.endsWith("Request") && JceStruct.class.isAssignableFrom(cls)) {
                JceStruct req = (JceStruct) cls.getDeclaredConstructor().newInstance();
                if (data != null && data.length > 0) {
                    req.readFrom(new JceInputStream(data));
                }
                try {
                    TICKET.set(ticket);
                    JceStruct rsp = handle(name, req);
                    payload = client.encryptBody(rsp == null ? new byte[0] : JceEncoder.toBytes(rsp));
                    ret = 0;
                } catch (Fail f) {
                    ret = f.code;
                } catch (RuntimeException e) {
                    System.err.println("stand-in server: " + name + ": " + e);
                    ret = -3;
                }
            }
        } catch (Exception e) {
            System.err.println("stand-in server: bad request " + name + ": " + e);
            ret = -2;
        }
        JceOutputStream out = new JceOutputStream();
        out.write(ret, 0);
        if (ret == 0) {
            out.write(payload, 1);
        }
        return out.toByteArray();
    }

    /** fileSize bytes computed from the app id; "Range: bytes=N-" (or N-M) gives 206. */
    private void apk(HttpExchange ex, JSONObject app) throws IOException {
        if (app == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        long size = app.optLong("fileSize"), from = 0, to = size - 1;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.matches("\\s*bytes=\\s*\\d{1,18}-\\d{0,18}\\s*")) {
            String[] r = range.replaceAll("[^0-9-]", "").split("-", -1);
            from = Long.parseLong(r[0]);
            to = r[1].isEmpty() ? to : Math.min(to, Long.parseLong(r[1]));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        ex.sendResponseHeaders(code, to - from + 1);
        ex.getResponseBody().write(Catalogue.apkBytes(app.optLong("appId"), from, (int) (to - from + 1)));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) != -1; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    // ---- request handlers: every answer is computed from the catalogue and the request ----

    /** Answers with ret = code (-1 unknown request, -4 not found). */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The ticket of the request being answered on this thread. */
    static final ThreadLocal<Ticket> TICKET = new ThreadLocal<Ticket>();

    /** The client's identity as its ticket tells it: the body key is derived from it as the app derives it. */
    static LoginIdentity identity(final Ticket ticket) {
        return new LoginIdentity() {
            @Override
            public AppConst.IdentityType getType() {
                return AppConst.IdentityType.values()[ticket.type];
            }

            @Override
            protected byte[] getTicketValue() {
                return ticket.value;
            }
        };
    }

    /** The signed-in client's profile: catalogue "users" by the ticket's MobileQ uin or WeChat openId; else the login is not valid. */
    JSONObject user() {
        Ticket t = TICKET.get();
        if (t.type != AppConst.IdentityType.MOBILEQ.ordinal() && t.type != AppConst.IdentityType.WX.ordinal() || t.value == null) {
            throw new Fail(LoginPrefs.ERROR_LOGIN_EXPIRED, "nobody signed in");
        }
        JceInputStream in = new JceInputStream(t.value);
        String id = t.type == AppConst.IdentityType.WX.ordinal() ? in.readString(0, true) : String.valueOf(in.read(0L, 0, true));
        JSONObject user = c.root.optJSONObject("users").optJSONObject(id);
        if (user == null) {
            throw new Fail(LoginPrefs.ERROR_LOGIN_EXPIRED, "no login of " + id);
        }
        return user;
    }

    /** The response struct; null answers with an empty body. */
    JceStruct handle(String name, JceStruct q) {
        switch (name) {
            case "GetHomepageRequest": return homepage((GetHomepageRequest) q);
            case "GetAppSimpleDetailRequest": return details((GetAppSimpleDetailRequest) q);
            case "GetSubjectRequest": return subject((GetSubjectRequest) q);
            case "GetPluginListRequest": return plugins((GetPluginListRequest) q);
            case "GetSettingRequest": return settings();
            case "GetUnionUpdateInfoRequest": return versions((GetUnionUpdateInfoRequest) q);
            case "SearchAdvancedHotWordsRequest": return hotWords();
            case "SearchRequest": return search((SearchRequest) q);
            case "GetUserInfoRequest": return fill(new GetUserInfoResponse(), user());
            case "GetCommentListRequest": return comments((GetCommentListRequest) q);
            case "GetAuthorAppsRequest": return authorApps((GetAuthorAppsRequest) q);
            case "CommentAppRequest": return comment((CommentAppRequest) q);
            case "GetCollectionRequest": return collection((GetCollectionRequest) q);
            case "ReportAppRequest": return report((ReportAppRequest) q);
            case "PostFeedbackRequest": return feedback((PostFeedbackRequest) q);
            case "ShareRequest": return share((ShareRequest) q);
            case "StatReportRequest": return stats((StatReportRequest) q);
            case "CheckSelfUpdateRequest": return selfUpdate((CheckSelfUpdateRequest) q);
            case "GetAppUpdateRequest": return appUpdates((GetAppUpdateRequest) q);
            case "GetSmartCardsRequest": return smartCards((GetSmartCardsRequest) q);
            case "GetMiniGameCmdRequest": return game((GetMiniGameCmdRequest) q);
            case "GetDesktopShortcutRequest": return shortcuts();
            case "GetAppListRequest": return appList((GetAppListRequest) q);
            case "GetTheHottestAppListRequest": return hottest((GetTheHottestAppListRequest) q);
            case "GetRecommendTabPageRequest": return recommendTab((GetRecommendTabPageRequest) q);
            case "GetAppCategoryRequest": return categories();
            case "GetAutoDownloadRequest": return autoDownload();
            default: throw new Fail(-1, "no handler for " + name);
        }
    }

    /** {from, next}: pageSize items (def if unset) from the decimal offset in context (none or foreign: 0). */
    static int[] window(byte[] context, int pageSize, int def, int total) {
        String s = context == null ? "" : new String(context);
        int from = Math.min(s.matches("\\d{1,9}") ? Integer.parseInt(s) : 0, total);
        return new int[] {from, Math.min(from + (pageSize > 0 ? pageSize : def), total)};
    }

    /** Page pageIndex (1-based, as the mini-game engines count). */
    static <T> ArrayList<T> page(List<T> all, int pageIndex, int pageSize) {
        int size = pageSize > 0 ? pageSize : 20, from = Math.min((Math.max(pageIndex, 1) - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    static int pageCount(int total, int pageSize) {
        return Math.max(1, (total + (pageSize > 0 ? pageSize : 20) - 1) / (pageSize > 0 ? pageSize : 20));
    }

    static <T> ArrayList<T> map(List<JSONObject> items, Function<JSONObject, T> f) {
        ArrayList<T> out = new ArrayList<>();
        items.forEach(i -> out.add(f.apply(i)));
        return out;
    }

    /** All apps in rank order, pageSize cards from the offset in contextData; the first page also holds the catalogue's
     *  home links (cards without an app that open their actionUrl), each at its position. */
    GetHomepageResponse homepage(GetHomepageRequest q) {
        int[] w = window(q.contextData, q.pageSize, 20, c.apps.size());
        GetHomepageResponse r = new GetHomepageResponse();
        r.cardList = map(c.apps.subList(w[0], w[1]), c::card);
        for (JSONObject l : list(w[0] == 0 ? c.root.optJSONArray("homeLinks") : null)) {
            CardItem card = fill(new CardItem(), l);
            card.imageUrl = c.url(card.imageUrl);
            card.actionUrl = new ActionUrl(c.url(l.optString("actionUrl")), 0);
            r.cardList.add(Math.min(l.optInt("position"), r.cardList.size()), card);
        }
        r.topCardList = map(list(c.root.optJSONArray("topCards")), t -> {
            ColorCardItem card = fill(new ColorCardItem(), t);
            card.imageUrl = c.url(card.imageUrl);
            card.iconUrl = c.url(card.iconUrl);
            return card;
        });
        r.contextData = String.valueOf(w[1]).getBytes();
        r.hasNext = (byte) (w[1] < c.apps.size() ? 1 : 0);
        r.revision = c.root.optLong("revision");
        return r;
    }

    /** Each param by appId, else by packageName; unknown apps are left out. */
    GetAppSimpleDetailResponse details(GetAppSimpleDetailRequest q) {
        GetAppSimpleDetailResponse r = new GetAppSimpleDetailResponse();
        r.detailList = new ArrayList<>();
        for (AppDetailParam p : q.paramList == null ? new ArrayList<AppDetailParam>() : q.paramList) {
            JSONObject a = c.app(p.appId) != null ? c.app(p.appId) : c.app(p.packageName);
            if (a != null) {
                r.detailList.add(c.detail(a, p.channelId));
            }
        }
        return r;
    }

    /** A subject (topic) by id with its apps, pageSize cards from the offset in contextData. */
    GetSubjectResponse subject(GetSubjectRequest q) {
        JSONObject t = c.topic(q.subjectId);
        if (t == null) {
            throw new Fail(-4, "no subject " + q.subjectId);
        }
        List<JSONObject> apps = c.topicApps(t);
        int[] w = window(q.contextData, q.pageSize, 10, apps.size());
        GetSubjectResponse r = new GetSubjectResponse();
        r.groupInfo = fill(new AppGroup(), t);
        r.cardList = map(apps.subList(w[0], w[1]), c::card);
        r.version = c.root.optLong("revision");
        r.hasNext = (byte) (w[1] < apps.size() ? 1 : 0);
        r.contextData = String.valueOf(w[1]).getBytes();
        return r;
    }

    /** None when the client has the catalogue's plugin version, else those its SDK level and host version can run. */
    GetPluginListResponse plugins(GetPluginListRequest q) {
        GetPluginListResponse r = new GetPluginListResponse();
        r.version = c.root.optInt("pluginVersion");
        r.pluginList = new ArrayList<>();
        for (JSONObject p : list(q.version == r.version ? null : c.root.optJSONArray("plugins"))) {
            JSONObject a = c.app(p.optLong("appId"));
            MAPlugin m = fill(fill(new MAPlugin(), a == null ? p : a), p);
            if (a != null && (q.sdkVersion <= 0 || m.minApiLevel <= q.sdkVersion) && q.appVersionCode >= m.minHostVersion
                    && (m.maxHostVersion <= 0 || q.appVersionCode <= m.maxHostVersion)) {
                m.downloadUrl = c.downloadUrl(a);
                m.fileMd5 = c.apkMd5(a);
                m.updateTime = a.optLong("publishTime");
                r.pluginList.add(m);
            }
        }
        return r;
    }

    private static void cfg(List<SettingCfg> out, int type, JceStruct data) {
        SettingCfg s = new SettingCfg();
        s.type = (byte) type;
        s.data = JceEncoder.toBytes(data);
        out.add(s);
    }

    /** A SettingCfg per catalogue setting, typed as AppSettingManager reads them: 1 timer, 2 stat, 3 download, 5 webview, 9 common,
     *  7 the smart-card configs (per card type: show limits a day and a week, minItems, weight), 6 the background
     *  download's config (its policies' time windows by key), 8 the download advice entries. */
    GetSettingResponse settings() {
        JSONObject s = c.root.optJSONObject("settings"), extra = s.optJSONObject("extraInfo");
        GetSettingResponse r = new GetSettingResponse();
        List<SettingCfg> l = r.settingCfgs = new ArrayList<>();
        list(s.optJSONArray("timers")).forEach(t -> cfg(l, 1, fill(new TimerCfg(), t)));
        list(s.optJSONArray("stat")).forEach(t -> cfg(l, 2, fill(new StatCfg(), t)));
        list(s.optJSONArray("download")).forEach(t -> cfg(l, 3, fill(new DownloadCfg(), t)));
        WebviewCfg w = new WebviewCfg();
        w.configJson = s.optString("webview");
        cfg(l, 5, w);
        CommonCfg common = new CommonCfg();
        common.items = map(list(s.optJSONArray("common")), t -> fill(new CommonCfgItem(), t));
        cfg(l, 9, common);
        SmartCardCfgList cards = new SmartCardCfgList();
        cards.cfgList = map(list(smartCardSection().optJSONArray("configs")), t -> fill(new SmartCardCfg(), t));
        cfg(l, 7, cards);
        JSONObject auto = s.optJSONObject("autoDownload"), policies = auto.optJSONObject("policies");
        AutoDownloadCfg autoCfg = fill(new AutoDownloadCfg(), auto);
        autoCfg.policyMap = new HashMap<>();
        for (Iterator<String> k = policies.keys(); k.hasNext(); ) {
            String key = k.next();
            autoCfg.policyMap.put(Integer.valueOf(key), fill(new AutoDownloadPolicy(), policies.optJSONObject(key)));
        }
        cfg(l, 6, autoCfg);
        DownloadAdviceCfgList advice = new DownloadAdviceCfgList();
        advice.cfgList = map(list(s.optJSONArray("advice")), t -> {
            DownloadAdviceCfg d = fill(new DownloadAdviceCfg(), t);
            d.matchAppIds = new ArrayList<>();
            for (int i = 0; i < t.optJSONArray("matchAppIds").length(); i++) {
                d.matchAppIds.add(t.optJSONArray("matchAppIds").optLong(i));
            }
            return d;
        });
        cfg(l, 8, advice);
        r.serverTime = System.currentTimeMillis();
        r.extraInfo = new HashMap<>();
        for (Iterator<String> k = extra.keys(); k.hasNext(); ) {
            String key = k.next();
            r.extraInfo.put(key, extra.optString(key));
        }
        return r;
    }

    /** The background download's new apps: the catalogue's autoDownload apps, each with its file; no updates of its own. */
    GetAutoDownloadResponse autoDownload() {
        GetAutoDownloadResponse r = new GetAutoDownloadResponse();
        r.setting = new AutoDownloadUserInfo();
        r.autoDownloadUpdateList = new ArrayList<>();
        r.autoDownloadNewAppList = map(c.topicApps(c.root.optJSONObject("settings").optJSONObject("autoDownload")), a -> {
            AutoDownloadInfo i = fill(new AutoDownloadInfo(), a);
            i.apkMd5 = c.apkMd5(a);
            i.apkDownUrls = c.simpleInfo(a).apkDownUrls;
            return i;
        });
        return r;
    }

    /** For each asked type the catalogue has, the catalogue's version; and the catalogue's notices. */
    GetUnionUpdateInfoResponse versions(GetUnionUpdateInfoRequest q) {
        JSONObject v = c.root.optJSONObject("dataVersions");
        GetUnionUpdateInfoResponse r = new GetUnionUpdateInfoResponse();
        r.updateInfos = new ArrayList<>();
        r.notifyInfos = map(list(c.root.optJSONArray("notices")), n -> fill(new NotifyInfo(), n));
        for (DataUpdateInfo d : q.updateInfos == null ? new ArrayList<DataUpdateInfo>() : q.updateInfos) {
            if (v.has(String.valueOf(d.type))) {
                d.version = v.optLong(String.valueOf(d.type));
                r.updateInfos.add(d);
            }
        }
        return r;
    }

    /** Apps whose name, package or category name contains the keyword (ignoring case), in rank order; pageSize cards
     *  (10 if unset) from the offset in contextData. */
    SearchResponse search(SearchRequest q) {
        String k = q.keyword == null ? "" : q.keyword.toLowerCase();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : c.apps) {
            String text = a.optString("appName") + "\n" + a.optString("packageName") + "\n" + c.categoryName(a.optLong("categoryId"));
            if (text.toLowerCase().contains(k)) {
                found.add(a);
            }
        }
        int[] w = window(q.contextData, q.pageSize, 10, found.size());
        SearchResponse r = new SearchResponse();
        r.totalCount = found.size();
        r.cardList = map(found.subList(w[0], w[1]), c::card);
        r.hasNext = (byte) (w[1] < found.size() ? 1 : 0);
        r.contextData = String.valueOf(w[1]).getBytes();
        return r;
    }

    /** First-group and extra words are plain (type 1, text in cardItem.title), second-group ones app cards (type 2). */
    SearchAdvancedHotWordsResponse hotWords() {
        JSONObject h = c.root.optJSONObject("hotWords");
        SearchAdvancedHotWordsResponse r = fill(new SearchAdvancedHotWordsResponse(), h);
        r.firstGroupWords = words(h.optJSONArray("first"));
        r.secondGroupWords = words(h.optJSONArray("second"));
        r.extraWords = words(h.optJSONArray("extra"));
        r.version = c.root.optJSONObject("dataVersions").optLong("13");
        r.validTime = System.currentTimeMillis() + h.optLong("validSeconds") * 1000L;
        return r;
    }

    private ArrayList<AdvancedHotWord> words(JSONArray a) {
        ArrayList<AdvancedHotWord> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            AdvancedHotWord w = new AdvancedHotWord();
            JSONObject app = a.opt(i) instanceof Number ? c.app(a.optLong(i)) : null;
            w.type = app != null ? 2 : 1;
            w.cardItem = app != null ? c.card(app) : new CardItem();
            w.cardItem.title = app != null ? app.optString("appName") : a.optString(i);
            out.add(w);
        }
        return out;
    }

    /** The app's comments (posted ones first), pageSize from the offset in contextData. */
    GetCommentListResponse comments(GetCommentListRequest q) {
        if (c.app(q.appId) == null) {
            throw new Fail(-4, "no app " + q.appId);
        }
        List<JSONObject> all = getComments(q.appId);
        int[] w = window(q.contextData, q.pageSize, 10, all.size());
        GetCommentListResponse r = new GetCommentListResponse();
        r.total = all.size();
        r.commentList = map(all.subList(w[0], w[1]), x -> {
            CommentDetail d = new CommentDetail();
            d.nickName = x.optString("nick");
            d.content = x.optString("text");
            d.score = x.optInt("score");
            d.createTime = x.optLong("time");
            return d;
        });
        r.hasNext = w[1] < all.size() ? 1 : 0;
        r.contextData = String.valueOf(w[1]).getBytes();
        return r;
    }

    /** Stores a posted comment on a catalogue app; a comment without text or score is refused (ret 1). */
    CommentAppResponse comment(CommentAppRequest q) {
        if (c.app(q.appId) == null) {
            throw new Fail(-4, "no app " + q.appId);
        }
        CommentAppResponse r = new CommentAppResponse();
        r.ret = q.comment == null || q.comment.content.trim().isEmpty() || q.comment.score <= 0 ? 1 : 0;
        if (r.ret == 0) {
            postComment(q.appId, q.comment.nickName, q.comment.content, q.comment.score);
        }
        return r;
    }

    /** Without a package name: the apps of the catalogue's author of that authorId. With one: the other apps of the app's
     *  category stand for its author's apps, in rank order. pageSize cards (10 if unset) from the offset in contextData. */
    public GetAuthorAppsResponse authorApps(GetAuthorAppsRequest q) {
        List<JSONObject> same = new ArrayList<>();
        if (q.packageName == null || q.packageName.isEmpty()) {
            list(c.root.optJSONArray("authors")).stream().filter(a -> a.optLong("authorId") == q.authorId).forEach(a -> same.addAll(c.topicApps(a)));
        } else {
            JSONObject app = c.app(q.packageName);
            if (app == null) {
                throw new Fail(-4, "no app " + q.packageName);
            }
            for (JSONObject a : c.apps) {
                if (a != app && a.optLong("categoryId") == app.optLong("categoryId")) {
                    same.add(a);
                }
            }
        }
        int[] w = window(q.contextData, q.pageSize, 10, same.size());
        GetAuthorAppsResponse r = new GetAuthorAppsResponse();
        r.cardList = map(same.subList(w[0], w[1]), c::card);
        r.hasNext = (byte) (w[1] < same.size() ? 1 : 0);
        r.contextData = String.valueOf(w[1]).getBytes();
        return r;
    }

    /** All subjects (topics) in catalogue order, pageSize (10 if unset) from the offset in contextData. */
    GetCollectionResponse collection(GetCollectionRequest q) {
        List<JSONObject> topics = list(c.root.optJSONArray("topics"));
        int[] w = window(q.contextData, q.pageSize, 10, topics.size());
        GetCollectionResponse r = new GetCollectionResponse();
        r.groupList = map(topics.subList(w[0], w[1]), t -> fill(new AppGroup(), t));
        r.hasNext = (byte) (w[1] < topics.size() ? 1 : 0);
        r.contextData = String.valueOf(w[1]).getBytes();
        return r;
    }

    private JSONObject smartCardSection() {
        return c.root.has("smartCards") ? c.root.optJSONObject("smartCards") : new JSONObject();
    }

    /** The catalogue's smart cards at the asked position or later, in catalogue order, each encoded as SmartCardData
     *  decodes it: 0 type, 1 position, 2 name, 3 app cards (catalogue apps), 4 gift items (each a link to the gift
     *  page, its full address here), 5 uin, 6 page size. */
    GetSmartCardsResponse smartCards(GetSmartCardsRequest q) {
        GetSmartCardsResponse r = new GetSmartCardsResponse();
        r.cards = new ArrayList<>();
        for (JSONObject s : list(smartCardSection().optJSONArray("cards"))) {
            if (s.optInt("position") >= q.position) {
                JceOutputStream out = new JceOutputStream();
                out.write(s.optInt("type"), 0);
                out.write(s.optInt("position"), 1);
                out.write(s.optString("name"), 2);
                out.write(s.has("apps") ? map(c.topicApps(s), c::card) : new ArrayList<CardItem>(), 3);
                out.write(map(list(s.optJSONArray("gifts")), g -> {
                    SmartCardLibaoItem item = new SmartCardLibaoItem();
                    item.actionUrl = "tmast://gamegift?url=" + c.url(g.optString("url"));
                    return item;
                }), 4);
                out.write(s.optLong("uin"), 5);
                out.write(s.optInt("pageSize"), 6);
                r.cards.add(out.toByteArray());
            }
        }
        return r;
    }

    /** The game of the gift item whose page is at path, or null. */
    private JSONObject gift(String path) {
        for (JSONObject s : list(smartCardSection().optJSONArray("cards"))) {
            for (JSONObject g : list(s.optJSONArray("gifts"))) {
                if (path.equals("/" + g.optString("url"))) {
                    return c.app(g.optLong("appId"));
                }
            }
        }
        return null;
    }

    private JSONObject category(long id) {
        return list(c.root.optJSONArray("categories")).stream().filter(x -> x.optLong("id") == id).findFirst().orElse(null);
    }

    /** Apps of category categoryId (0 all, -1 software, -2 games; an unknown id is -4) and tag tagId (0 all, else the
     *  category's tag's apps; an unknown tag is -4), in rank order (sortType 2: most downloads first), pageSize cards
     *  (20 if unset) from the offset in contextData. */
    GetAppListResponse appList(GetAppListRequest q) {
        JSONObject cat = q.categoryId > 0 ? category(q.categoryId) : null;
        JSONObject tag = cat == null ? null : list(cat.optJSONArray("tags")).stream().filter(t -> t.optLong("tagId") == q.tagId).findFirst().orElse(null);
        if (q.categoryId > 0 && cat == null || q.tagId != 0 && tag == null) {
            throw new Fail(-4, "no category " + q.categoryId + " tag " + q.tagId);
        }
        List<Long> tagged = new ArrayList<>();
        for (int i = 0; tag != null && i < tag.optJSONArray("apps").length(); i++) {
            tagged.add(tag.optJSONArray("apps").optLong(i));
        }
        List<JSONObject> apps = new ArrayList<>();
        for (JSONObject a : c.apps) {
            boolean in = q.categoryId == 0 || q.categoryId == -1 && !a.has("game") || q.categoryId == -2 && a.has("game")
                    || a.optLong("categoryId") == q.categoryId;
            if (in && (tag == null || tagged.contains(a.optLong("appId")))) {
                apps.add(a);
            }
        }
        if (q.sortType == 2) {
            apps.sort((a, b) -> Long.compare(b.optLong("downloadCount"), a.optLong("downloadCount")));
        }
        int[] w = window(q.contextData, q.pageSize, 20, apps.size());
        GetAppListResponse r = new GetAppListResponse();
        r.cardList = map(apps.subList(w[0], w[1]), c::card);
        r.hasNext = (byte) (w[1] < apps.size() ? 1 : 0);
        r.contextData = String.valueOf(w[1]).getBytes();
        return r;
    }

    /** All apps, most downloads first, pageSize cards (20 if unset) from the offset in contextData; the first page also
     *  brings the home page's top cards as the colour cards of the list's quick entrances. */
    GetTheHottestAppListResponse hottest(GetTheHottestAppListRequest q) {
        List<JSONObject> apps = new ArrayList<>(c.apps);
        apps.sort((a, b) -> Long.compare(b.optLong("downloadCount"), a.optLong("downloadCount")));
        int[] w = window(q.contextData, q.pageSize, 20, apps.size());
        GetTheHottestAppListResponse r = new GetTheHottestAppListResponse();
        r.cardList = map(apps.subList(w[0], w[1]), c::card);
        r.colorCardList = w[0] == 0 ? homepage(new GetHomepageRequest()).topCardList : new ArrayList<ColorCardItem>();
        r.hasNext = (byte) (w[1] < apps.size() ? 1 : 0);
        r.contextData = String.valueOf(w[1]).getBytes();
        return r;
    }

    /** All apps, best average rating first (ties in rank order), pageSize cards (10 if unset) from the offset in contextData. */
    GetRecommendTabPageResponse recommendTab(GetRecommendTabPageRequest q) {
        List<JSONObject> apps = new ArrayList<>(c.apps);
        apps.sort((a, b) -> Double.compare(b.optDouble("averageRating"), a.optDouble("averageRating")));
        int[] w = window(q.contextData, q.pageSize, 10, apps.size());
        GetRecommendTabPageResponse r = new GetRecommendTabPageResponse();
        r.cardList = map(apps.subList(w[0], w[1]), c::card);
        r.hasNext = (byte) (w[1] < apps.size() ? 1 : 0);
        r.contextData = String.valueOf(w[1]).getBytes();
        return r;
    }

    /** Each catalogue category that has apps: type 2 if they are games, else 1; the number of apps; an icon; its tags. */
    GetAppCategoryResponse categories() {
        GetAppCategoryResponse r = new GetAppCategoryResponse();
        r.categoryList = new ArrayList<>();
        for (JSONObject cat : list(c.root.optJSONArray("categories"))) {
            List<JSONObject> apps = new ArrayList<>(c.apps);
            apps.removeIf(a -> a.optLong("categoryId") != cat.optLong("id"));
            if (!apps.isEmpty()) {
                AppCategory a = new AppCategory();
                a.categoryId = cat.optLong("id");
                a.name = cat.optString("name");
                a.type = apps.get(0).has("game") ? AppCategory.TYPE_GAME : AppCategory.TYPE_SOFTWARE;
                a.appCount = apps.size();
                a.iconUrl = c.url("img/category" + a.categoryId + ".png");
                a.tagList = map(list(cat.optJSONArray("tags")), t -> fill(new TagGroup(), t));
                r.categoryList.add(a);
            }
        }
        return r;
    }

    /** Stored; result 0 for an app in the catalogue, 1 for an unknown app. */
    ReportAppResponse report(ReportAppRequest q) {
        reports.add(q);
        ReportAppResponse r = new ReportAppResponse();
        r.result = c.app(q.appId) != null ? 0 : 1;
        return r;
    }

    /** Stored; result 0. */
    StatReportResponse stats(StatReportRequest q) {
        if (q.records != null) {
            statRecords.addAll(q.records);
        }
        return new StatReportResponse();
    }

    /** The catalogue's self-update offer when its version is newer than the client's, else an empty answer. */
    CheckSelfUpdateResponse selfUpdate(CheckSelfUpdateRequest q) {
        CheckSelfUpdateResponse r = new CheckSelfUpdateResponse();
        JSONObject self = c.selfUpdate();
        if (self != null && self.optInt("versionCode") > q.versionCode) {
            r.versionCode = self.optInt("versionCode");
            r.versionName = self.optString("versionName");
            r.fileSize = self.optLong("fileSize");
            r.newFeature = self.optString("newFeature");
            r.forceUpdate = self.optBoolean("forceUpdate");
            r.apkDownloadUrl = c.downloadUrl(self);
            r.apkMd5 = c.apkMd5(self);
        }
        return r;
    }

    /** Group 1: an update built from the catalogue app for each installed app the catalogue has with a higher versionCode. */
    GetAppUpdateResponse appUpdates(GetAppUpdateRequest q) {
        ArrayList<AppUpdateInfo> updates = new ArrayList<>();
        for (AppInfoForUpdate i : q.appInfoForUpdateList == null ? new ArrayList<AppInfoForUpdate>() : q.appInfoForUpdateList) {
            JSONObject a = c.app(i.packageName);
            if (a != null && a.optInt("versionCode") > i.versionCode) {
                AppUpdateInfo u = fill(new AppUpdateInfo(), a);
                SimpleAppInfo s = c.simpleInfo(a);
                u.updateDescription = u.newFeature = "Version " + u.versionName + ". " + a.optString("editorIntro");
                u.apkMd5 = c.apkMd5(a);
                u.apkDownloadUrl = s.apkDownloadUrl;
                u.apkDownUrls = s.apkDownUrls;
                u.category = s.category;
                u.releaseTime = s.releaseTime;
                updates.add(u);
            }
        }
        GetAppUpdateResponse r = new GetAppUpdateResponse();
        r.appUpdateInfoGroup = new HashMap<>();
        if (!updates.isEmpty()) {
            r.appUpdateInfoGroup.put(1, updates);
        }
        return r;
    }

    /** The catalogue's desktop shortcuts: one with an appId opens that app (its package and name), else its url; icons as URLs here. */
    GetDesktopShortcutResponse shortcuts() {
        GetDesktopShortcutResponse r = new GetDesktopShortcutResponse();
        r.shortCutList = map(list(c.root.optJSONArray("shortcuts")), s -> {
            JSONObject a = c.app(s.optLong("appId"));
            DesktopShortCut d = fill(new DesktopShortCut(), s);
            if (a != null) {
                d.pkgName = a.optString("packageName");
                d.appName = a.optString("appName");
            }
            d.iconUrl = c.url(d.iconUrl);
            d.action = new ActionUrl(s.optString("url"), 1);
            return d;
        });
        return r;
    }

    /** Stored (title, text, links); an app share of an app not in the catalogue is not found (-4). */
    ShareResponse share(ShareRequest q) {
        user();
        if (q.type == 0 && c.app(q.appId) == null) {
            throw new Fail(-4, "no app " + q.appId);
        }
        shares.add(q);
        return new ShareResponse();
    }

    /** Stored; result 0, or 1 for blank content. level stays 0 (1 would switch the app to DEV). */
    PostFeedbackResponse feedback(PostFeedbackRequest q) {
        feedback.add(q);
        PostFeedbackResponse r = new PostFeedbackResponse();
        r.result = q.content == null || q.content.trim().isEmpty() ? 1 : 0;
        return r;
    }

    static <T extends JceStruct> T read(T s, byte[] data) {
        if (data != null && data.length > 0) {
            s.readFrom(new JceInputStream(data));
        }
        return s;
    }

    /** Mini-game cmd: inner GameCmd*Req in data, inner GameCmd*Rsp back in body; head.result -1 for an unknown cmd. */
    GetMiniGameCmdResponse game(GetMiniGameCmdRequest q) {
        int cmd = q.cmdId, result = 0;
        byte[] in = q.data;
        JceStruct out = null;
        List<JSONObject> topics = c.gameTopics();
        if (cmd == 500) {
            GameCmdAdRsp r = new GameCmdAdRsp();
            r.ads = ads(read(new GameCmdAdReq(), in).types);
            out = r;
        } else if (cmd == 509) {
            GameCmdUpdateTipsAdRsp r = new GameCmdUpdateTipsAdRsp();
            r.tips = ads(java.util.Collections.singletonList(read(new GameCmdUpdateTipsAdReq(), in).adType));
            out = r;
        } else if (cmd == 501) {
            GameCmdSubjectReq s = read(new GameCmdSubjectReq(), in);
            JSONObject t = c.topic(String.valueOf(s.subjectId));
            if (t == null || !t.optBoolean("game")) {
                result = -4;
            } else {
                GameCmdSubjectRsp r = new GameCmdSubjectRsp();
                r.items = map(page(c.topicApps(t), s.pageIndex, s.pageSize), c::gameInfo);
                r.pageCount = pageCount(c.topicApps(t).size(), s.pageSize);
                r.title = t.optString("bannerUrl");
                r.subtitle = t.optString("description");
                out = r;
            }
        } else if (cmd == 503) {
            GameCmdSubjectAreaReq s = read(new GameCmdSubjectAreaReq(), in);
            GameCmdSubjectAreaRsp r = new GameCmdSubjectAreaRsp();
            r.subjects = map(page(topics, s.pageIndex, s.pageSize), c::subjectInfo);
            r.pageCount = pageCount(topics.size(), s.pageSize);
            out = r;
        } else if (cmd >= 504 && cmd <= 506 || cmd == 514) {
            // 514 comes as GameCmdCategoryGameListReq (CategoryGameDetailEngine) or as GameCmdGameListReq
            // (GameListEngine type 5: pageIndex, pageSize in tags 0, 1); both answers have one wire shape. Sort type 4 (the
            // popular tab) puts most downloads first, 3 (ranking) keeps rank order.
            GameCmdCategoryGameListReq s = read(new GameCmdCategoryGameListReq(), in);
            boolean plain = cmd != 514 || s.pageIndex == 0 && s.pageSize == 0;
            List<JSONObject> games = new ArrayList<>();
            for (JSONObject a : c.games(cmd == 514 ? 5 : cmd - 503)) {
                if (plain || s.categoryId <= 0 || a.optInt("categoryId") == s.categoryId) {
                    games.add(a);
                }
            }
            if (!plain && s.sortType == 4) {
                games.sort((a, b) -> Long.compare(b.optLong("downloadCount"), a.optLong("downloadCount")));
            }
            int pageIndex = plain ? s.subjectId : s.pageIndex, pageSize = plain ? s.categoryId : s.pageSize;
            GameCmdGameListRsp r = new GameCmdGameListRsp();
            r.gameList = map(page(games, pageIndex, pageSize), c::gameInfo);
            r.pageCount = pageCount(games.size(), pageSize);
            out = r;
        } else if (cmd == 507) {
            GameCmdInformationReq s = read(new GameCmdInformationReq(), in);
            GameCmdInformationRsp r = new GameCmdInformationRsp();
            r.informationList = page(news(), s.pageIndex, s.pageSize);
            r.pageCount = pageCount(news().size(), s.pageSize);
            out = r;
        } else if (cmd == 510) {
            GameCmdMixedRecommandListReq s = read(new GameCmdMixedRecommandListReq(), in);
            GameCmdMixedRecommandListRsp r = new GameCmdMixedRecommandListRsp();
            r.recommandList = page(mixed(), s.pageIndex, s.pageSize);
            r.pageCount = pageCount(mixed().size(), s.pageSize);
            out = r;
        } else if (cmd == 511) {
            int id = read(new GameCmdOtherSubjectReq(), in).subjectId;
            GameCmdOtherSubjectRsp r = new GameCmdOtherSubjectRsp();
            topics.removeIf(t -> t.optInt("id") == id);
            r.subjectList = map(topics, c::subjectInfo);
            out = r;
        } else if (cmd == 512) {
            GameCmdAppInfoRsp r = new GameCmdAppInfoRsp();
            r.appInfoMap = new HashMap();
            List<?> pkgs = read(new GameCmdAppInfoReq(), in).pkgNames;
            for (Object p : pkgs == null ? new ArrayList<>() : pkgs) {
                if (c.app((String) p) != null) {
                    r.appInfoMap.put(p, c.gameInfo(c.app((String) p)));
                }
            }
            out = r;
        } else if (cmd == 513) {
            int id = read(new GameCmdCategoryDetailReq(), in).categoryId;
            GameCmdCategoryDetailRsp r = new GameCmdCategoryDetailRsp();
            r.categories = new ArrayList();
            for (JSONObject cat : list(c.root.optJSONArray("categories"))) {
                long n = c.games(0).stream().filter(g -> g.optLong("categoryId") == cat.optLong("id")).count();
                if (n > 0 && (id <= 0 || id == cat.optInt("id"))) {
                    MixedCategoryDetail d = new MixedCategoryDetail();
                    d.category = fill(new MixedCategoryDetail.Category(), cat);
                    d.category.description = n + " games";
                    r.categories.add(d);
                }
            }
            out = r;
        } else if (cmd == 900) {
            List<?> items = read(new GameCmdReportReq(), in).reportList;
            (items == null ? new ArrayList<>() : items).forEach(o -> gameReports.add((GameCmdReportReq.ReportItem) o));
        } else {
            result = -1;
        }
        GetMiniGameCmdResponse r = new GetMiniGameCmdResponse();
        r.head = new GetMiniGameCmdResponse.Head(cmd, result);
        r.body = out == null ? new byte[0] : JceEncoder.toBytes(out);
        return r;
    }

    /** One GameAdInfo (a struct without fields) per catalogue ad of an asked type. */
    private ArrayList ads(List<?> types) {
        ArrayList out = new ArrayList();
        list(c.root.optJSONArray("ads")).stream().filter(a -> types != null && types.contains(a.optInt("type"))).forEach(a -> out.add(new GameAdInfo()));
        return out;
    }

    /** The news, newest first, each with the address of its page here. */
    private List<GameInformation> news() {
        List<GameInformation> out = map(list(c.root.optJSONArray("news")), n -> fill(new GameInformation(), n));
        out.forEach(n -> n.url = c.url(n.url));
        out.sort((a, b) -> Long.compare(b.publishTime, a.publishTime));
        return out;
    }

    /** The news whose page is at path, or null. */
    private GameInformation news(String path) {
        return news().stream().filter(n -> n.url.endsWith(path)).findFirst().orElse(null);
    }

    private static MixedRecommandItem item(int type, JceStruct data) {
        MixedRecommandItem i = new MixedRecommandItem();
        i.type = type;
        i.data = JceEncoder.toBytes(data);
        return i;
    }

    /** Game home feed: each game subject (type 1, up to 5 games); after the first one a news block (2, up to 4)
     *  and a newest-games block (4, up to 3); then every game alone (3) in rank order. */
    private List<MixedRecommandItem> mixed() {
        List<MixedRecommandItem> out = new ArrayList<>();
        List<JSONObject> newest = c.games(0);
        newest.sort((a, b) -> Long.compare(b.optLong("publishTime"), a.optLong("publishTime")));
        for (JSONObject t : c.gameTopics()) {
            MixedRecommandSubjectItem s = new MixedRecommandSubjectItem();
            s.head = c.subjectInfo(t);
            s.gameList = new ArrayList();
            for (JSONObject a : page(c.topicApps(t), 1, 5)) {
                MixedRecommandSubjectGame g = fill(new MixedRecommandSubjectGame(), a);
                g.name = a.optString("appName");
                s.gameList.add(g);
            }
            out.add(item(1, s));
            if (out.size() == 1) {
                MixedRecommandInfoItem info = new MixedRecommandInfoItem();
                info.infoList = page(news(), 1, 4);
                out.add(item(2, info));
                MixedNewestGameItem n = new MixedNewestGameItem();
                n.gameList = map(page(newest, 1, 3), c::gameInfo);
                n.hasMoreGame = newest.size() > 3;
                out.add(item(4, n));
            }
        }
        c.games(0).forEach(a -> out.add(item(3, c.gameInfo(a))));
        return out;
    }
}
