/*
 * Stand-in for the app maker's chat server: the REST endpoints of the app's NetworkService.
 * Requests are read with their JSON names (any letter case, as the entity classes send them);
 * answers use the field names of the app's response entity classes inside the envelope
 * {"Code":0,"Msg":"..."} (0 ok, 1 refused, 2 token invalid, 3/7/8 send refused as the app reads them).
 */
package com.meldatra.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meldatra.stubs.server.ChatStore.*;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

import static com.meldatra.stubs.server.ChatStore.date;
import static com.meldatra.stubs.server.ChatStore.mapOf;

final class ChatApi {
    /** One request: its JSON body and, once checked, the caller. */
    static final class Req {
        final JsonObject body; long uid; String token; User me;
        Req(JsonObject body) { this.body = body; }
        JsonElement get(String k) {
            for (Map.Entry<String, JsonElement> e : body.entrySet())
                if (e.getKey().equalsIgnoreCase(k) && !e.getValue().isJsonNull()) return e.getValue();
            return null;
        }
        boolean has(String k) { return get(k) != null; }
        String s(String k) { JsonElement e = get(k); return e == null ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
        long l(String k) {
            String v = s(k);
            try { return Long.parseLong(v); } catch (NumberFormatException x) {
                try { return (long) Double.parseDouble(v); } catch (NumberFormatException y) { return 0; }
            }
        }
        int i(String k) { return (int) l(k); }
        boolean b(String k) { String v = s(k); return v.equalsIgnoreCase("true") || v.equals("1"); }
        List<Long> longs(String k) {
            JsonElement e = get(k);
            if (e == null) return new ArrayList<>();
            if (!e.isJsonArray()) return ChatStore.ids(e.getAsString());
            List<Long> out = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsLong());
            return out;
        }
        List<JsonObject> objs(String k) {
            JsonElement e = get(k);
            List<JsonObject> out = new ArrayList<>();
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject());
            return out;
        }
    }

    private final ChatServer server;
    private final ChatStore st;
    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    ChatApi(ChatServer server) {
        this.server = server;
        this.st = server.store;
        routes();
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = mapOf("Code", 0, "Msg", "success");
        m.putAll(mapOf(kv));
        return m;
    }

    static Map<String, Object> fail(int code, String msg) { return mapOf("Code", code, "Msg", msg); }

    Object call(String name, JsonObject body) {
        Function<Req, Object> h = routes.get(name);
        if (h == null) return null;
        Req r = new Req(body);
        synchronized (st) {
            try {
                if (!open.contains(name)) {
                    r.token = r.s("Token");
                    Long uid = st.userIdForToken(r.token);
                    if (uid == null || st.user(uid).cancelled) return fail(2, "Token invalid or expired");
                    r.uid = uid; r.me = st.user(uid);
                }
                return h.apply(r);
            } catch (ApiError e) {
                return fail(e.code, e.getMessage());
            }
        }
    }

    private void on(String name, Function<Req, Object> h) { routes.put(name, h); }

    private void pub(String name, Function<Req, Object> h) { routes.put(name, h); open.add(name); }

    // ---- shapes ----
    Map<String, Object> userInfo(User u, long viewer) {
        return mapOf("UID", u.id, "Email", u.email, "TelCode", u.telCode, "Phone", u.phone, "NickName", u.nick,
                "HeadImg", u.headImg, "BirthDay", u.birthday, "Gender", u.gender, "Country", u.country, "Province", u.province,
                "City", u.city, "Sign", u.sign, "Latitude", 0.0, "Longitude", 0.0, "LastLoginTime", u.lastLogin, "Distance", 0.0,
                "OnLine", st.isOnline(u.id) ? 1 : 0, "PCOnLine", 0, "InputState", 0, "Language", 0, "VChatID", u.vchatId,
                "Type", u.type, "IsFriend", st.friendRel(viewer, u.id) != null);
    }

    Map<String, Object> userShort(User u) {
        return mapOf("UID", u.id, "NickName", u.nick, "HeadImg", u.headImg, "BirthDay", u.birthday, "Gender", u.gender,
                "Country", u.country, "Province", u.province, "City", u.city, "Sign", u.sign, "VChatID", u.vchatId);
    }

    Map<String, Object> loginData(User u, String token) {
        return ok("UID", u.id, "Token", token, "EMail", u.email, "TelCode", u.telCode, "Phone", u.phone, "HeadImg", u.headImg,
                "NickName", u.nick, "BirthDay", u.birthday, "Gender", u.gender, "Country", u.country, "Province", u.province,
                "City", u.city, "Sign", u.sign, "EMailVerified", 0, "LastLoginTime", u.lastLogin, "LastLoginIP", "127.0.0.1");
    }

    Map<String, Object> friendMap(long owner, FriendRel r) {
        User f = st.user(r.friendId);
        Session s = st.sessionBetween(owner, r.friendId, true);
        boolean on = st.isOnline(f.id);
        return mapOf("ID", r.id, "UserID", owner, "FriendTeamID", 0, "FriendID", f.id, "FriendNickName", f.nick,
                "FriendHeadImg", f.headImg, "FriendSign", f.sign, "FriendGender", f.gender, "RemarkName", r.remark,
                "IsOnline", on ? 1 : 0, "Hide", 0, "Shield", 0, "Status", 1, "CreateTime", date(r.time),
                "SortChar", sortChar(r.remark.isEmpty() ? f.nick : r.remark), "VChatID", f.vchatId, "ChatSessionID", s.id,
                "OnlineDesc", on ? "online" : "offline");
    }

    static String sortChar(String name) {
        char c = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    Map<String, Object> groupMap(Group g, long viewer) {
        User c = st.user(g.creator);
        long pending = g.apps.stream().filter(a -> a.status == 0).count();
        return mapOf("ID", g.id, "CreatorID", g.creator, "CreatorName", c.nick, "CreatorHeadImg", c.headImg, "GroupName", g.name,
                "Info", g.info, "GroupImg", g.img, "CreateTime", date(g.time), "UserCount", g.members.size(), "MaxUserCount", 500,
                "JoinType", g.joinType, "ReadDelete", 0, "AutoDeleteTime", 0, "type", Math.max(st.role(g, viewer), 0),
                "total", g.members.size(), "isApply", g.apps.stream().anyMatch(a -> a.userId == viewer && a.status == 0),
                "AddFriend", g.addFriend, "AllBan", g.allBan, "GroupCode", g.qrCode, "IsNotDisturb", st.seat(viewer, 0, g.id).dnd,
                "GroupType", g.groupType, "GroupJoinApplyCount", pending);
    }

    Map<String, Object> groupUser(Group g, Member m, long viewer) {
        User u = st.user(m.userId);
        FriendRel r = st.friendRel(viewer, m.userId);
        boolean on = st.isOnline(u.id);
        Map<String, Object> x = mapOf("ID", m.userId, "GroupID", g.id, "GroupName", g.name, "GroupImg", g.img, "UserID", u.id,
                "UserNickName", u.nick, "Role", m.role, "GroupMemberName", m.memberName, "UserHeadImg", u.headImg,
                "Gender", u.gender, "JoinTime", date(m.joinTime), "ReadStatus", 1, "Status", m.status, "OnLine", on ? 1 : 0,
                "OnlineDesc", on ? "online" : "offline", "isFriend", r != null);
        if (r != null && !r.remark.isEmpty()) x.put("remarkName", r.remark);
        return x;
    }

    Map<String, Object> collectMap(Collect c) {
        return mapOf("ID", c.id, "UserID", c.userId, "Content", c.content, "Type", c.type, "SmallPicturePath", c.smallPic,
                "FilePath", c.filePath, "FromType", c.fromType, "FromID", c.fromId, "FromName", c.fromName, "TimeStamp", c.ts);
    }

    Map<String, Object> tagItem(Tag t) {
        List<Map<String, Object>> mem = t.members.stream().map(st::user).filter(Objects::nonNull)
                .map(u -> mapOf("Id", u.id, "Name", displayName(t.owner, u))).collect(Collectors.toList());
        return mapOf("Id", t.id, "TagName", t.name, "TagCount", mem.size(), "TagMember", mem);
    }

    String displayName(long viewer, User u) {
        FriendRel r = st.friendRel(viewer, u.id);
        return r != null && !r.remark.isEmpty() ? r.remark : u.nick;
    }

    Tag myTag(Req r, long id) {
        Tag t = st.tags.get(id);
        if (t == null || t.owner != r.uid) throw new ApiError(1, "Tag not found");
        return t;
    }

    User userOr(long id) {
        User u = st.user(id);
        if (u == null || u.cancelled) throw new ApiError(1, "User not found");
        return u;
    }

    /** Messages of a conversation with FromID < id < UnReadMaxID (0: no bound), newest page, ascending. */
    List<Map<String, Object>> page(Req r, long sid, long gid) {
        long from = r.l("FromID"), to = r.l("UnReadMaxID");
        List<Msg> all = st.messagesOf(sid, gid).stream().filter(m -> m.id > from && (to <= 0 || m.id < to)).collect(Collectors.toList());
        return all.subList(Math.max(0, all.size() - 50), all.size()).stream().map(m -> st.chatMap(m, r.uid)).collect(Collectors.toList());
    }

    /** The caller's 1:1 sessions (with a message or opened) and groups, newest first. */
    List<Session> mySessions(long uid) {
        return st.sessions.values().stream().filter(s -> (s.a == uid || s.b == uid) && st.seat(uid, s.id, 0).open
                        && st.user(ChatStore.other(s, uid)) != null).sorted(Comparator.comparingLong((Session s) -> last(s.id, 0)).reversed())
                .collect(Collectors.toList());
    }

    List<Group> myGroups(long uid) {
        return st.groups.values().stream().filter(g -> !g.dissolved && g.members.containsKey(uid))
                .sorted(Comparator.comparingLong((Group g) -> last(0, g.id)).reversed()).collect(Collectors.toList());
    }

    long last(long sid, long gid) { Msg m = lastMsg(sid, gid); return m == null ? 0 : m.id; }

    Msg lastMsg(long sid, long gid) {
        List<Msg> l = st.messagesOf(sid, gid);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    boolean gotAt(long uid, long gid) {
        long mark = st.seat(uid, 0, gid).readMark;
        return st.messagesOf(0, gid).stream().anyMatch(m -> m.id > mark && ("|" + m.atIds + "|").matches(".*[|,]" + uid + "[|,].*"));
    }

    /** A session-list row; `bools` picks the GetAllChatSession* form (booleans) over GetAllSession* (ints). */
    Map<String, Object> sessionRow(long uid, Session s, Group g, long fromId, boolean bools) {
        long sid = s == null ? 0 : s.id, gid = g == null ? 0 : g.id;
        Seat seat = st.seat(uid, sid, gid);
        Msg last = lastMsg(sid, gid);
        User o = s == null ? null : st.user(ChatStore.other(s, uid));
        List<Map<String, Object>> chats = new ArrayList<>();
        if (fromId >= 0) for (Msg m : st.messagesOf(sid, gid)) if (m.id > fromId) {
            Map<String, Object> c = st.chatMap(m, uid);
            if (bools) for (String k : List.of("Status", "IsRead", "ReadDelete")) c.put(k, ((Number) c.get(k)).intValue() == 1);
            else c.keySet().removeAll(List.of("UID", "GroupName", "GroupImg"));
            chats.add(c);
        }
        long unreadMax = last == null ? 0 : last.id;
        boolean at = g != null && gotAt(uid, gid);
        Map<String, Object> row = mapOf("ID", s != null ? sid : gid, "UserID", o == null ? 0 : o.id,
                "HeadImg", o == null ? "" : o.headImg, "NickName", o == null ? "" : displayName(uid, o),
                "LastMsg", last == null ? "" : last.message, "LastMsgTimeStamp", last == null ? 0 : last.ts,
                "LastMsgID", last == null ? 0 : last.id, "LastMsgType", last == null ? "" : last.msgType,
                "Status", bools ? (Object) true : (Object) 1, "SessionType", s != null ? 1 : 2, "UnReadCount", st.unread(uid, sid, gid),
                "UnReadMaxID", unreadMax, "GroupImg", g == null ? "" : g.img, "GroupName", g == null ? "" : g.name,
                "GroupType", g == null ? 0 : g.groupType, "GotAt", bools ? (Object) at : (Object) (at ? 1 : 0), "Chats", chats);
        if (bools) {
            row.put("IsTop", seat.top != 0); row.put("IsNotDisturb", seat.dnd != 0);
            row.put("GroupJoinApplyCount", g == null ? 0 : (int) g.apps.stream().filter(a -> a.status == 0).count());
        } else row.put("GroupCode", 0);
        return row;
    }

    Map<String, Object> sessionData(Req r, boolean bools) {
        List<Map<String, Object>> cs = new ArrayList<>(), gs = new ArrayList<>();
        List<JsonObject> infos = r.objs("SessionInfos");
        if (!r.has("SessionInfos")) {
            for (Session s : mySessions(r.uid)) cs.add(sessionRow(r.uid, s, null, st.seat(r.uid, s.id, 0).readMark, bools));
            for (Group g : myGroups(r.uid)) gs.add(sessionRow(r.uid, null, g, st.seat(r.uid, 0, g.id).readMark, bools));
        } else for (JsonObject o : infos) {
            Req x = new Req(o);
            long id = x.l("ID"), from = x.l("FromID");
            if (x.i("SessionType") == 1) {
                Session s = st.sessions.get(id);
                if (s != null && (s.a == r.uid || s.b == r.uid)) cs.add(sessionRow(r.uid, s, null, from, bools));
            } else {
                Group g = st.group(id);
                if (g != null && g.members.containsKey(r.uid)) gs.add(sessionRow(r.uid, null, g, from, bools));
            }
        }
        return ok("Data", mapOf("ChatSessions", cs, "Groups", gs));
    }

    Map<String, Object> callToken(Call c, Group g) {
        return mapOf("GroupID", c.groupId, "ChannelName", c.channel, "ExpireTs", c.expireTs, "AgoraToken", c.token,
                "RingExpireTs", c.ringExpireTs, "GroupName", g == null ? "" : g.name, "GroupImg", g == null ? "" : g.img);
    }

    Call newCall(long from, long sid, long gid) {
        Call c = new Call();
        c.channel = (gid > 0 ? "g" + gid : "s" + sid) + "_" + st.nextId(); c.token = st.randomToken();
        c.from = from; c.sessionId = sid; c.groupId = gid;
        long now = System.currentTimeMillis() / 1000;
        c.expireTs = now + 3600; c.ringExpireTs = now + 60; c.joined.add(from);
        st.calls.put(c.channel, c);
        return c;
    }

    void inviteToCall(Call c, Group g, User from, Collection<Long> who) {
        Map<String, Object> d = mapOf("UserID", from.id, "GroupID", c.groupId, "NickName", from.nick, "HeadImage", from.headImg,
                "ChannelName", c.channel, "AgoraToken", c.token, "ChatSessionID", c.sessionId, "ExpireTs", (int) c.expireTs,
                "GroupName", g == null ? "" : g.name, "GroupImg", g == null ? "" : g.img, "RingExpireTs", c.ringExpireTs);
        st.emit(ChatStore.CALL_CREATE, who, d);
    }

    Call groupCall(long gid) {
        return st.calls.values().stream().filter(c -> c.groupId == gid && !c.joined.isEmpty()).findFirst().orElse(null);
    }

    /** Copies a message (or text) into a 1:1 chat or group as the caller. */
    Msg deliver(Req r, long toUser, long toGroup, String message, String type) {
        if (toGroup > 0) return st.sendGroupChat(r.uid, toGroup, message, type, 0, "", 0, null).msg();
        Session s = st.sessionBetween(r.uid, toUser, true);
        return st.sendChat(r.uid, s.id, message, type, 0, 0, null).msg();
    }

    Set<Long> tagMembers(Req r, List<Long> tagIds) {
        Set<Long> out = new LinkedHashSet<>();
        for (long t : tagIds) out.addAll(myTag(r, t).members);
        return out;
    }

    Object updateGroup(Req r) {
        Group g = st.groupOf(r.l("GroupID"), r.uid, true);
        st.requireAdmin(g, r.uid);
        if (r.has("GroupName")) g.name = r.s("GroupName");
        if (r.has("Info")) g.info = r.s("Info");
        if (r.has("GroupImg")) g.img = r.s("GroupImg");
        if (r.has("JoinType")) g.joinType = r.i("JoinType");
        if (r.has("AddFriend")) g.addFriend = r.i("AddFriend");
        if (r.has("AllBan") && r.i("AllBan") != g.allBan) setAllBan(r, g, r.i("AllBan"));
        st.emit(ChatStore.GROUP_CMD, g.members.keySet(), st.groupCmd(g, r.uid, "update", g.name));
        return ok();
    }

    void setAllBan(Req r, Group g, int ban) {
        g.allBan = ban;
        st.systemMessage(g, r.uid, "noticeallban", ban == 1 ? "全員禁言" : "解除全員禁言", null);
    }

    Object joinGroup(Req r, Group g, long inviter, String method) {
        if (g.members.containsKey(r.uid)) throw new ApiError(1, "Already in this group");
        if (g.joinType == 1 && !(inviter > 0 && st.role(g, inviter) >= 9)) {
            apply(g, r.uid, inviter, method);
            return ok("Msg", "Application sent");
        }
        User via = inviter > 0 ? st.user(inviter) : null;
        st.addMember(g, r.uid, 0, method, via == null ? "" : via.nick);
        return ok();
    }

    void apply(Group g, long uid, long inviter, String method) {
        JoinApp a = g.apps.stream().filter(x -> x.userId == uid && x.status == 0).findFirst().orElse(null);
        if (a == null) { a = new JoinApp(); a.id = st.nextId(); a.userId = uid; g.apps.add(a); }
        a.inviter = inviter; a.time = System.currentTimeMillis(); a.source = method;
        a.method = switch (method) { case "ByQrCode" -> 1; case "ByInvitation" -> 2; default -> 4; };
        int pending = (int) g.apps.stream().filter(x -> x.status == 0).count();
        for (Member m : g.members.values()) if (m.role >= 9)
            st.emit(ChatStore.GROUP_APPLY, List.of(m.userId), mapOf("GroupID", g.id, "GroupName", g.name, "GroupImg", g.img,
                    "UserID", m.userId, "ApplyUserID", uid, "Type", "apply", "GroupJoinApplyCount", pending));
    }

    // ---- multipart uploads (UploadFile, UploadHeadImg) ----
    Object multipart(String name, List<ChatServer.Part> parts) {
        JsonObject data = new JsonObject();
        ChatServer.Part file = null;
        for (ChatServer.Part p : parts) {
            if (p.fileName() != null) file = p;
            else if ("data".equals(p.name())) {
                String t = new String(p.data(), StandardCharsets.UTF_8).trim();
                if (t.startsWith("{")) data = JsonParser.parseString(t).getAsJsonObject();
            }
        }
        ChatServer.Part f = file;
        Function<Req, Object> h = r -> {
            if (f == null) throw new ApiError(1, "No file");
            ChatServer.StoredFile sf = server.newFile(r.uid, f.fileName(), f.type(), f.data().length);
            sf.data.writeBytes(f.data());
            String url = server.fileUrlOf(sf);
            if (name.equals("UploadHeadImg")) { r.me.headImg = url; return ok(); }
            String mime = sf.mime;
            String type = mime.startsWith("image/") ? "pic" : mime.startsWith("video/") ? "video" : mime.startsWith("audio/") ? "audio" : "file";
            return ok("FileUrl", url, "FileType", type, "AudioDuration", 0, "FileName", sf.name, "FileSize", sf.length);
        };
        if (!name.equals("UploadFile") && !name.equals("UploadHeadImg")) return null;
        Req r = new Req(data);
        synchronized (st) {
            r.token = r.s("Token");
            Long uid = st.userIdForToken(r.token);
            if (uid == null) return fail(2, "Token invalid or expired");
            r.uid = uid; r.me = st.user(uid);
            try { return h.apply(r); } catch (ApiError e) { return fail(e.code, e.getMessage()); }
        }
    }

    // ---- the endpoints ----
    private void routes() {
        // app and account
        pub("GetVersion", r -> ok("AndroidNewVersionName", st.config.get("AndroidNewVersionName"),
                "AndroidOldVersionCode", st.config.get("AndroidOldVersionCode"), "AndroidNewVersionCode", st.config.get("AndroidNewVersionCode"),
                "AndroidDownLoadUrl", st.config.get("AndroidDownLoadUrl"), "IOSOldVersionName", "", "IOSNewVersionName", "",
                "IOSDownLoadUrl", "", "PCOldVersionName", "", "PCNewVersionName", "", "PCDownLoadUrl", ""));
        pub("GetCountryList", r -> ok("Data", st.countries));
        pub("GetSystemSetting", r -> ok("Data", st.systemSetting()));
        pub("NotifyFileEndPointDomainChange", r -> ok());
        pub("getEmoteClass", r -> ok("Data", st.emoteClasses));
        pub("getEmote", r -> ok("Data", st.emotes.stream().filter(e -> r.l("cid") == 0 || ((Number) e.get("ClassID")).longValue() == r.l("cid")).collect(Collectors.toList())));
        pub("GETVABCP", r -> {
            String tel = r.s("TelCode"), phone = r.s("Phone");
            if (phone.isEmpty()) throw new ApiError(1, "Phone number required");
            User u = st.userByPhone(tel, phone);
            if (r.i("Type") == 1 && u != null) throw new ApiError(1, "This phone number is already registered");
            if (r.i("Type") == 2 && u == null) throw new ApiError(1, "This phone number is not registered");
            st.sendSmsCode(tel, phone);
            return ok("Msg", "Verification code sent");
        });
        pub("PhoneRegister", r -> {
            String tel = r.s("TelCode"), phone = r.s("Phone");
            if (!st.checkSmsCode(tel, phone, r.s("Code"))) throw new ApiError(1, "Wrong verification code");
            if (st.userByPhone(tel, phone) != null) throw new ApiError(1, "This phone number is already registered");
            User u = st.createUser(tel, phone);
            return loginData(u, st.login(u));
        });
        pub("PhoneLogin", r -> {
            User u = st.userByPhone(r.s("TelCode"), r.s("Phone"));
            if (u == null) throw new ApiError(1, "This phone number is not registered");
            if (!r.s("Code").isEmpty()) {
                if (!st.checkSmsCode(u.telCode, u.phone, r.s("Code"))) throw new ApiError(1, "Wrong verification code");
            } else if (u.password.isEmpty() || !u.password.equals(r.s("Password"))) throw new ApiError(1, "Wrong phone number or password");
            return loginData(u, st.login(u));
        });
        pub("LaunchChat", r -> {
            Long uid = st.ssoTokens.get(r.s("Token"));
            if (uid == null || st.user(uid).cancelled) throw new ApiError(1, "SSO token invalid");
            User u = st.user(uid);
            return loginData(u, st.login(u));
        });
        pub("CheckPhoneCode", r -> {
            User u = st.userByPhone(r.s("TelCode"), r.s("Phone"));
            if (u == null) throw new ApiError(1, "This phone number is not registered");
            if (!st.checkSmsCode(u.telCode, u.phone, r.s("Code"))) throw new ApiError(1, "Wrong verification code");
            return ok("UID", u.id, "Token", st.login(u));
        });
        pub("GetRegisterCodeData", r -> {
            User u = st.users.values().stream().filter(x -> x.registerCode.equals(r.s("Data")) && !x.cancelled).findFirst()
                    .orElseThrow(() -> new ApiError(1, "Invalid registration code"));
            return ok("Data", u.nick);
        });
        on("UpdatePassword", r -> {
            String pw = r.s("Password");
            if (pw.isEmpty() || !pw.equals(r.s("AffirmPassword"))) throw new ApiError(1, "The passwords do not match");
            if (!r.s("Code").isEmpty() && !st.checkSmsCode(r.me.telCode, r.me.phone, r.s("Code"))) throw new ApiError(1, "Wrong verification code");
            r.me.password = pw;
            return ok("Msg", "Password updated");
        });
        on("IsSetPassWord", r -> ok("IsSetPwd", r.me.password.isEmpty() ? 0 : 1));
        on("CheckPassword", r -> {
            if (r.me.password.isEmpty() || !r.me.password.equals(r.s("Password"))) throw new ApiError(1, "Wrong password");
            return ok();
        });
        on("Logout", r -> { st.logout(r.token); r.me.deviceToken = ""; return ok(); });
        on("CancelAccount", r -> {
            r.me.cancelled = true;
            for (long f : st.friendIds(r.uid)) st.deleteFriend(r.uid, f);
            st.dropTokens(r.uid);
            return ok();
        });
        on("UpdateDeviceToken", r -> { r.me.deviceToken = r.s("DToken"); return ok(); });
        on("GetUserInfo", r -> ok("UserInfo", userInfo(r.me, r.uid)));
        on("UpdateNickName", r -> {
            if (r.s("NickName").isBlank()) throw new ApiError(1, "Nickname required");
            r.me.nick = r.s("NickName"); return ok();
        });
        on("UpdateUserSign", r -> { r.me.sign = r.s("Sign"); return ok(); });
        on("getUserQRCode", r -> ok("QRCode", r.me.qrCode));
        on("GetNotificationSettings", r -> ok("Data", mapOf("UserID", r.uid, "IsNotDisturbAll", r.me.notify[0],
                "IsNotMessageDisturb", r.me.notify[1], "IsNotCallDisturb", r.me.notify[2], "IsNotSound", r.me.notify[3], "IsNotVibration", r.me.notify[4])));
        on("UpdateNotificationSettings", r -> {
            String[] keys = {"IsNotDisturbAll", "IsNotMessageDisturb", "IsNotCallDisturb", "IsNotSound", "IsNotVibration"};
            for (int i = 0; i < keys.length; i++) if (r.has(keys[i])) r.me.notify[i] = r.i(keys[i]);
            return ok();
        });
        on("GetVerifiedFriendSetting", r -> ok("Data", mapOf("UserID", r.uid, "IsManualVerifiedFriend", r.me.manualFriend ? 1 : 0,
                "IsManualVerifiedGroup", r.me.manualGroup ? 1 : 0)));
        on("UpdateVerifiedFriendSetting", r -> {
            if (r.i("Type") == 2) r.me.manualGroup = r.b("IsManualVerified"); else r.me.manualFriend = r.b("IsManualVerified");
            return ok();
        });
        on("GetUserReasonList", r -> ok("Data", st.reasons("user")));
        on("GetGroupReasonList", r -> ok("Data", st.reasons("group")));
        on("AddReport", r -> {
            st.reports.add(mapOf("From", r.uid, "UserID", r.l("UserID"), "GroupID", r.l("GroupID"), "Type", r.i("Type"),
                    "ReasonID", r.i("ReasonID"), "Reason", r.s("Reason"), "Describe", r.s("Describe"), "Image", r.s("Image")));
            return ok();
        });

        // users and friends
        on("SearchUserByPhoneAndID", r -> {
            String k = r.s("keyword").trim();
            return ok("Data", st.users.values().stream().filter(u -> !u.cancelled && !k.isEmpty() && (u.phone.equals(k)
                    || u.vchatId.equalsIgnoreCase(k) || (u.telCode + u.phone).equals(k.replace("+", ""))))
                    .map(u -> userInfo(u, r.uid)).collect(Collectors.toList()));
        });
        on("GetOtherUserInfo", r -> {
            User u = userOr(r.l("UserID"));
            return ok("Data", userShort(u), "IsFriend", st.friendRel(r.uid, u.id) != null ? 1 : 0, "IsBlackByFriend", st.blocked(r.uid, u.id) ? 1 : 0);
        });
        on("GetUserInfoByQRCode", r -> {
            User u = st.users.values().stream().filter(x -> !x.cancelled && r.s("QRCode").trim().equals(x.qrCode)).findFirst()
                    .orElseThrow(() -> new ApiError(1, "Invalid QR code"));
            return ok("Data", mapOf("UID", u.id, "NickName", u.nick, "HeadImg", u.headImg, "BirthDay", u.birthday, "Gender", u.gender,
                    "Country", u.country, "Province", u.province, "City", u.city, "Sign", u.sign),
                    "IsFriend", st.friendRel(r.uid, u.id) != null ? 1 : 0, "qrcodeMsg", r.s("QRCode"));
        });
        on("GetFriends", r -> ok("Data", st.friends.getOrDefault(r.uid, Map.of()).values().stream()
                .filter(f -> !st.user(f.friendId).cancelled).map(f -> friendMap(r.uid, f)).collect(Collectors.toList())));
        on("GetFriendInfo", r -> {
            User u = userOr(r.l("UserID"));
            FriendRel rel = st.friendRel(r.uid, u.id);
            boolean on = st.isOnline(u.id);
            List<Map<String, Object>> common = myGroups(r.uid).stream().filter(g -> g.members.containsKey(u.id))
                    .map(g -> mapOf("ID", g.id, "GroupName", g.name, "GroupImg", g.img)).collect(Collectors.toList());
            List<Map<String, Object>> tagInfo = st.tags.values().stream().filter(t -> t.owner == r.uid && t.members.contains(u.id))
                    .map(t -> mapOf("Id", t.id, "TagName", t.name)).collect(Collectors.toList());
            return ok("FriendInfo", mapOf("UID", u.id, "Type", u.type, "HeadImg", u.headImg, "NickName", u.nick, "Gender", u.gender,
                    "Country", u.country, "Province", u.province, "City", u.city, "Sign", u.sign, "VChatID", u.vchatId,
                    "IsOnline", on ? 1 : 0, "RemarkName", rel == null ? "" : rel.remark, "OnlineDesc", on ? "online" : "offline"),
                    "CommonGroup", common, "TagInfo", tagInfo);
        });
        on("ApplyFriend", r -> {
            long to = r.l("UserID");
            if (to == 0 && !r.s("VChatID").isEmpty())
                to = st.users.values().stream().filter(u -> u.vchatId.equalsIgnoreCase(r.s("VChatID"))).map(u -> u.id).findFirst().orElse(0L);
            long gid = r.l("GroupID");
            if (gid > 0) {
                Group g = st.groupOf(gid, r.uid, true);
                if (g.addFriend == 0 && st.role(g, r.uid) < 9) throw new ApiError(1, "Adding friends is turned off in this group");
            }
            Application a = st.applyFriend(r.uid, to, r.s("Remark"), r.s("Source"), gid);
            return ok("Msg", a == null ? "Friend added" : "Application sent");
        });
        on("ApplyFriendQRCode", r -> {
            User u = st.users.values().stream().filter(x -> !x.cancelled && r.s("QRCode").trim().equals(x.qrCode)).findFirst()
                    .orElseThrow(() -> new ApiError(1, "Invalid QR code"));
            Application a = st.applyFriend(r.uid, u.id, r.s("Remark"), r.s("Source").isEmpty() ? "QRCode" : r.s("Source"), 0);
            return ok("Msg", a == null ? "Friend added" : "Application sent");
        });
        on("ApplyFriendByRegisterCode", r -> {
            User u = st.users.values().stream().filter(x -> !x.cancelled && x.registerCode.equals(r.s("RegisterCode"))).findFirst()
                    .orElseThrow(() -> new ApiError(1, "Invalid registration code"));
            Application a = st.applyFriend(r.uid, u.id, "", "RegisterCode", 0);
            return ok("Msg", a == null ? "Friend added" : "Application sent");
        });
        on("GetHistoryApplications", r -> ok("Data", st.applications.stream().filter(a -> a.to == r.uid)
                .sorted(Comparator.comparingLong((Application a) -> a.time).reversed()).map(a -> {
                    User f = st.user(a.from);
                    return mapOf("mOwnerID", r.uid, "NewID", a.id, "ID", a.id, "UserID", f.id, "UserNickName", f.nick,
                            "UserHeadImg", f.headImg, "Gender", f.gender, "TargetUserID", r.uid, "TargetUserNickName", r.me.nick,
                            "CreateTime", date(a.time), "Status", a.status, "Remark", a.remark);
                }).collect(Collectors.toList())));
        on("AcceptFriendApply", r -> { st.answerApplication(r.uid, r.l("ID"), true); return ok(); });
        on("RejectFriendApply", r -> { st.answerApplication(r.uid, r.l("ID"), false); return ok(); });
        on("RemarkFriend", r -> {
            FriendRel rel = st.friendRel(r.uid, r.l("FriendUserID"));
            if (rel == null) throw new ApiError(1, "Not a friend");
            rel.remark = r.s("RemarkName");
            return ok();
        });
        on("DeleteFriend", r -> { st.deleteFriend(r.uid, r.l("UserID")); return ok(); });
        on("AddBlackList", r -> {
            User u = userOr(r.l("UserID"));
            List<Black> l = st.blacks.computeIfAbsent(r.uid, k -> new ArrayList<>());
            if (l.stream().noneMatch(b -> b.blackUserId == u.id)) {
                Black b = new Black(); b.id = st.nextId(); b.userId = r.uid; b.blackUserId = u.id; b.time = System.currentTimeMillis();
                l.add(b);
            }
            return ok();
        });
        on("DeleteBlackList", r -> {
            long id = r.l("BlackListID");
            if (!st.blacks.getOrDefault(r.uid, new ArrayList<>()).removeIf(b -> b.id == id || b.blackUserId == id)) throw new ApiError(1, "Not in the blacklist");
            return ok("Data", st.friends.getOrDefault(r.uid, Map.of()).values().stream().map(f -> friendMap(r.uid, f)).collect(Collectors.toList()));
        });
        on("GetBlackList", r -> ok("Data", st.blacks.getOrDefault(r.uid, List.of()).stream().map(b -> {
            User u = st.user(b.blackUserId);
            FriendRel rel = st.friendRel(r.uid, u.id);
            return mapOf("ID", b.id, "UserID", r.uid, "BlackUserID", u.id, "BlackUserHeadImg", u.headImg, "BlackUserNickName", u.nick,
                    "RemarkName", rel == null ? "" : rel.remark, "CreateTime", date(b.time));
        }).collect(Collectors.toList())));

        // tags
        on("GetTagsWithLimit", r -> {
            // The app sends its search text in the UserID field (RequestTag(query)).
            String k = !r.s("TagName").isEmpty() ? r.s("TagName") : r.s("UserID").equals(Long.toString(r.uid)) ? "" : r.s("UserID");
            List<Map<String, Object>> l = st.tags.values().stream().filter(t -> t.owner == r.uid).filter(t -> k.isEmpty()
                    || t.name.contains(k) || t.members.stream().map(st::user).anyMatch(u -> displayName(r.uid, u).contains(k)))
                    .map(this::tagItem).collect(Collectors.toList());
            return ok("Data", mapOf("Tags", l, "TagMemberLimit", st.config.get("TagMemberLimit")));
        });
        on("CreateTag", r -> {
            if (r.s("TagName").isBlank()) throw new ApiError(1, "Tag name required");
            if (st.tags.values().stream().anyMatch(t -> t.owner == r.uid && t.name.equals(r.s("TagName")))) throw new ApiError(1, "Tag already exists");
            Tag t = new Tag(); t.id = st.nextId(); t.owner = r.uid; t.name = r.s("TagName");
            for (long id : ChatStore.ids(r.s("UserID"))) if (st.friendRel(r.uid, id) != null) t.members.add(id);
            st.tags.put(t.id, t);
            return ok("Data", mapOf("Id", t.id, "Name", t.name));
        });
        on("UpdateTag", r -> { myTag(r, r.l("TagId")).name = r.s("TagName"); return ok(); });
        on("DeleteTags", r -> { for (long id : r.longs("TagIds")) { myTag(r, id); st.tags.remove(id); } return ok(); });
        on("GetTagMembers", r -> ok("Data", myTag(r, r.l("TagID")).members.stream().map(st::user).map(u ->
                mapOf("Code", 0, "TagId", r.l("TagID"), "MemberId", u.id, "NickName", displayName(r.uid, u), "HeadImg", u.headImg))
                .collect(Collectors.toList())));
        on("AddTagMembers", r -> {
            Tag t = myTag(r, r.l("TagId"));
            int limit = ((Number) st.config.get("TagMemberLimit")).intValue();
            List<Long> add = r.longs("MemberIds").stream().filter(id -> !t.members.contains(id) && st.user(id) != null).distinct().collect(Collectors.toList());
            if (t.members.size() + add.size() > limit) throw new ApiError(1, "A tag holds at most " + limit + " members");
            t.members.addAll(add);
            return ok();
        });
        on("RemoveTagMember", r -> { myTag(r, r.l("tagId")).members.remove(Long.valueOf(r.l("memberId"))); return ok(); });
        on("AddFriendToTag", r -> {
            for (long id : r.longs("TagIds")) { Tag t = myTag(r, id); if (!t.members.contains(r.l("FriendId"))) t.members.add(r.l("FriendId")); }
            return ok();
        });
        on("RemoveFriendFromTag", r -> { for (long id : r.longs("TagIds")) myTag(r, id).members.remove(Long.valueOf(r.l("FriendId"))); return ok(); });

        // groups
        on("CreateGroup", r -> {
            if (r.s("GroupName").isBlank()) throw new ApiError(1, "Group name required");
            Group g = new Group(); g.id = st.nextId(); g.creator = r.uid; g.name = r.s("GroupName"); g.info = r.s("Info");
            g.img = r.s("GroupImg"); g.joinType = r.i("JoinType"); g.time = System.currentTimeMillis(); g.qrCode = "VChatGroup:" + st.randomToken();
            st.groups.put(g.id, g);
            Member owner = new Member(); owner.userId = r.uid; owner.role = 10; owner.joinTime = g.time;
            g.members.put(r.uid, owner);
            st.seat(r.uid, 0, g.id).open = true;
            for (long id : ChatStore.ids(r.s("UserIDs"))) if (id != r.uid && st.user(id) != null) st.addMember(g, id, 0, "ByInvitation", r.me.nick);
            return ok("Data", groupMap(g, r.uid));
        });
        on("GetMyGroup", r -> ok("Data", myGroups(r.uid).stream().map(g -> groupMap(g, r.uid)).collect(Collectors.toList())));
        on("GetGroupInfoByGroupID", r -> {
            Group g = st.groupOf(r.l("GroupID"), r.uid, false);
            Member self = g.members.get(r.uid);
            return ok("GroupData", groupMap(g, r.uid), "Members", g.members.values().stream().map(m -> groupUser(g, m, r.uid)).collect(Collectors.toList()),
                    "Self", self == null ? null : groupUser(g, self, r.uid), "GroupJoinApplyCount", (int) g.apps.stream().filter(a -> a.status == 0).count());
        });
        on("getGroupQRCode", r -> ok("GroupQRCode", st.groupOf(r.l("GroupID"), r.uid, true).qrCode));
        on("GetGroupInfoByQRCode", r -> {
            Group g = st.groups.values().stream().filter(x -> !x.dissolved && r.s("GroupQRCode").trim().equals(x.qrCode)).findFirst()
                    .orElseThrow(() -> new ApiError(1, "Invalid QR code"));
            return ok("GroupData", groupMap(g, r.uid));
        });
        on("JoinGroup", r -> {
            Group g = st.groupOf(r.l("GroupID"), r.uid, false);
            long inviter = r.l("InviterUserId");
            return joinGroup(r, g, inviter, inviter > 0 ? "ByInvitation" : "ByQrCode");
        });
        on("ApplyJoinGroup", r -> {
            Group g = st.groupOf(r.l("GroupID"), r.uid, false);
            if (g.members.containsKey(r.uid)) throw new ApiError(1, "Already in this group");
            apply(g, r.uid, r.l("InviterUserId"), r.l("InviterUserId") > 0 ? "ByInvitation" : "ByQrCode");
            return ok("Msg", "Application sent");
        });
        on("CheckGroupManualVerified", r -> {
            Group g = st.groupOf(r.l("groupID"), r.uid, true);
            boolean direct = g.joinType != 1 || st.role(g, r.uid) >= 9;
            for (long id : ChatStore.ids(r.s("userIDs"))) {
                if (g.members.containsKey(id) || st.user(id) == null) continue;
                if (direct) st.addMember(g, id, 0, "ByInvitation", r.me.nick); else apply(g, id, r.uid, "ByInvitation");
            }
            return ok("Msg", direct ? "Invited" : "Waiting for the group admin to approve", "data", groupMap(g, r.uid));
        });
        on("GetGroupJoinApplications", r -> {
            Group g = st.groupOf(r.l("GroupID"), r.uid, true);
            st.requireAdmin(g, r.uid);
            return ok("Data", g.apps.stream().map(a -> {
                User u = st.user(a.userId);
                return mapOf("ID", a.id, "UserID", u.id, "UserNickName", u.nick, "UserHeadImg", u.headImg, "Status", a.status,
                        "JoinMethod", a.method, "Source", a.source, "CreateTime", date(a.time));
            }).collect(Collectors.toList()));
        });
        on("ProcessGroupJoinApplication", r -> {
            Group g = st.groupOf(r.l("GroupID"), r.uid, true);
            st.requireAdmin(g, r.uid);
            JoinApp a = g.apps.stream().filter(x -> x.id == r.l("ApplicationID")).findFirst().orElseThrow(() -> new ApiError(1, "Application not found"));
            if (a.status != 0) throw new ApiError(1, "Application already handled");
            a.status = r.i("Status") == 1 ? 1 : 2;
            if (a.status == 1) { User via = st.user(a.inviter > 0 ? a.inviter : r.uid); st.addMember(g, a.userId, 0, a.source, via.nick); }
            return ok();
        });
        on("QuitGroup", r -> {
            Group g = st.groupOf(r.l("GroupID"), r.uid, true);
            if (st.role(g, r.uid) == 10) {
                Member next = g.members.values().stream().filter(m -> m.userId != r.uid).max(Comparator.comparingInt(m -> m.role)).orElse(null);
                if (next == null) { g.dissolved = true; return ok(); }
                next.role = 10; g.creator = next.userId;
            }
            st.removeMember(g, r.uid, r.uid, false);
            return ok();
        });
        on("DeleteGroup", r -> {
            Group g = st.groupOf(r.l("GroupID"), r.uid, true);
            if (st.role(g, r.uid) != 10) throw new ApiError(1, "Only the owner can dissolve the group");
            st.emit(ChatStore.GROUP_CMD, g.members.keySet(), st.groupCmd(g, r.uid, "dissolve", g.name));
            g.dissolved = true;
            return ok();
        });
        on("KickOutGroup", r -> {
            Group g = st.groupOf(r.l("GroupID"), r.uid, true);
            long who = r.l("UserID");
            if (st.role(g, r.uid) < 9 || st.role(g, who) >= st.role(g, r.uid)) throw new ApiError(1, "No permission");
            if (r.b("DeleteAllChat")) {
                for (Msg m : st.messagesOf(0, g.id)) if (m.userId == who) m.status = 0;
                st.emit(ChatStore.USER_MSGS_DELETE, g.members.keySet(), mapOf("GroupID", g.id, "UserID", who));
            }
            st.removeMember(g, who, r.uid, true);
            return ok();
        });
        on("ChangeGroupUserRole", r -> {
            Group g = st.groupOf(r.l("groupID"), r.uid, true);
            if (st.role(g, r.uid) != 10) throw new ApiError(1, "Only the owner can set admins");
            Member m = g.members.get(r.l("userID"));
            if (m == null || m.role == 10) throw new ApiError(1, "Not a member");
            m.role = r.i("role") == 9 ? 9 : 0;
            st.emit(ChatStore.GROUP_CMD, g.members.keySet(), st.groupCmd(g, m.userId, "role", Integer.toString(m.role)));
            return ok();
        });
        on("TransGroup", r -> {
            Group g = st.groupOf(r.l("groupID"), r.uid, true);
            if (st.role(g, r.uid) != 10) throw new ApiError(1, "Only the owner can transfer the group");
            Member m = g.members.get(r.l("userID"));
            if (m == null || m.userId == r.uid) throw new ApiError(1, "Not a member");
            m.role = 10; g.members.get(r.uid).role = 0; g.creator = m.userId;
            st.emit(ChatStore.GROUP_CMD, g.members.keySet(), st.groupCmd(g, m.userId, "trans", ""));
            return ok();
        });
        on("BanGroupUser", r -> {
            Group g = st.groupOf(r.l("GroupID"), r.uid, true);
            Member m = g.members.get(r.l("UserID"));
            if (m == null) throw new ApiError(1, "Not a member");
            if (st.role(g, r.uid) < 9 || m.role >= st.role(g, r.uid)) throw new ApiError(1, "No permission");
            m.status = r.i("Status");
            st.emit(ChatStore.GROUP_BAN, g.members.keySet(), mapOf("GroupID", g.id, "UserID", m.userId, "Status", m.status));
            return ok();
        });
        on("UpdateGroupAllBan", r -> {
            Group g = st.groupOf(r.l("GroupID"), r.uid, true);
            st.requireAdmin(g, r.uid);
            if (g.allBan != r.i("AllBan")) setAllBan(r, g, r.i("AllBan"));
            return ok();
        });
        on("UpdateGroup", this::updateGroup);
        on("UpdateGroupInfo", r -> {
            Group g = st.groupOf(r.l("GroupID"), r.uid, true);
            st.requireAdmin(g, r.uid);
            g.info = r.s("Info");
            // The announcement goes to the members as a "notice" message; its bubble shows GroupInfo.
            if (!g.info.isEmpty()) st.systemMessage(g, r.uid, "notice", g.info, g.info);
            return ok();
        });
        on("GroupUserSetName", r -> { st.groupOf(r.l("GroupID"), r.uid, true).members.get(r.uid).memberName = r.s("MemberName"); return ok(); });
        on("SearchMyGroupAllUsers", r -> {
            String k = r.s("Keyword").toLowerCase(Locale.ROOT);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Group g : myGroups(r.uid)) {
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Member m : g.members.values()) {
                    User u = st.user(m.userId);
                    String hit = List.of(displayName(r.uid, u), m.memberName, u.nick).stream()
                            .filter(n -> !k.isEmpty() && n.toLowerCase(Locale.ROOT).contains(k)).findFirst().orElse(null);
                    if (hit != null) hits.add(mapOf("UserID", u.id, "UserName", u.nick, "UserImg", u.headImg, "MatchedName", hit));
                }
                if (!hits.isEmpty() || (!k.isEmpty() && g.name.toLowerCase(Locale.ROOT).contains(k)))
                    out.add(mapOf("GroupID", g.id, "GroupName", g.name, "GroupImg", g.img, "Users", hits));
            }
            return ok("Data", out);
        });

        // sessions
        on("CreateChatSession", r -> {
            User o = userOr(r.l("UserID"));
            Session s = st.sessionBetween(r.uid, o.id, true);
            st.seat(r.uid, s.id, 0).open = true;
            User a = st.user(s.a), b = st.user(s.b);
            Msg last = lastMsg(s.id, 0);
            return ok("Data", mapOf("ID", s.id, "UserAID", a.id, "UserANickName", a.nick, "UserAHeadImg", a.headImg, "UserBID", b.id,
                    "UserBNickName", b.nick, "UserBHeadImg", b.headImg, "CreateTime", date(s.time), "UpdateTime", date(s.time),
                    "Status", 1, "ReadDelete", s.readDelete, "AutoDeleteTime", s.autoDeleteTime,
                    "LastMsgTimeStamp", last == null ? 0 : last.ts, "LastMsg", last == null ? "" : last.message));
        });
        on("GetChatSessionByID", r -> {
            Session s = st.sessionOf(r.l("ChatSessionID"), r.uid);
            User o = st.user(ChatStore.other(s, r.uid));
            Seat seat = st.seat(r.uid, s.id, 0);
            Msg last = lastMsg(s.id, 0);
            return ok("Data", mapOf("ChatSessionID", s.id, "UserID", o.id, "GroupID", 0, "HeadImg", o.headImg, "Name", displayName(r.uid, o),
                    "LastMsg", last == null ? "" : last.message, "LastMsgTimeStamp", last == null ? 0 : last.ts,
                    "LastTime", last == null ? "" : date(last.time), "ReadDelete", s.readDelete, "AutoDeleteTime", s.autoDeleteTime,
                    "IsTop", seat.top, "IsNotDisturb", seat.dnd, "GroupJoinApplyCount", 0));
        });
        on("UpdateChatSession", r -> {
            Session s = st.sessionOf(r.l("ChatSessionID"), r.uid);
            s.readDelete = r.i("ReadDelete"); s.autoDeleteTime = r.i("AutoDeleteTime");
            return ok();
        });
        on("GetSessionInfo", r -> {
            long sid = r.l("ChatSessionID"), gid = r.l("GroupID");
            if (gid > 0) st.groupOf(gid, r.uid, true); else st.sessionOf(sid, r.uid);
            Seat seat = st.seat(r.uid, sid, gid);
            return ok("Data", mapOf("UserID", r.uid, "ChatSessionID", sid, "GroupID", gid, "IsTop", seat.top, "IsNotDisturb", seat.dnd));
        });
        on("UpdateSessionTop", r -> { st.seat(r.uid, r.l("ChatSessionID"), r.l("GroupID")).top = r.i("IsTop"); return ok(); });
        on("UpdateSessionDoNotDisturb", r -> { st.seat(r.uid, r.l("ChatSessionID"), r.l("GroupID")).dnd = r.i("IsNotDisturb"); return ok(); });
        on("GetAllSessionList", r -> {
            List<Map<String, Object>> cs = new ArrayList<>(), gs = new ArrayList<>();
            for (Session s : mySessions(r.uid)) {
                User o = st.user(ChatStore.other(s, r.uid));
                Seat seat = st.seat(r.uid, s.id, 0);
                Msg last = lastMsg(s.id, 0);
                cs.add(mapOf("ID", s.id, "UserID", o.id, "HeadImg", o.headImg, "NickName", displayName(r.uid, o),
                        "LastMsg", last == null ? "" : last.message, "LastMsgTimeStamp", last == null ? 0 : last.ts, "Status", 1,
                        "SessionType", 1, "IsTop", seat.top, "IsNotDisturb", seat.dnd, "LastMsgID", last == null ? 0 : last.id,
                        "LastMsgType", last == null ? "" : last.msgType, "IsNewSession", last == null, "LastReadDelete", last != null && last.readDelete == 1,
                        "LastAutoDeleteTime", last == null ? 0 : last.autoDeleteTime, "LastReadStamp", last == null ? 0 : last.readStamp,
                        "ReadChatID", seat.readMark));
            }
            for (Group g : myGroups(r.uid)) {
                Seat seat = st.seat(r.uid, 0, g.id);
                Msg last = lastMsg(0, g.id);
                User lu = last == null ? null : st.user(last.userId);
                gs.add(mapOf("ID", g.id, "GroupImg", g.img, "GroupName", g.name, "UserID", lu == null ? 0 : lu.id,
                        "UserNickName", lu == null ? "" : lu.nick, "LastMsg", last == null ? "" : last.message,
                        "LastMsgTimeStamp", last == null ? 0 : last.ts, "SessionType", 2, "IsTop", seat.top, "IsNotDisturb", seat.dnd,
                        "GroupJoinApplyCount", (int) g.apps.stream().filter(a -> a.status == 0).count(), "GroupCode", 0,
                        "LastMsgID", last == null ? 0 : last.id, "ReadGroupChatID", seat.readMark, "LastMsgType", last == null ? "" : last.msgType,
                        "UserCount", g.members.size(), "GroupType", g.groupType, "IsNewSession", last == null));
            }
            return ok("Data", mapOf("ChatSessions", cs, "Groups", gs));
        });
        on("GetAllChatSessionList", r -> sessionData(r, true));
        on("GetAllChatSessionData", r -> sessionData(r, true));
        on("GetAllSessionData", r -> sessionData(r, false));

        // messages
        on("SendChat", r -> {
            Sent s = st.sendChat(r.uid, r.l("ChatSessionID"), r.s("Message"), r.s("MsgType"), r.l("TimeStamp"), r.l("QuoteChatID"), r.s("ClientMsgId"));
            Map<String, Object> c = st.chatMap(s.msg(), r.uid);
            c.keySet().removeAll(List.of("UID", "GroupID", "AtIDs", "GroupName", "GroupImg", "GroupInfo", "UserRole"));
            return ok("Data", c, "IsDuplicate", s.duplicate(), "ClientMsgId", s.msg().clientMsgId);
        });
        on("SendGroupChat", r -> {
            Sent s = st.sendGroupChat(r.uid, r.l("GroupID"), r.s("Message"), r.s("MsgType"), r.l("TimeStamp"), r.s("AtIDs"), r.l("QuoteGroupChatID"), r.s("ClientMsgId"));
            Map<String, Object> c = st.chatMap(s.msg(), r.uid);
            c.keySet().removeAll(List.of("UID", "ChatSessionID", "IsRead", "GroupName", "GroupImg", "ReadStamp"));
            return ok("Data", c, "IsDuplicate", s.duplicate(), "ClientMsgId", s.msg().clientMsgId);
        });
        on("GetChatData", r -> { st.sessionOf(r.l("ChatSessionID"), r.uid); return ok("Data", page(r, r.l("ChatSessionID"), 0)); });
        on("GetGroupChatData", r -> { st.groupOf(r.l("GroupID"), r.uid, true); return ok("Data", page(r, 0, r.l("GroupID"))); });
        on("ReadChat", r -> ok("MaxReadID", st.readChat(r.uid, r.l("ChatSessionID"), r.l("ChatID"))));
        on("ReadAllChat", r -> ok("MaxReadID", st.readChat(r.uid, r.l("ChatSessionID"), 0)));
        on("ReadAllGroupChat", r -> ok("MaxReadID", (int) st.readGroupChat(r.uid, r.l("GroupID"), r.l("GroupChatID"))));
        on("markAllRead", r -> {
            List<Map<String, Object>> cr = new ArrayList<>(), gr = new ArrayList<>();
            for (long sid : r.longs("ChatSessionIds")) cr.add(mapOf("ChatSessionId", sid, "MaxReadId", st.readChat(r.uid, sid, 0)));
            for (long gid : r.longs("GroupIds")) gr.add(mapOf("GroupId", gid, "MaxReadId", st.readGroupChat(r.uid, gid, 0)));
            return ok("ChatResults", cr, "GroupResults", gr);
        });
        on("GetDeleteChat", r -> {
            st.sessionOf(r.l("ChatSessionID"), r.uid);
            long now = System.currentTimeMillis();
            return ok("Data", st.messagesOf(r.l("ChatSessionID"), 0).stream().filter(m -> m.status == 0 || (m.readDelete == 1 && m.readStamp > 0
                    && m.autoDeleteTime > 0 && now > m.readStamp + m.autoDeleteTime * 1000L)).map(m -> m.id).collect(Collectors.toList()));
        });
        on("GetDeleteGroupChat", r -> {
            st.groupOf(r.l("GroupID"), r.uid, true);
            return ok("Data", st.messagesOf(0, r.l("GroupID")).stream().filter(m -> m.status == 0).map(m -> m.id).collect(Collectors.toList()));
        });
        on("GetChatSearchResult", r -> {
            String k = r.s("KeyWord").toLowerCase(Locale.ROOT);
            long onlySid = r.l("ChatSessionID"), onlyGid = r.l("GroupID");
            List<Map<String, Object>> out = new ArrayList<>();
            if (k.isEmpty()) return ok("Data", out);
            List<Object[]> convs = new ArrayList<>();
            for (Session s : mySessions(r.uid)) if ((onlySid == 0 && onlyGid == 0) || s.id == onlySid) convs.add(new Object[]{s, null});
            for (Group g : myGroups(r.uid)) if ((onlySid == 0 && onlyGid == 0) || g.id == onlyGid) convs.add(new Object[]{null, g});
            for (Object[] c : convs) {
                Session s = (Session) c[0]; Group g = (Group) c[1];
                List<Map<String, Object>> hits = st.messagesOf(s == null ? 0 : s.id, g == null ? 0 : g.id).stream()
                        .filter(m -> m.status == 1 && "txt".equals(m.msgType) && m.message.toLowerCase(Locale.ROOT).contains(k)).map(m -> {
                            User u = st.user(m.userId);
                            return mapOf("Id", m.id, "UserId", u.id, "HeaderImg", u.headImg, "Message", m.message, "CreateTime", m.time,
                                    "SeqId", (long) m.seq, "NickName", displayName(r.uid, u), "MsgType", m.msgType);
                        }).collect(Collectors.toList());
                if (hits.isEmpty()) continue;
                User o = s == null ? null : st.user(ChatStore.other(s, r.uid));
                out.add(mapOf("DisplayImg", o != null ? o.headImg : g.img, "SessionNameUserId", o != null ? o.id : 0,
                        "SessionName", o != null ? displayName(r.uid, o) : g.name, "ChatSessionId", s == null ? 0 : s.id,
                        "GroupId", g == null ? 0 : g.id, "SearchResultDetails", hits));
            }
            return ok("Data", out);
        });
        on("ForwardMessages", r -> {
            List<Long> users = new ArrayList<>(r.longs("UserIDs"));
            for (long u : tagMembers(r, r.longs("TagIDs"))) if (!users.contains(u)) users.add(u);
            List<Long> groupIds = r.longs("GroupIDs");
            List<Object[]> items = new ArrayList<>(); // {source id fields..., message, type}
            for (JsonObject o : r.objs("Messages")) {
                Req x = new Req(o);
                Msg m = st.msgs.get(x.l("ChatID"));
                boolean mine = m != null && (m.groupId > 0 ? st.groupMemberIds(m.groupId).contains(r.uid)
                        : st.sessions.containsKey(m.sessionId) && (st.sessions.get(m.sessionId).a == r.uid || st.sessions.get(m.sessionId).b == r.uid));
                items.add(new Object[]{x.l("ChatID"), x.l("ChatSessionID"), x.l("GroupID"), 0L, mine && m.status == 1 ? m : null});
            }
            for (long cid : r.longs("CollectIDs")) {
                Collect c = st.collects.get(cid);
                Msg m = null;
                if (c != null && c.userId == r.uid) { m = new Msg(); m.message = c.content; m.msgType = c.type; }
                items.add(new Object[]{0L, 0L, 0L, cid, m});
            }
            for (JsonObject o : r.objs("Urls")) {
                Msg m = new Msg(); m.message = new Req(o).s("Url"); m.msgType = new Req(o).s("Type");
                items.add(new Object[]{0L, 0L, 0L, 0L, m});
            }
            List<Map<String, Object>> results = new ArrayList<>();
            for (Object[] it : items) {
                Msg src = (Msg) it[4];
                List<Map<String, Object>> ur = new ArrayList<>(), gr = new ArrayList<>();
                for (long u : users) ur.add(forwardOne(r, src, u, 0, "UserID"));
                for (long g : groupIds) gr.add(forwardOne(r, src, 0, g, "GroupID"));
                results.add(mapOf("ChatID", it[0], "ChatSessionID", it[1], "GroupID", it[2], "CollectID", it[3],
                        "Error", src == null ? "Message not found" : "", "UserResults", ur, "GroupResults", gr));
            }
            return ok("Data", results);
        });
        on("SendBatchMessage", r -> {
            Batch b = new Batch(); b.id = st.nextId(); b.userId = r.uid; b.time = System.currentTimeMillis();
            b.message = r.s("Message"); b.msgType = r.s("MsgType").isEmpty() ? "txt" : r.s("MsgType");
            Set<Long> sent = new HashSet<>();
            for (long u : r.longs("UserIds")) {
                User x = userOr(u);
                if (sent.add(u)) deliver(r, u, 0, b.message, b.msgType);
                b.recipients.add(mapOf("UserId", u, "GroupId", 0, "TagId", 0, "RecipientName", displayName(r.uid, x), "RecipientImg", x.headImg));
            }
            for (long g : r.longs("GroupIds")) {
                Group x = st.groupOf(g, r.uid, true);
                deliver(r, 0, g, b.message, b.msgType);
                b.recipients.add(mapOf("UserId", 0, "GroupId", g, "TagId", 0, "RecipientName", x.name, "RecipientImg", x.img));
            }
            for (long t : r.longs("TagIds")) {
                Tag x = myTag(r, t);
                for (long u : x.members) if (sent.add(u)) deliver(r, u, 0, b.message, b.msgType);
                b.recipients.add(mapOf("UserId", 0, "GroupId", 0, "TagId", t, "RecipientName", x.name, "RecipientImg", ""));
            }
            if (b.recipients.isEmpty()) throw new ApiError(1, "No recipients");
            st.batches.put(b.id, b);
            return ok();
        });
        on("GetBatchMessageHistory", r -> {
            long before = r.l("LastBatchMessageId");
            int size = r.i("PageSize") > 0 ? r.i("PageSize") : 20;
            List<Batch> mine = st.batches.values().stream().filter(b -> b.userId == r.uid && (before <= 0 || b.id < before))
                    .sorted(Comparator.comparingLong((Batch b) -> b.id).reversed()).limit(size).collect(Collectors.toList());
            return ok("Data", mine.stream().map(b -> mapOf("BatchMessageId", b.id, "Message", b.message, "MsgType", b.msgType,
                    "CreateTime", date(b.time), "Recipients", b.recipients)).collect(Collectors.toList()));
        });
        on("DeleteBatchMessages", r -> {
            for (long id : r.longs("BatchMessageIds")) { Batch b = st.batches.get(id); if (b != null && b.userId == r.uid) st.batches.remove(id); }
            return ok();
        });

        // favourites and stickers
        on("AddCollect", r -> {
            Collect c = new Collect(); c.id = st.nextId(); c.userId = r.uid; c.content = r.s("Content"); c.type = r.s("Type");
            c.smallPic = r.s("SmallPicturePath"); c.filePath = r.s("SmallPicturePath"); c.fromType = r.s("FromType");
            c.fromId = r.l("FromID"); c.fromName = r.s("FromName"); c.ts = System.currentTimeMillis() / 1000; // seconds, as the app reads it
            st.collects.put(c.id, c);
            return ok("Data", collectMap(c));
        });
        on("DeleteCollect", r -> {
            Collect c = st.collects.get(r.l("ID"));
            if (c == null || c.userId != r.uid) throw new ApiError(1, "Favourite not found");
            st.collects.remove(c.id);
            return ok();
        });
        on("GetCollects", r -> ok("Data", st.collects.values().stream().filter(c -> c.userId == r.uid)
                .sorted(Comparator.comparingLong((Collect c) -> c.id).reversed()).map(this::collectMap).collect(Collectors.toList())));
        on("GetUserStickers", r -> ok("Data", mapOf("StickerLimit", st.config.get("StickerLimit"), "Stickers",
                st.stickers.getOrDefault(r.uid, Map.of()).entrySet().stream().map(e -> mapOf("Id", e.getKey().intValue(), "StickerUrl", e.getValue()))
                        .collect(Collectors.toList()))));
        on("AddSticker", r -> {
            Map<Long, String> mine = st.stickers.computeIfAbsent(r.uid, k -> new LinkedHashMap<>());
            if (mine.size() >= ((Number) st.config.get("StickerLimit")).intValue()) throw new ApiError(1, "Sticker limit reached");
            if (r.s("StickerUrl").isEmpty()) throw new ApiError(1, "Sticker URL required");
            long id = st.nextId();
            mine.put(id, r.s("StickerUrl"));
            return ok("Data", mapOf("Id", (int) id, "StickerUrl", r.s("StickerUrl")));
        });
        on("DeleteSticker", r -> { for (long id : r.longs("StickerIds")) st.stickers.getOrDefault(r.uid, new HashMap<>()).remove(id); return ok(); });

        // calls
        on("GetAudioCallToken", r -> {
            User to = userOr(r.l("ToUserID"));
            long sid = r.l("ChatSessionID") > 0 ? st.sessionOf(r.l("ChatSessionID"), r.uid).id : st.sessionBetween(r.uid, to.id, true).id;
            if (st.friendRel(to.id, r.uid) == null) throw new ApiError(3, "You are not friends with this user");
            Call c = newCall(r.uid, sid, 0);
            c.to = to.id;
            inviteToCall(c, null, r.me, List.of(to.id));
            return ok("UserID", to.id, "HeadImage", to.headImg, "NickName", to.nick, "ChannelName", c.channel, "Agora_Token", c.token, "ExpireTs", (int) c.expireTs);
        });
        on("AudioCallCmd", r -> {
            long to = r.l("UserID"), sid = r.l("ChatSessionID");
            st.sessionOf(sid, r.uid);
            String cmd = r.s("Cmd");
            // new_call rings the call GetAudioCallToken opened; accept_call joins it; any other command
            // (refuse, cancel, busy, timeout, end) closes it. A command for a call already closed is not relayed.
            boolean live = false;
            for (Call c : st.calls.values()) if (c.sessionId == sid && c.groupId == 0) {
                live = true;
                if (cmd.equals("accept_call")) c.joined.add(r.uid); else if (!cmd.equals("new_call")) c.joined.clear();
            }
            st.calls.values().removeIf(c -> c.joined.isEmpty());
            if (live) st.emit(ChatStore.CALL_CMD, List.of(to), mapOf("Cmd", cmd, "UserID", r.uid, "ChatSessionID", sid, "GroupID", 0));
            return ok();
        });
        on("GetGroupAudioCallToken", r -> {
            Group g = st.groupOf(r.l("GroupID"), r.uid, true);
            Call c = groupCall(g.id);
            if (c == null) c = newCall(r.uid, 0, g.id); else c.joined.add(r.uid);
            List<Long> who = r.longs("InviteUserIDs").stream().filter(g.members::containsKey).filter(u -> u != r.uid).collect(Collectors.toList());
            inviteToCall(c, g, r.me, who);
            return ok("Data", callToken(c, g));
        });
        on("InviteToGroupAudioCall", r -> {
            Group g = st.groupOf(r.l("GroupID"), r.uid, true);
            Call c = groupCall(g.id);
            if (c == null) throw new ApiError(1, "No call in this group");
            inviteToCall(c, g, r.me, r.longs("InviteUserIDs").stream().filter(g.members::containsKey).collect(Collectors.toList()));
            return ok();
        });
        on("GroupAudioCallCmd", r -> {
            Group g = st.groupOf(r.l("GroupID"), r.uid, true);
            Call c = groupCall(g.id);
            String cmd = r.s("Cmd");
            Set<Long> to = new LinkedHashSet<>(g.members.keySet()); to.remove(r.uid);
            if (c != null) {
                if (cmd.equals("accept_call")) c.joined.add(r.uid); else c.joined.remove(r.uid);
                if (c.joined.isEmpty()) st.calls.remove(c.channel);
            }
            st.emit(ChatStore.CALL_CMD, to, mapOf("Cmd", cmd, "UserID", r.uid, "ChatSessionID", 0, "GroupID", g.id, "Duration", r.s("Duration")));
            return ok();
        });
        on("CheckGroupAudioCall", r -> ok("Data", st.calls.values().stream().filter(c -> c.groupId > 0 && st.groupMemberIds(c.groupId).contains(r.uid))
                .map(c -> callToken(c, st.group(c.groupId))).collect(Collectors.toList())));
        on("CheckChannelExist", r -> ok("Data", st.calls.containsKey(r.s("Channel")) && !st.calls.get(r.s("Channel")).joined.isEmpty()));
    }

    Map<String, Object> forwardOne(Req r, Msg src, long user, long group, String key) {
        long id = user > 0 ? user : group;
        try {
            if (src == null) throw new ApiError(1, "Message not found");
            deliver(r, user, group, src.message, src.msgType);
            return mapOf(key, id, "Success", true, "Msg", "");
        } catch (ApiError e) {
            return mapOf(key, id, "Success", false, "Msg", e.getMessage());
        }
    }
}
