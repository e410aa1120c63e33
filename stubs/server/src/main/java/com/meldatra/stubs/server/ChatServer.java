/*
 * Stand-in for the app maker's chat server, which cannot be had. In-memory, for tests and the
 * README's start command; the app reaches it only through its settings file (ConfigProvider).
 *
 * One JDK HTTP server on a free loopback port serves:
 *   - the REST paths of NetworkService under any prefix (/Api/, /v1/api/, /v3/ or none), JSON in
 *     the app's envelope {"Code":0,"Msg":..., ...}; Code 2 = token invalid (see ChatApi);
 *   - TUS 1.0 uploads at /v1/api/UploadFile (POST creates, PATCH or POST with
 *     X-HTTP-Method-Override: PATCH appends, HEAD reports the offset); the last PATCH answers
 *     with the headers File-Url and Upload-Completed: true, as TusClientWrapper reads them;
 *   - the file host: /files/{id}/{name} and /Health.txt ("Health OK!");
 *   - the dynamic domain list at /ServerUrlList (plain JSON; the app keeps a body it cannot decrypt).
 *
 * Start: `ChatServer s = new ChatServer().start();` then s.baseUrl() ("http://127.0.0.1:PORT/"),
 * s.apiUrl(), s.uploadUrl(), s.fileUrl(); s.store is the ChatStore (users, tokens, messages,
 * groups, events for the websocket side; see its header). The websocket side sets s.wsUrl when it
 * runs. Tests read SMS codes with s.store.lastSmsCode(phone). `main` starts one and prints its URLs.
 *
 * Store API for the websocket side (ChatStore; every method is synchronized on the store):
 *   Long userIdForToken(String token)          the user a login token belongs to, or null
 *   User user(long id)                          nick, headImg, ... of a user, or null
 *   void setOnline(long uid, boolean online)    presence, shown as Friend.IsOnline / GroupUser.OnLine
 *   Set<Long> friendIds(long uid), Set<Long> groupMemberIds(long gid), Group group(long gid)
 *   Sent sendChat(from, chatSessionId, message, msgType, timeStamp, quoteChatId, clientMsgId)
 *   Sent sendGroupChat(from, groupId, message, msgType, timeStamp, atIds, quoteGroupChatId, clientMsgId)
 *        store the message, emit CHAT / GROUP_CHAT and return Sent(msg, duplicate); they throw
 *        ChatStore.ApiError (code 3 refused or muted, 7 whole group muted, 8 not in the group).
 *   void recallChat(uid, chatSessionId, chatId), void recallGroupChat(uid, groupId, groupChatId)
 *   long readChat(uid, chatSessionId, chatId), long readGroupChat(uid, groupId, groupChatId)
 *   Map<String,Object> chatMap(Msg m, long viewer)   a message in the app's Chat JSON shape
 * Events: add a ChatStore.Listener to s.store.listeners. Each Event has a kind (ChatStore.CHAT,
 * GROUP_CHAT, CHAT_DELETE, GROUP_CHAT_DELETE, USER_MSGS_DELETE, CHAT_READ, GROUP_READ, FRIEND_APPLY,
 * FRIEND_ADD, FRIEND_DELETE, GROUP_CMD, GROUP_APPLY, GROUP_BAN, CALL_CREATE, CALL_CMD), the user ids
 * to tell (`to`) and `data` keyed with the field names of the app's WS* entities: CHAT is the Chat
 * map (WSResponseChatMsg.chat), GROUP_CHAT {GroupID, GroupName, GroupImg, groupchat, GroupInfo},
 * CHAT_DELETE {ChatSessionID, ChatID}, GROUP_CHAT_DELETE {GroupID, GroupChatID}, CHAT_READ
 * {ChatSessionID, ChatID, TimeStamp}, GROUP_READ {GroupID, MaxReadID}, GROUP_CMD {GroupID, UserID,
 * Type, GroupName, GroupImg, Message}, GROUP_APPLY as WSResponseGroupApply, GROUP_BAN {GroupID,
 * UserID, Status}, CALL_CREATE as WSResponseAudioCallCreateCmd, CALL_CMD {Cmd, UserID,
 * ChatSessionID, GroupID}. Listeners run on the request thread while the store lock is held: they
 * may call the store, and should hand slow work (socket writes) to another thread.
 */
package com.meldatra.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An uploaded (or uploading) file. */
    static class StoredFile {
        String id, name, mime; long length, owner; final ByteArrayOutputStream data = new ByteArrayOutputStream();
        Map<String, String> meta = new HashMap<>();
        boolean complete() { return data.size() >= length; }
    }

    public final ChatStore store = new ChatStore();
    final ChatApi api = new ChatApi(this);
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** The websocket URL, set by the websocket side once it listens. */
    public volatile String wsUrl = "";
    /** The websocket side (ChatWsServer); its getConnections() are the open app sockets. */
    public ChatWsServer ws;
    private HttpServer http;
    private ExecutorService pool;
    private String baseUrl;

    public ChatServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "chat-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        ws = new ChatWsServer(store).startServer();
        wsUrl = ws.url();
        ChatStore.LOG.info("chat server stand-in at " + baseUrl);
        return this;
    }

    public void stop() {
        if (http != null) { http.stop(0); pool.shutdownNow(); }
        if (ws != null) try { ws.stop(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return baseUrl; }
    public String apiUrl() { return baseUrl + "Api/"; }
    public String uploadUrl() { return baseUrl; }
    public String fileUrl() { return baseUrl; }
    /** Where the app's dynamic domain list can be fetched (Config.DYNAMIC_URL_SOURCE). */
    public String dynamicUrl() { return baseUrl + "ServerUrlList"; }

    String fileUrlOf(StoredFile f) {
        return baseUrl + "files/" + f.id + "/" + URLEncoder.encode(f.name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    synchronized StoredFile newFile(long owner, String name, String mime, long length) {
        StoredFile f = new StoredFile();
        f.id = Long.toString(store.nextId());
        f.owner = owner; f.name = name == null || name.isEmpty() ? "file" : name.replaceAll("[/\\\\]", "_");
        f.mime = mime == null || mime.isEmpty() ? "application/octet-stream" : mime; f.length = length;
        files.put(f.id, f);
        return f;
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (override != null) method = override.toUpperCase(Locale.ROOT);
            if (path.endsWith("/Health.txt")) { send(ex, 200, "text/plain", "Health OK!".getBytes(StandardCharsets.UTF_8)); return; }
            if (path.startsWith("/files/")) { serveFile(ex, method, path); return; }
            if (path.equals("/")) { send(ex, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8)); return; }
            if (path.equals("/Home/PrivacyPolicy") || path.equals("/Home/UserAgreement")) { // the pages the register screen links to
                String title = path.endsWith("PrivacyPolicy") ? "Privacy Policy" : "User Agreement";
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>" + title
                        + "</h1><p>Chat server stand-in.</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.endsWith("/ServerUrlList")) { // the dynamic domain list (getDynamicUrl), as plain JSON
                Map<String, Object> list = ChatStore.mapOf("API_ENDPOINTS", List.of(apiUrl()), "WEBSOCKET_ENDPOINTS",
                        wsUrl.isEmpty() ? List.of() : List.of(wsUrl), "FILE_ENDPOINTS", List.of(fileUrl()), "FILEUPLOAD_ENDPOINTS", List.of(uploadUrl()));
                send(ex, 200, "application/json", GSON.toJson(list).getBytes(StandardCharsets.UTF_8));
                return;
            }
            boolean tus = ex.getRequestHeaders().containsKey("Tus-Resumable") || path.contains("/UploadFile/")
                    || (path.endsWith("/UploadFile") && ex.getRequestHeaders().containsKey("Upload-Length"));
            if (tus || method.equals("OPTIONS")) { tus(ex, method, path); return; }
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ctype = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
            Object out;
            if (ctype.startsWith("multipart/form-data")) {
                out = api.multipart(name, parseMultipart(body, ctype));
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                JsonObject json = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
                String query = ex.getRequestURI().getRawQuery();
                if (query != null) for (String kv : query.split("&")) {
                    String[] p = kv.split("=", 2);
                    json.addProperty(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
                }
                String token = ex.getRequestHeaders().getFirst("Token");
                if (token != null && !json.has("Token")) json.addProperty("Token", token);
                out = api.call(name, json);
            }
            if (out == null) { send(ex, 404, "application/json", "{\"Code\":404,\"Msg\":\"No such path\"}".getBytes(StandardCharsets.UTF_8)); return; }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            ChatStore.LOG.warning("request failed: " + e);
            send(ex, 500, "application/json", ("{\"Code\":1,\"Msg\":" + GSON.toJson(String.valueOf(e.getMessage())) + "}").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String ctype, byte[] body) throws IOException {
        if (ctype != null) ex.getResponseHeaders().set("Content-Type", ctype);
        boolean empty = body == null || status == 204 || ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private void serveFile(HttpExchange ex, String method, String path) throws IOException {
        String[] parts = path.split("/");
        StoredFile f;
        synchronized (this) { f = parts.length > 2 ? files.get(parts[2]) : null; }
        if (f == null || !f.complete()) { send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8)); return; }
        byte[] data;
        synchronized (f) { data = f.data.toByteArray(); }
        ex.getResponseHeaders().set("Content-Type", f.mime);
        ex.getResponseHeaders().set("Content-Length", Long.toString(data.length));
        if (method.equals("HEAD")) { ex.sendResponseHeaders(200, -1); return; }
        send(ex, 200, f.mime, data);
    }

    // ---- TUS 1.0 (core protocol + creation) ----
    private void tus(HttpExchange ex, String method, String path) throws IOException {
        var h = ex.getResponseHeaders();
        h.set("Tus-Resumable", "1.0.0");
        if (method.equals("OPTIONS")) {
            h.set("Tus-Version", "1.0.0"); h.set("Tus-Extension", "creation");
            send(ex, 204, null, null); return;
        }
        Long uid = store.userIdForToken(ex.getRequestHeaders().getFirst("Token"));
        if (uid == null) { send(ex, 401, "application/json", "{\"Code\":2,\"Msg\":\"Token invalid\"}".getBytes(StandardCharsets.UTF_8)); return; }
        if (method.equals("POST") && path.endsWith("/UploadFile")) {
            long length = Long.parseLong(Optional.ofNullable(ex.getRequestHeaders().getFirst("Upload-Length")).orElse("-1"));
            if (length < 0) { send(ex, 400, "text/plain", "Upload-Length required".getBytes(StandardCharsets.UTF_8)); return; }
            Map<String, String> meta = new HashMap<>();
            String raw = ex.getRequestHeaders().getFirst("Upload-Metadata");
            if (raw != null) for (String pair : raw.split(",")) {
                String[] kv = pair.trim().split(" ", 2);
                meta.put(kv[0], kv.length > 1 ? new String(Base64.getDecoder().decode(kv[1]), StandardCharsets.UTF_8) : "");
            }
            StoredFile f = newFile(uid, meta.getOrDefault("FileName", meta.get("filename")), meta.getOrDefault("FileType", meta.get("filetype")), length);
            f.meta = meta;
            h.set("Location", baseUrl + "v1/api/UploadFile/" + f.id);
            send(ex, 201, null, null); return;
        }
        StoredFile f;
        synchronized (this) { f = files.get(path.substring(path.lastIndexOf('/') + 1)); }
        if (f == null || f.owner != uid) { send(ex, 404, null, null); return; }
        synchronized (f) {
            if (method.equals("HEAD")) {
                h.set("Upload-Offset", Integer.toString(f.data.size())); h.set("Upload-Length", Long.toString(f.length));
                h.set("Cache-Control", "no-store");
                send(ex, 200, null, null); return;
            }
            if (!method.equals("PATCH")) { send(ex, 405, null, null); return; }
            long offset = Long.parseLong(Optional.ofNullable(ex.getRequestHeaders().getFirst("Upload-Offset")).orElse("-1"));
            if (offset != f.data.size()) { send(ex, 409, null, null); return; }
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[65536]; int n;
                while ((n = in.read(buf)) > 0 && f.data.size() < f.length) f.data.write(buf, 0, (int) Math.min(n, f.length - f.data.size()));
            }
            h.set("Upload-Offset", Integer.toString(f.data.size()));
            if (f.complete()) { h.set("File-Url", fileUrlOf(f)); h.set("Upload-Completed", "true"); }
            send(ex, 204, null, null);
        }
    }

    // ---- multipart/form-data ----
    /** A form part: its field name, file name (or null), content type and bytes. */
    record Part(String name, String fileName, String type, byte[] data) {}

    static List<Part> parseMultipart(byte[] body, String ctype) {
        String boundary = ctype.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        for (String chunk : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = chunk.substring(0, split), content = chunk.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = null, file = null, type = null;
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase(Locale.ROOT);
                if (l.startsWith("content-disposition")) {
                    var nm = java.util.regex.Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(line);
                    if (nm.find()) name = nm.group(1);
                    var fm = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(line);
                    if (fm.find()) file = new String(fm.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                } else if (l.startsWith("content-type")) type = line.substring(line.indexOf(':') + 1).trim();
            }
            parts.add(new Part(name, file, type, content.getBytes(StandardCharsets.ISO_8859_1)));
        }
        return parts;
    }

    public static void main(String[] args) throws Exception {
        ChatServer s = new ChatServer().start();
        System.out.println("API_URL=" + s.apiUrl());
        System.out.println("UPLOAD_URL=" + s.uploadUrl());
        System.out.println("FILE_URL=" + s.fileUrl());
        System.out.println("DYNAMIC_URL=" + s.dynamicUrl());
        System.out.println("WS_URL=" + s.wsUrl);
        System.out.flush();
        Thread.currentThread().join();
    }
}
