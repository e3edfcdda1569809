// Stand-in: catalogue of the small replacement for the app store's server, for running and testing the app here.
package com.tencent.assistant.server;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.protocol.jce.MiniGame.CardItem.Action;
import com.tencent.assistant.activity.protocol.jce.MiniGame.CardItem.AppDetail;
import com.tencent.assistant.activity.protocol.jce.MiniGame.CardItem.Category;
import com.tencent.assistant.activity.protocol.jce.MiniGame.CardItem.Tag;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAppInfo;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameSubjectItemInfo;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.ApkDownUrl;
import com.tencent.assistant.protocol.jce.ApkInfo;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.SnapshotsPic;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.SimpleAppInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** Apps in rank order, lookups, the computed download file, and the structs built from catalogue entries. */
public class Catalogue {
    public static final String PATH = "stubs/com/tencent/assistant/server/catalogue.json";

    public final JSONObject root;
    final List<JSONObject> apps;
    private final Map<Object, JSONObject> index = new HashMap<>();
    private final Map<Long, String> md5s = new ConcurrentHashMap<>();
    /** Server address ending in '/', set when the server starts; download URLs start with it. */
    volatile String address = "http://127.0.0.1/";

    public Catalogue(String json) throws Exception {
        root = new JSONObject(json);
        apps = list(root.getJSONArray("apps"));
        apps.sort((a, b) -> a.optInt("rank") - b.optInt("rank"));
        // "unlisted": apps the store serves by id and package name but shows in no list
        List<JSONObject> all = new ArrayList<>(apps);
        all.addAll(list(root.optJSONArray("unlisted")));
        for (JSONObject a : all) {
            index.put(a.getLong("appId"), a);
            index.put(a.getString("packageName"), a);
        }
    }

    /** The file at path (relative to the working directory), else the class-path resource beside this class. */
    public static Catalogue load(String path) {
        try {
            File f = new File(path);
            if (f.isFile()) {
                return new Catalogue(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
            }
            try (InputStream in = Catalogue.class.getResourceAsStream("catalogue.json")) {
                return new Catalogue(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in catalogue " + path + ": " + e, e);
        }
    }

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.optJSONObject(i));
        }
        return out;
    }

    /** Copies each key of o into s's public field of that name when the field is a number or a String. */
    static <T extends JceStruct> T fill(T s, JSONObject o) {
        for (Field f : s.getClass().getFields()) {
            String n = f.getName();
            Class<?> t = f.getType();
            if (Modifier.isStatic(f.getModifiers()) || !o.has(n)) {
                continue;
            }
            try {
                if (t == int.class) f.setInt(s, o.optInt(n));
                else if (t == long.class) f.setLong(s, o.optLong(n));
                else if (t == byte.class) f.setByte(s, (byte) o.optInt(n));
                else if (t == double.class) f.setDouble(s, o.optDouble(n));
                else if (t == String.class) f.set(s, o.optString(n));
            } catch (Exception e) {
                throw new IllegalStateException(n + ": " + e);
            }
        }
        return s;
    }

    public JSONObject app(long appId) {
        return index.get(appId);
    }

    /** The self-update offer: the newest client version, its file and whether it is forced. */
    public JSONObject selfUpdate() {
        return root.optJSONObject("selfUpdate");
    }

    public JSONObject app(String packageName) {
        return packageName == null ? null : index.get(packageName);
    }

    public String categoryName(long id) {
        return list(root.optJSONArray("categories")).stream().filter(c -> c.optLong("id") == id).map(c -> c.optString("name")).findFirst().orElse("");
    }

    /** Game apps in rank order; listType 1..3 keeps those on that list (cmd 504..506), other values keep all. */
    List<JSONObject> games(int listType) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : apps) {
            JSONArray l = a.has("game") ? a.optJSONObject("game").optJSONArray("lists") : null;
            boolean on = listType < 1 || listType > 3;
            for (int i = 0; l != null && i < l.length(); i++) {
                on |= l.optInt(i) == listType;
            }
            if (a.has("game") && on) {
                out.add(a);
            }
        }
        return out;
    }

    /** The game subjects, in catalogue order. */
    List<JSONObject> gameTopics() {
        List<JSONObject> out = list(root.optJSONArray("topics"));
        out.removeIf(t -> !t.optBoolean("game"));
        return out;
    }

    public JSONObject topic(String id) {
        return list(root.optJSONArray("topics")).stream().filter(t -> t.optString("id").equals(id)).findFirst().orElse(null);
    }

    /** The apps a topic (or an author) lists, in its order; unknown ids are left out. */
    public List<JSONObject> topicApps(JSONObject topic) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray ids = topic.optJSONArray("apps");
        for (int i = 0; i < ids.length(); i++) {
            out.add(app(ids.optLong(i)));
        }
        out.removeIf(a -> a == null);
        return out;
    }

    // ---- the download file: fileSize bytes computed from the app id ----

    /** len bytes of the app's file from offset from. */
    public static byte[] apkBytes(long appId, long from, int len) {
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++) {
            long x = appId * 0x9E3779B97F4A7C15L ^ (from + i + 1) * 0xC2B2AE3D27D4EB4FL;
            x = (x ^ x >>> 31) * 0xBF58476D1CE4E5B9L;
            b[i] = (byte) (x >>> 56);
        }
        return b;
    }

    /** MD5 (hex) of the app's whole download file. */
    public String apkMd5(JSONObject a) {
        return md5s.computeIfAbsent(a.optLong("appId"), id -> md5(apkBytes(id, 0, a.optInt("fileSize"))));
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A catalogue picture path ("img/x.png") as a URL on this server; empty and absolute URLs stay as they are. */
    String url(String path) {
        return path.isEmpty() || path.contains("://") ? path : address + path;
    }

    /** A 64x64 PNG of one colour computed from the path, written by hand (signature, IHDR, IDAT, IEND). */
    static byte[] png(String path) {
        int rgb = path.hashCode() & 0x7F7F7F | 0x404040, w = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 255);
                raw.write(rgb >> 8 & 255);
                raw.write(rgb & 255);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[65536];
        chunk(out, "IDAT", Arrays.copyOf(buf, deflater.deflate(buf)));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(), 0, 4);
        crc.update(data, 0, data.length);
        byte[] head = ByteBuffer.allocate(8).putInt(data.length).put(type.getBytes()).array();
        out.write(head, 0, 8);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    public String downloadUrl(JSONObject a) {
        return address + "apk/" + a.optLong("appId") + ".apk";
    }

    // ---- structs built from one catalogue app ----

    SimpleAppInfo simpleInfo(JSONObject a) {
        SimpleAppInfo s = fill(new SimpleAppInfo(), a);
        ApkDownUrl u = new ApkDownUrl();
        u.type = 1;
        u.urls = new ArrayList<>(Arrays.asList(downloadUrl(a)));
        s.apkDownUrls = new ArrayList<>(Arrays.asList(u));
        s.apkDownloadUrl = downloadUrl(a);
        s.minSdkVersion = 9;
        s.category = new SimpleAppInfo.Category();
        s.category.name = categoryName(s.categoryId);
        s.rating = new SimpleAppInfo.Rating();
        s.rating.averageScore = a.optDouble("averageRating");
        s.appType = (byte) (a.has("game") ? 1 : 0);
        s.releaseTime = a.optLong("publishTime");
        return s;
    }

    /** Home-feed / subject card; the three best-ranked apps get QUALITY cards (type 2), the rest NORMAL (1). */
    CardItem card(JSONObject a) {
        CardItem c = new CardItem();
        long id = a.optLong("appId");
        c.type = a.optInt("rank") <= 3 ? 2 : 1;
        c.title = a.optString("appName");
        c.description = c.editorComment = a.optString("editorIntro");
        c.imageUrl = a.optString("iconUrl");
        c.actionUrl = new ActionUrl("tmast://appdetails?appid=" + id, 0);
        c.tagName = categoryName(a.optLong("categoryId"));
        c.recommendId = ("rec-" + id).getBytes();
        c.appInfo = simpleInfo(a);
        return c;
    }

    AppSimpleDetail detail(JSONObject a, String channelId) {
        AppSimpleDetail d = fill(new AppSimpleDetail(), a);
        d.channelId = channelId == null ? "" : channelId;
        d.updateDescription = "Version " + d.versionName + ". " + a.optString("editorIntro");
        d.apkMd5 = apkMd5(a);
        d.apkDownUrls = simpleInfo(a).apkDownUrls;
        d.categoryName = categoryName(a.optLong("categoryId"));
        ApkInfo apk = new ApkInfo();
        apk.permissionList = new ArrayList<String>();
        for (int i = 0; a.has("permissions") && i < a.optJSONArray("permissions").length(); i++) {
            apk.permissionList.add(a.optJSONArray("permissions").optString(i));
        }
        d.apkList = new ArrayList<ApkInfo>(Collections.singletonList(apk));
        d.snapshots = new ArrayList<>();
        JSONArray shots = a.optJSONArray("snapshots");
        for (int i = 0; shots != null && i < shots.length(); i++) {
            SnapshotsPic p = new SnapshotsPic();
            p.url = url(shots.optString(i));
            d.snapshots.add(p);
        }
        return d;
    }

    GameAppInfo gameInfo(JSONObject a) {
        JSONObject g = a.has("game") ? a.optJSONObject("game") : new JSONObject();
        com.tencent.assistant.activity.protocol.jce.MiniGame.CardItem c = new com.tencent.assistant.activity.protocol.jce.MiniGame.CardItem();
        c.cardType = 1;
        c.title = a.optString("appName");
        c.description = a.optString("editorIntro");
        c.imageUrl = a.optString("iconUrl");
        c.action = new Action();
        c.action.url = "tmast://appdetails?appid=" + a.optLong("appId");
        AppDetail d = c.appDetail = fill(new AppDetail(), a);
        d.signatureMd5 = md5(d.packageName.getBytes());
        d.apkMd5 = apkMd5(a);
        com.tencent.assistant.activity.protocol.jce.MiniGame.ApkDownUrl u = new com.tencent.assistant.activity.protocol.jce.MiniGame.ApkDownUrl();
        u.type = 1;
        u.urlList = new ArrayList<>(Arrays.asList(downloadUrl(a)));
        d.apkDownUrls = new ArrayList<>(Arrays.asList(u));
        d.category = new Category();
        d.category.name = categoryName(a.optLong("categoryId"));
        d.tag = new Tag();
        d.tag.name = g.optString("recommend");
        d.gameType = g.optInt("type");
        GameAppInfo info = new GameAppInfo();
        info.card = c;
        info.recommendText = g.optString("recommend");
        info.newestText = "New in " + d.versionName;
        return info;
    }

    GameSubjectItemInfo subjectInfo(JSONObject t) {
        GameSubjectItemInfo s = fill(new GameSubjectItemInfo(), t);
        s.topicId = t.optInt("id");
        s.topicTitle = s.title = t.optString("name");
        s.subtitle = t.optString("description");
        s.total = topicApps(t).size();
        return s;
    }
}
