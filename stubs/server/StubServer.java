/*
 * StubServer: a stand-in for the app's backend, which cannot be had. It plays the appstore server
 * under its context path (login, tokens, config, tabs, app info, upgrade check, file preview, log
 * upload, IM token, OTP key, an OAuth-style token endpoint, SMS codes), the IM server that the
 * OpenIM SDK stand-in talks to (/im/...), and serves the pages, icons and files in www/.
 * Every reply is computed from data.json (read at start) and the state kept since then.
 * Start: mvn -q -f stubs/server/pom.xml compile exec:java [-Dport=18080] [-Ddata=<file>]
 * (or java -cp target/classes:<gson.jar> StubServer <port> <data.json>).
 */
import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Reply fields holding addresses: a value starting with "/" gets this server's origin in front. */
    static final Set<String> URL_KEYS = Set.of("requestUrl", "defaultPicture", "selectPicture", "androidDownloadUrl",
            "appIcon", "appAddress", "appDownAddress", "url", "faceURL", "externalUrl", "notificationFaceURL");
    static final SecureRandom RND = new SecureRandom();

    record Tok(String user, long exp, long refreshUntil) {}

    static JsonObject data;
    static String ctx;
    static Path dir;
    static KeyPair rsa;
    static final Map<String, Tok> tokens = new HashMap<>(), imTokens = new HashMap<>();
    static final Map<String, String> imCurrent = new HashMap<>();
    static final Map<String, String[]> smsCodes = new HashMap<>();
    static final Map<String, JsonObject> convs = new LinkedHashMap<>();
    static final List<JsonObject> messages = new ArrayList<>();
    static long seq, logCommand;

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Path file = Path.of(args.length > 1 ? args[1] : "data.json").toAbsolutePath();
        dir = file.getParent();
        data = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        ctx = str(data, "context");
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        // A new RSA key pair is made at each start and never stored, so values encrypted with a
        // public key fetched before a restart no longer decrypt and login answers 51000.
        rsa = gen.generateKeyPair();
        JsonObject im = data.getAsJsonObject("im");
        for (JsonElement e : im.getAsJsonArray("conversations")) {
            JsonObject c = e.getAsJsonObject();
            conv(str(c, "owner"), str(c, "peer")).addProperty("isPinned", "true".equals(str(c, "isPinned")));
        }
        List<JsonObject> notices = new ArrayList<>();
        im.getAsJsonArray("notices").forEach(e -> notices.add(e.getAsJsonObject()));
        notices.sort(Comparator.comparingLong((JsonObject n) -> -n.get("minutesAgo").getAsLong()));
        for (JsonObject n : notices) {
            notice(n, now() - n.get("minutesAgo").getAsLong() * 60000).addProperty("isRead", "true".equals(str(n, "read")));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("StubServer: http://127.0.0.1:" + port + ctx + " (IM: /im)");
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        JsonObject reply;
        int status = 200;
        try {
            if (path.startsWith(ctx + "/www/")) {
                serveFile(ex, path.substring(ctx.length() + 5));
                return;
            }
            JsonObject q = new JsonObject();
            Map<String, byte[]> files = new HashMap<>();
            type = type == null ? "" : type;
            if (type.startsWith("multipart/")) multipart(body, type, q, files);
            else if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, UTF_8), q);
            else if (body.length > 0) q = JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
            String token = ex.getRequestHeaders().getFirst("token");
            if (!q.has("token") && token != null) q.addProperty("token", token);
            synchronized (StubServer.class) {
                reply = route(path, q, files);
                if (reply != null) reply = reply.deepCopy();
            }
            if (reply == null) {
                status = 404;
                reply = code(404, "no such path");
            } else if (reply.has("error")) {
                status = 400;
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = code(500, String.valueOf(e));
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(abs(reply, "", base)).getBytes(UTF_8));
    }

    static JsonObject route(String path, JsonObject q, Map<String, byte[]> files) throws Exception {
        if (path.startsWith("/im/")) return im(path.substring(4), q);
        if (!path.startsWith(ctx + "/")) return null;
        String p = path.substring(ctx.length() + 1);
        switch (p) {
            case "service/S_BE_TM_92": return login(q);
            case "service/S_BE_TM_93": return refresh(q);
            case "service/S_BE_TM_23": return config();
            case "service/S_BE_TM_81": return appInfo(str(q, "appCode"));
            case "service/S_BE_TM_91": return preview(q);
            case "feature/appUpgradeCheck": return upgrade(q);
            case "sms/send": return sms(str(q, "mobilePhone"));
            case "oauth/token": return oauth(q);
            default:
        }
        if (!p.matches("service/S_BE_T(M_(95|13|11|01|94)|O_2[01])")) return null;
        Tok t = tokens.get(str(q, "token"));
        if (t == null || t.exp() < now()) return code(50006, "登录凭证无效或已过期");
        JsonObject u = user(t.user()), r = code(1, "");
        switch (p) {
            case "service/S_BE_TM_13": {
                JsonObject d = u.has("detail") ? u.getAsJsonObject("detail").deepCopy() : new JsonObject();
                for (String k : List.of("userId", "userName", "phone")) d.add(k, u.get(k));
                r.add("userDetailInfo", d);
                return r;
            }
            case "service/S_BE_TM_11": {
                JsonArray tabs = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("tabs")) {
                    JsonObject tab = e.getAsJsonObject();
                    if ("2".equals(str(tab, "pattern")) && (!u.has("tabs") || u.getAsJsonArray("tabs").contains(tab.get("title")))) tabs.add(tab);
                }
                r.add("tabInfoLists", tabs);
                return r;
            }
            case "service/S_BE_TO_20":
                if ("off".equals(str(u, "logUpload"))) return code(3, "日志上传已关闭");
                if (!"on".equals(str(u, "logUpload"))) return code(0, "无需上传日志");
                r.addProperty("loggerCommandId", ++logCommand);
                return r;
            case "service/S_BE_TO_21": {
                byte[] f = files.get("file");
                if (f == null) return code(0, "缺少日志文件");
                Path d = dir.resolve(str(data, "uploadDir"));
                Files.createDirectories(d);
                Path out = d.resolve(String.join("-", t.user(), str(q, "loggerType"), str(q, "loggerCommandId"),
                        String.valueOf(now()), str(q, "file").replaceAll("[^\\w.]", "_")));
                // The uploaded log is written as a file under uploadDir beside data.json, named
                // from the user, loggerType, loggerCommandId, the current time and the sent file
                // name with characters other than word characters and dots replaced by
                // underscores.
                Files.write(out, f);
                System.out.println("[log] " + f.length + " bytes stored in " + out);
                return code(1, "上传成功");
            }
            case "service/S_BE_TM_01": return imToken(u, str(q, "openImToken"));
            case "service/S_BE_TM_94":
                if (str(u, "otpKey").isEmpty()) return code(0, "未开通手机令牌");
                r.addProperty("otpKey", str(u, "otpKey"));
                return r;
            default: return r; // S_BE_TM_95: the token is valid
        }
    }

    static JsonObject login(JsonObject q) {
        String id = str(q, "userId"), pw = str(q, "password");
        if (q.has("isEncrypt") && q.get("isEncrypt").getAsBoolean()) {
            id = decrypt(id);
            pw = decrypt(pw);
            if (id == null || pw == null) return code(51000, "登录信息解密失败");
        }
        boolean bySms = str(data, "smsLoginType").equals(str(q, "loginType"));
        JsonObject u = user(id, bySms ? "phone" : "userId");
        if (u == null) return code(50014, bySms ? "手机号未注册" : "用户不存在");
        if (bySms) {
            String[] c = smsCodes.get(id);
            if (c == null || !c[0].equals(pw) || Long.parseLong(c[1]) < now()) return code(50002, "验证码错误或已过期");
            smsCodes.remove(id);
        } else if (!pw.equals(str(u, "password"))) {
            return code(50002, "用户名或密码错误");
        }
        if (u.has("loginCode")) return code(u.get("loginCode").getAsInt(), str(u, "loginMessage"));
        return issue(str(u, "userId"), code(1, "登录成功"));
    }

    static JsonObject refresh(JsonObject q) {
        Tok t = tokens.remove(str(q, "token"));
        if (t == null || t.refreshUntil() < now()) return code(50006, "登录凭证无效或已过期");
        return issue(t.user(), code(1, "刷新成功"));
    }

    static JsonObject issue(String userId, JsonObject r) {
        String token = newToken();
        long exp = now() + data.get("tokenSeconds").getAsLong() * 1000;
        tokens.put(token, new Tok(userId, exp, now() + data.get("refreshSeconds").getAsLong() * 1000));
        r.addProperty("userId", userId);
        r.addProperty("userName", str(user(userId), "userName"));
        r.addProperty("token", token);
        r.addProperty("expTime", exp / 1000);
        return r;
    }

    static JsonObject config() {
        JsonObject r = code(1, ""), enc = new JsonObject();
        enc.add("isEncrypt", data.get("encrypt"));
        enc.addProperty("publicKey", Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded()));
        r.add("tabInfoLists", data.get("tabs"));
        r.add("encryptInfo", enc);
        r.add("config", data.get("devices"));
        return r;
    }

    static JsonObject appInfo(String appCode) {
        JsonObject r = new JsonObject(), sys = new JsonObject(), app = data.getAsJsonObject("apps").getAsJsonObject(appCode);
        sys.addProperty("status", app == null ? 0 : 1);
        sys.addProperty("msg", app == null ? "应用不存在：" + appCode : "");
        r.add("__sys__", sys);
        if (app != null) {
            app = app.deepCopy();
            app.addProperty("appCode", appCode);
            r.add("appInfo", app);
        }
        return r;
    }

    static JsonObject upgrade(JsonObject q) {
        JsonObject r = new JsonObject(), v = data.getAsJsonObject("versions").getAsJsonObject(str(q, "appCode"));
        if (v == null) {
            r.addProperty("status", -1);
            r.addProperty("message", "应用未登记");
        } else if (newer(str(v, "versionNo"), str(q, "versionNo"))) {
            r.addProperty("status", 1);
            v = v.deepCopy();
            v.addProperty("appCode", str(q, "appCode"));
            r.add("upgradeInfo", v);
        } else {
            r.addProperty("status", 0);
        }
        return r;
    }

    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d > 0;
        }
        return false;
    }

    static int part(String[] v, int i) {
        String s = i < v.length ? v[i].replaceAll("\\D", "") : "";
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    static JsonObject preview(JsonObject q) {
        String name = str(q, "fileName"), src = str(q, "fileUrl");
        JsonObject pv = data.getAsJsonObject("preview");
        if (src.isEmpty()) return code(0, "文件地址为空");
        if (!pv.getAsJsonArray("types").contains(new JsonPrimitive(name.substring(name.lastIndexOf('.') + 1).toLowerCase())))
            return code(0, "不支持预览该类型的文件");
        if (q.has("fileSize") && q.get("fileSize").getAsLong() > pv.get("maxSize").getAsLong()) return code(0, "文件过大，无法预览");
        JsonObject r = code(1, "");
        // No conversion happens here: the reply only points at preview.html under www/, passing
        // the file name and source address as query parameters, after checking the extension
        // against preview.types and fileSize against preview.maxSize.
        r.addProperty("url", ctx + "/www/preview.html?name=" + enc(name) + "&src=" + enc(src));
        return r;
    }

    static JsonObject sms(String phone) {
        if (user(phone, "phone") == null) return code(0, "手机号未注册");
        String c = String.format("%06d", RND.nextInt(1000000));
        smsCodes.put(phone, new String[]{c, String.valueOf(now() + data.get("smsSeconds").getAsLong() * 1000)});
        // The code only goes to this console and no text message is sent, so a tester reads it
        // from the server output; it stays valid for smsSeconds and is removed once a login uses
        // it.
        System.out.println("[sms] code for " + phone + ": " + c);
        return code(1, "验证码已发送");
    }

    static JsonObject oauth(JsonObject q) {
        for (JsonElement e : data.getAsJsonArray("oauthClients")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "clientId").equals(str(q, "client_id")) || !str(c, "clientSecret").equals(str(q, "client_secret"))) continue;
            if (!c.getAsJsonArray("grantTypes").contains(q.get("grant_type"))) return oauthError("unsupported_grant_type");
            if (!c.getAsJsonArray("scopes").contains(q.get("scope"))) return oauthError("invalid_scope");
            JsonObject u = user(str(q, "username"));
            String pw = str(q, "password");
            // the app keeps the password as it sent it at login: RSA-encrypted when encryption is on
            if (u == null || !(pw.equals(str(u, "password")) || str(u, "password").equals(decrypt(pw)))) return oauthError("invalid_grant");
            JsonObject r = new JsonObject();
            // The access token is freshly made on each call and kept nowhere, so no endpoint of
            // this server later accepts or checks it.
            r.addProperty("access_token", newToken());
            r.addProperty("token_type", "bearer");
            r.add("expires_in", c.get("tokenSeconds"));
            r.add("scope", q.get("scope"));
            return r;
        }
        return oauthError("invalid_client");
    }

    static JsonObject oauthError(String error) {
        JsonObject r = new JsonObject();
        r.addProperty("error", error);
        return r;
    }

    /** S_BE_TM_01: a kept token is returned while it is the user's current one; a new one replaces all earlier. */
    static JsonObject imToken(JsonObject u, String given) {
        String im = str(u, "imUserId");
        if (im.isEmpty()) return code(0, "未开通消息账号");
        Tok t = imTokens.get(given);
        if (t != null && t.user().equals(im) && !given.equals(imCurrent.get(im))) return code(10021, "账号已在其他设备登录");
        if (t == null || !t.user().equals(im) || t.exp() < now()) {
            given = newToken();
            imTokens.put(given, new Tok(im, now() + data.getAsJsonObject("im").get("tokenSeconds").getAsLong() * 1000, 0));
            imCurrent.put(im, given);
        }
        JsonObject r = code(10013, "");
        r.addProperty("userId", im);
        r.addProperty("openImToken", given);
        return r;
    }

    /** The IM side: POST JSON {userID, token, ...}; replies {errCode, errMsg, data}. */
    static JsonObject im(String p, JsonObject q) {
        if (p.equals("notice")) {
            if (user(str(q, "to"), "imUserId") == null || !accounts().has(str(q, "from"))) return imReply(1005, "发送方或接收方不存在", null);
            return imReply(0, "", notice(q, now()));
        }
        String uid = str(q, "userID"), token = str(q, "token");
        Tok t = imTokens.get(token);
        if (t == null || !t.user().equals(uid)) return imReply(1001, "token无效", null);
        if (!token.equals(imCurrent.get(uid))) return imReply(1002, "账号已在其他设备登录", null);
        if (t.exp() < now()) return imReply(1003, "token已过期", null);
        String id = str(q, "conversationID");
        JsonObject c = convs.get(id);
        if (List.of("messages", "markRead").contains(p) && (c == null || !str(c, "owner").equals(uid)))
            return imReply(1004, "会话不存在", null);
        JsonArray list = new JsonArray();
        switch (p) {
            case "login": return imReply(0, "", null);
            case "conversations":
                convs.values().stream().filter(x -> str(x, "owner").equals(uid)).forEach(x -> list.add(view(x)));
                return imReply(0, "", list);
            case "messages": {
                long before = q.has("startSeq") ? q.get("startSeq").getAsLong() : 0;
                List<JsonObject> m = messages.stream().filter(x -> str(x, "conversationID").equals(id) && (before <= 0 || x.get("seq").getAsLong() < before)).toList();
                int count = q.has("count") ? q.get("count").getAsInt() : 100;
                m.subList(Math.max(0, m.size() - count), m.size()).forEach(list::add);
                return imReply(0, "", list);
            }
            case "markRead":
                messages.stream().filter(x -> str(x, "conversationID").equals(id)).forEach(x -> x.addProperty("isRead", true));
                return imReply(0, "", null);
            case "unread": return imReply(0, "", new JsonPrimitive(unread(uid, null)));
            case "poll": {
                long since = q.has("sinceSeq") ? q.get("sinceSeq").getAsLong() : 0;
                messages.stream().filter(x -> str(x, "recvID").equals(uid) && x.get("seq").getAsLong() > since).forEach(list::add);
                JsonObject d = new JsonObject();
                d.addProperty("seq", seq);
                d.add("messages", list);
                return imReply(0, "", d);
            }
            default: return null;
        }
    }

    static JsonObject imReply(int errCode, String errMsg, JsonElement d) {
        JsonObject r = new JsonObject();
        r.addProperty("errCode", errCode);
        r.addProperty("errMsg", errMsg);
        if (d != null) r.add("data", d);
        return r;
    }

    static JsonObject accounts() {
        return data.getAsJsonObject("im").getAsJsonObject("accounts");
    }

    static JsonObject conv(String owner, String peer) {
        return convs.computeIfAbsent(owner + "_" + peer, id -> {
            JsonObject c = new JsonObject(), a = accounts().getAsJsonObject(peer);
            c.addProperty("conversationID", id);
            c.addProperty("conversationType", 4);
            c.addProperty("owner", owner);
            c.addProperty("userID", peer);
            c.add("showName", a.get("nickname"));
            c.add("faceURL", a.get("faceURL"));
            c.addProperty("isPinned", false);
            return c;
        });
    }

    /** A notice {to, from, notificationName, text, externalUrl} becomes a message of the pair's conversation. */
    static JsonObject notice(JsonObject n, long time) {
        String to = str(n, "to"), from = str(n, "from");
        JsonObject c = conv(to, from), m = new JsonObject(), detail = new JsonObject(), elem = new JsonObject();
        for (String k : List.of("notificationName", "text", "externalUrl")) detail.addProperty(k, str(n, k));
        detail.add("notificationFaceURL", c.get("faceURL"));
        detail.addProperty("mixType", 0);
        elem.addProperty("detail", detail.toString());
        m.addProperty("clientMsgID", UUID.randomUUID().toString());
        m.add("conversationID", c.get("conversationID"));
        m.addProperty("sendID", from);
        m.addProperty("recvID", to);
        m.add("senderNickname", c.get("showName"));
        m.addProperty("sessionType", 4);
        m.addProperty("sendTime", time);
        m.addProperty("seq", ++seq);
        m.addProperty("isRead", false);
        m.add("notificationElem", elem);
        messages.add(m);
        return m;
    }

    static JsonObject view(JsonObject c) {
        JsonObject v = c.deepCopy();
        String id = str(c, "conversationID");
        JsonObject last = null;
        for (JsonObject m : messages) if (str(m, "conversationID").equals(id)) last = m;
        v.addProperty("unreadCount", unread(str(c, "owner"), id));
        v.addProperty("latestMsg", last == null ? "" : last.toString());
        v.addProperty("latestMsgSendTime", last == null ? 0 : last.get("sendTime").getAsLong());
        return v;
    }

    static int unread(String uid, String convId) {
        return (int) messages.stream().filter(m -> str(m, "recvID").equals(uid) && !m.get("isRead").getAsBoolean()
                && (convId == null || str(m, "conversationID").equals(convId))).count();
    }

    static String decrypt(String s) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/NoPadding");
            c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            byte[] b = c.doFinal(Base64.getMimeDecoder().decode(s));
            int i = 0;
            if (b.length > 2 && b[0] == 0 && b[1] == 2) { // PKCS#1 v1.5 padding
                for (i = 2; i < b.length && b[i] != 0; i++) ;
                i++;
            } else {
                while (i < b.length && b[i] == 0) i++;
            }
            return UTF_8.newDecoder().decode(ByteBuffer.wrap(b, i, b.length - i)).toString();
        } catch (Exception e) {
            return null;
        }
    }

    static JsonElement abs(JsonElement e, String key, String base) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(en -> en.setValue(abs(en.getValue(), en.getKey(), base)));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, abs(a.get(i), key, base));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (URL_KEYS.contains(key) && s.startsWith("/")) return new JsonPrimitive(base + s);
            if ((key.equals("detail") || key.equals("latestMsg")) && s.startsWith("{"))
                return new JsonPrimitive(abs(JsonParser.parseString(s), "", base).toString());
        }
        return e;
    }

    static void serveFile(HttpExchange ex, String rel) throws IOException {
        Path www = dir.resolve("www").normalize(), f = www.resolve(URLDecoder.decode(rel, UTF_8)).normalize();
        if (!f.startsWith(www) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            return;
        }
        String n = f.toString(), t = n.endsWith(".html") ? "text/html; charset=utf-8" : n.endsWith(".png") ? "image/png"
                : n.endsWith(".txt") ? "text/plain; charset=utf-8" : n.endsWith(".js") ? "application/javascript"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, t, Files.readAllBytes(f));
    }

    static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static void multipart(byte[] body, String type, JsonObject q, Map<String, byte[]> files) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\""), fileName = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), value = part.substring(h + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher n = name.matcher(head), fn = fileName.matcher(head);
            if (!n.find()) continue;
            if (fn.find()) {
                files.put(n.group(1), value.getBytes(ISO_8859_1));
                q.addProperty(n.group(1), fn.group(1));
            } else {
                q.addProperty(n.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        }
    }

    static void form(String body, JsonObject q) {
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) q.addProperty(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    static JsonObject user(String userId) {
        return user(userId, "userId");
    }

    static JsonObject user(String value, String key) {
        if (value.isEmpty()) return null;
        for (JsonElement e : data.getAsJsonArray("users")) if (value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    static JsonObject code(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        return r;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String enc(String s) {
        return URLEncoder.encode(s, UTF_8);
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static long now() {
        return System.currentTimeMillis();
    }
}
