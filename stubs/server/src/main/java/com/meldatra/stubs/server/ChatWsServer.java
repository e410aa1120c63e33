/*
 * Stand-in for the app maker's chat server (it cannot be had): its websocket side, a Java-WebSocket
 * server on a free loopback port, started by ChatServer.start() (ChatServer.wsUrl is its URL).
 *
 * Frames are JSON objects of the app's WS* entities, their kind in "Cmd" (WebSocketHelper.CMD_*):
 *   app -> server: login {UID, Token, AppKey} (WSRequestLogin), heartbeat {UID}, chat
 *     (WSRequestChatMessage), groupchat (WSRequestGroupMessage), deletechat (WSRequestDeleteChatCmd)
 *     and deletegroupchat (WSRequestDeleteGroupChatCmd) to recall a message.
 *   server -> app: login {Code, Msg, UID, Token} (WSRequestLoginCmd; Code 2 = token invalid, then
 *     the socket is closed), heartbeat {Code, TimeStamp}, chatres / groupchatres (WSResponseChatRes /
 *     WSResponseGroupChatRes with the client's TimeStamp and "Data", the stored message as the
 *     SendChat / SendGroupChat responses give it; Code 3, 7 or 8 when refused), online / offline
 *     {FriendID} to the friends of a user whose first socket opens or last socket closes, and every
 *     ChatStore event to the users it names: Cmd is the event kind, the rest its data (CHAT as
 *     {chat: ...}; CALL_CMD keeps its own Cmd, the call command).
 * Store listeners run under the store lock, so all writes go through one sender thread (which also
 * keeps each user's frames in order).
 */
package com.meldatra.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static com.meldatra.stubs.server.ChatStore.mapOf;

public class ChatWsServer extends WebSocketServer {
    private final ChatStore store;
    private final Map<Long, Set<WebSocket>> online = new ConcurrentHashMap<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "chat-ws-sender"); t.setDaemon(true); return t;
    });
    private final CountDownLatch started = new CountDownLatch(1);

    public ChatWsServer(ChatStore store) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.store = store;
        setReuseAddr(true);
        store.listeners.add(this::onStoreEvent);
    }

    /** Starts listening and waits until the port is bound. */
    public ChatWsServer startServer() {
        start();
        try {
            if (started.await(10, TimeUnit.SECONDS)) return this;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        throw new IllegalStateException("websocket server did not start");
    }

    public String url() { return "ws://127.0.0.1:" + getPort() + "/"; }

    @Override public void onStart() { started.countDown(); }

    @Override public void onOpen(WebSocket conn, ClientHandshake handshake) {}

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Long uid = conn.getAttachment();
        if (uid == null) return;
        Set<WebSocket> mine = online.get(uid);
        if (mine != null && mine.remove(conn) && mine.isEmpty()) {
            online.remove(uid);
            store.setOnline(uid, false);
            tellFriends(uid, "offline");
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) { ChatStore.LOG.warning("websocket error: " + ex); }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject in;
        try { in = JsonParser.parseString(text).getAsJsonObject(); } catch (RuntimeException e) { return; }
        String cmd = str(in, "Cmd");
        Long uid = conn.getAttachment();
        if ("login".equals(cmd)) { login(conn, in); return; }
        if (uid == null) { write(conn, mapOf("Cmd", "login", "Code", 2, "Msg", "Not logged in")); return; }
        long ts = num(in, "TimeStamp");
        try {
            switch (cmd) {
                case "heartbeat" -> write(conn, mapOf("Cmd", "heartbeat", "Code", 0, "TimeStamp", System.currentTimeMillis()));
                case "chat" -> {
                    ChatStore.Sent sent = store.sendChat(uid, num(in, "ChatSessionID"), str(in, "Message"), str(in, "MsgType"), ts,
                            num(in, "QuoteChatID"), str(in, "ClientMsgId"));
                    write(conn, mapOf("Cmd", "chatres", "Code", 0, "Msg", "", "TimeStamp", ts, "ChatID", sent.msg().id,
                            "ChatSessionID", sent.msg().sessionId, "ClientMsgId", sent.msg().clientMsgId, "IsDuplicate", sent.duplicate(),
                            "Data", store.chatMap(sent.msg(), uid)));
                }
                case "groupchat" -> {
                    ChatStore.Sent sent = store.sendGroupChat(uid, num(in, "GroupID"), str(in, "Message"), str(in, "MsgType"), ts,
                            str(in, "AtIDs"), num(in, "QuoteGroupChatID"), str(in, "ClientMsgId"));
                    write(conn, mapOf("Cmd", "groupchatres", "Code", 0, "Msg", "", "TimeStamp", ts, "GroupID", sent.msg().groupId,
                            "GroupChatID", sent.msg().id, "ClientMsgId", sent.msg().clientMsgId, "IsDuplicate", sent.duplicate(),
                            "Data", store.chatMap(sent.msg(), uid)));
                }
                case "deletechat" -> store.recallChat(uid, num(in, "ChatSessionID"), num(in, "ChatID"));
                case "deletegroupchat" -> store.recallGroupChat(uid, num(in, "GroupID"), num(in, "GroupChatID"));
                default -> ChatStore.LOG.info("websocket: unknown Cmd " + cmd);
            }
        } catch (ChatStore.ApiError e) {
            Map<String, Object> err = mapOf("Cmd", cmd.equals("chat") || cmd.equals("groupchat") ? cmd + "res" : cmd,
                    "Code", e.code, "Msg", e.getMessage(), "TimeStamp", ts, "ClientMsgId", str(in, "ClientMsgId"));
            for (String k : List.of("ChatSessionID", "GroupID", "ChatID", "GroupChatID")) if (in.has(k)) err.put(k, num(in, k));
            write(conn, err);
        }
    }

    private void login(WebSocket conn, JsonObject in) {
        String token = str(in, "Token");
        Long uid = store.userIdForToken(token);
        if (uid == null || (in.has("UID") && num(in, "UID") != uid)) {
            write(conn, mapOf("Cmd", "login", "Code", 2, "Msg", "Token invalid"));
            sender.execute(conn::close);
            return;
        }
        conn.setAttachment(uid);
        boolean first = online.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).isEmpty();
        online.get(uid).add(conn);
        store.setOnline(uid, true);
        write(conn, mapOf("Cmd", "login", "Code", 0, "Msg", "", "UID", uid, "Token", token));
        if (first) tellFriends(uid, "online");
    }

    private void tellFriends(long uid, String cmd) {
        for (long f : store.friendIds(uid)) push(f, json(mapOf("Cmd", cmd, "FriendID", uid)));
    }

    /** A store event to the users it names (called under the store lock: only queues writes). */
    private void onStoreEvent(ChatStore.Event e) {
        Map<String, Object> frame = new LinkedHashMap<>();
        if (e.kind().equals(ChatStore.CHAT)) {
            frame.put("Cmd", e.kind());
            frame.put("chat", e.data());
        } else {
            frame.put("Cmd", e.kind());
            frame.putAll(e.data()); // CALL_CMD's data carries the call command as its Cmd
        }
        String text = json(frame);
        for (long uid : e.to()) push(uid, text);
    }

    private void push(long uid, String text) {
        Set<WebSocket> conns = online.get(uid);
        if (conns == null) return;
        for (WebSocket c : conns) sender.execute(() -> { if (c.isOpen()) c.send(text); });
    }

    private void write(WebSocket conn, Map<String, Object> frame) {
        String text = json(frame);
        sender.execute(() -> { if (conn.isOpen()) conn.send(text); });
    }

    @Override
    public void stop() throws InterruptedException {
        super.stop();
        sender.shutdownNow();
    }

    private static String json(Object o) { return ChatServer.GSON.toJson(o); }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        try { return e == null || e.isJsonNull() ? 0 : e.getAsLong(); } catch (RuntimeException ex) { return 0; }
    }
}
