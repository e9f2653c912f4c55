// Stand-in for the app's REST server, which can't be had here: in-memory state (seeded from seed.json)
// and the logic of every /api/ endpoint plus the push fan-out function. dispatch() and push() hold the Backend lock.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;

final class Backend {
    static final int PAGE_SIZE = 10;
    static final String SESSION_EXPIRED = "Your session has expired. Please sign in again.";

    // ---------------------------------------------------------------- model
    static final class User {
        final int id;
        String first = "", last = "", email = "", password = "", gender = "", mobile = "", mt4 = "", photo = "";
        boolean verified, showImage = true;
        String verifyCode, resetCode;
        final Map<String, String> devices = new LinkedHashMap<>();   // device_id -> device_type
        final Set<Integer> blocked = new HashSet<>();

        User(int id) { this.id = id; }
    }

    static final class Membership {
        static final long HOUR = 3600_000L;
        boolean approved, policyRead;
        String inviteCode;
        private int mute;                 // 1: 8 hours, 2: one week, 3: always; 0: not muted
        private long muteEnds;
        long lastSeen;

        void setMute(int duration) {
            mute = duration;
            muteEnds = duration == 1 ? System.currentTimeMillis() + 8 * HOUR
                    : duration == 2 ? System.currentTimeMillis() + 7 * 24 * HOUR : Long.MAX_VALUE;
        }

        /** The mute option still in force: one that has run out reads (and stays) 0. */
        int mute() {
            if (mute != 0 && System.currentTimeMillis() >= muteEnds) mute = 0;
            return mute;
        }
    }

    static final class Group {
        final int id;
        String name = "", chatId = "", photo = "";
        int adminId;
        final Map<Integer, Membership> members = new LinkedHashMap<>();  // approved members and invitations

        Group(int id) { this.id = id; }
    }

    /** Parsed request as the endpoint logic sees it. */
    static final class Request {
        final Map<String, String> params;
        final Map<String, Multipart.Part> files;
        final String token, host;
        User user;

        Request(Multipart.Body body, String token, String host) {
            this.params = body.params;
            this.files = body.files;
            this.token = token;
            this.host = host;
        }

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    /** Envelope reply: HTTP status plus {"code","message","data"}. */
    static final class Reply {
        final int http;
        final String code, message;
        final Object data;

        Reply(int http, String code, String message, Object data) {
            this.http = http;
            this.code = code;
            this.message = message;
            this.data = data;
        }

        Map<String, Object> envelope() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", code);
            m.put("message", message);
            m.put("data", data);
            return m;
        }
    }

    /** Thrown by endpoint logic to answer early with an error envelope. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Reply reply;

        Fail(String code, String message) {
            super(message, null, false, false);
            this.reply = new Reply(200, code, message, null);
        }
    }

    private record Route(boolean auth, Function<Request, Reply> fn) {}

    // ---------------------------------------------------------------- state
    final Map<Integer, User> users = new LinkedHashMap<>();
    final TreeMap<Integer, Group> groups = new TreeMap<>();
    final List<Map<String, Object>> contents = new ArrayList<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Integer> chats = new HashMap<>();                 // "lowId:highId" -> chat id
    final Map<String, Set<Integer>> offline = new HashMap<>();          // chat id -> users gone offline
    final Map<Integer, List<Map<String, Object>>> messages = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();                  // /files/<name>
    final Map<String, byte[]> storage = new HashMap<>();                // /storage/<path>
    final Map<String, String> lastCode = new HashMap<>();
    final List<Map<String, String>> pushes = new ArrayList<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1, nextChatId = 1, nextMessageId = 1, nextFile = 1;

    Backend() {
        route("POST", "users/register", false, this::register);
        route("POST", "users/login", false, this::login);
        route("POST", "users/verifyAccount", false, this::verifyAccount);
        route("POST", "users/resendotp", false, this::resendOtp);
        route("POST", "users/forgot", false, this::forgot);
        route("POST", "users/resetpassword", false, this::resetPassword);
        route("GET", "users/profile", true, r -> ok("Profile loaded.", profileJson(r.user)));
        route("POST", "users/profile", true, this::updateProfile);
        route("POST", "users/changepassword", true, this::changePassword);
        route("GET", "users/logout", true, this::logout);
        route("POST", "users/updateDevice", true, r -> updateDevice(r, "Device updated."));
        route("POST", "users/updatedevicetoken", true, r -> updateDevice(r, "Device token updated."));
        route("POST", "users/blockUser", true, this::blockUser);
        route("POST", "groups/chatListing", true, this::chatListing);
        route("POST", "groups/memberList", true, this::memberList);
        route("POST", "groups/verifyGroupInvitation", true, this::verifyInvitation);
        route("POST", "groups/resendOtp", true, this::resendInvitation);
        route("POST", "groups/readGroupPolicy", true, this::readPolicy);
        route("POST", "groups/muteToggle", true, this::muteToggle);
        route("POST", "groups/getdevicetoken", true, this::groupDevices);
        route("POST", "groups/update_last_seen", true, this::updateLastSeen);
        route("POST", "groups/exitgroup", true, this::exitGroup);
        route("POST", "groups/delete", true, this::deleteGroup);
        route("POST", "groups/add", true, this::addMessage);
        route("GET", "contents", false, r -> ok("Restricted words loaded.", copyList(contents)));
        route("POST", "chats/getChatId", true, this::getChatId);
        route("POST", "chats/goOffline", true, this::goOffline);
    }

    private void route(String method, String path, boolean auth, Function<Request, Reply> fn) {
        routes.put(method + " " + path, new Route(auth, fn));
    }

    /** Runs one /api/ endpoint; {@code endpoint} is the path after /api/ without a trailing slash. */
    synchronized Reply dispatch(String method, String endpoint, Request req) {
        Route route = routes.get(method + " " + endpoint);
        if (route == null) {
            for (String key : routes.keySet()) {
                if (key.endsWith(" " + endpoint)) return new Reply(405, "405", "Use " + key + ".", null);
            }
            return new Reply(404, "404", "Unknown endpoint: " + endpoint, null);
        }
        Integer uid = req.token == null ? null : tokens.get(req.token);
        req.user = uid == null ? null : users.get(uid);
        if (route.auth && req.user == null) return new Reply(200, "401", SESSION_EXPIRED, null);
        try {
            return route.fn.apply(req);
        } catch (Fail f) {
            return f.reply;
        }
    }

    // ---------------------------------------------------------------- seed
    static Backend fromSeed(Path seed) throws IOException {
        Backend b = new Backend();
        JsonObject root = JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : arr(root, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User(o.has("id") ? o.get("id").getAsInt() : b.nextUserId);
            b.nextUserId = Math.max(b.nextUserId, u.id + 1);
            u.first = str(o, "first_name");
            u.last = str(o, "last_name");
            u.email = norm(str(o, "email"));
            u.password = str(o, "password");
            u.gender = str(o, "gender");
            u.mobile = str(o, "mobile");
            u.photo = str(o, "profile_photo");
            u.verified = !o.has("verified") || o.get("verified").getAsBoolean();
            u.showImage = !o.has("show_image") || o.get("show_image").getAsBoolean();
            for (JsonElement d : arr(o, "devices")) {
                JsonObject dj = d.getAsJsonObject();
                u.devices.put(str(dj, "device_id"), str(dj, "device_type"));
            }
            b.users.put(u.id, u);
        }
        for (JsonElement e : arr(root, "groups")) {
            JsonObject o = e.getAsJsonObject();
            Group g = new Group(o.get("id").getAsInt());
            g.name = str(o, "name");
            g.chatId = o.has("chat_id") ? str(o, "chat_id") : "group_" + g.id;
            g.photo = str(o, "profile_photo");
            User admin = b.seedUser(str(o, "admin"));
            g.adminId = admin.id;
            b.groups.put(g.id, g);
            for (JsonElement m : arr(o, "members")) {
                JsonObject mo = m.getAsJsonObject();
                Membership ms = new Membership();
                ms.approved = true;
                ms.policyRead = mo.has("is_read_policy") && mo.get("is_read_policy").getAsBoolean();
                ms.setMute(mo.has("duration") ? mo.get("duration").getAsInt() : 0);
                g.members.put(b.seedUser(str(mo, "email")).id, ms);
            }
            g.members.computeIfAbsent(admin.id, k -> new Membership()).approved = true;
            for (JsonElement inv : arr(o, "invitations")) {
                User u = b.seedUser(inv.getAsString());
                Membership ms = new Membership();
                ms.inviteCode = b.mail(u.email, "your invitation code for group \"" + g.name + "\" is %s");
                g.members.put(u.id, ms);
            }
        }
        for (JsonElement e : arr(root, "contents")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("id", o.get("id").getAsInt());
            w.put("name", str(o, "name"));
            b.contents.add(w);
        }
        return b;
    }

    private User seedUser(String email) {
        User u = byEmail(email);
        if (u == null) throw new IllegalArgumentException("seed: unknown user " + email);
        return u;
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // ---------------------------------------------------------------- helpers
    static String norm(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    User byEmail(String email) {
        String e = norm(email);
        for (User u : users.values()) if (u.email.equals(e)) return u;
        return null;
    }

    /** "Mails" a fresh 4-digit code: logs it and remembers it as the address's last code. */
    String mail(String email, String textWithCode) {
        String code = String.format("%04d", random.nextInt(10000));
        System.out.println("MAIL to " + email + ": " + String.format(textWithCode, code));
        lastCode.put(norm(email), code);
        return code;
    }

    static boolean codeMatches(String expected, String given) {
        if (expected == null || given == null || given.isBlank()) return false;
        String g = given.trim();
        if (expected.equals(g)) return true;
        Integer a = toInt(expected), b = toInt(g);
        return a != null && a.equals(b);
    }

    static Integer toInt(String s) {
        if (s == null || s.isBlank()) return null;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            try {
                double d = Double.parseDouble(s.trim());
                return d == Math.rint(d) ? (int) d : null;
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }

    static Reply ok(String message, Object data) {
        return new Reply(200, "200", message, data);
    }

    private String newToken(User u) {
        String t = UUID.randomUUID().toString();
        tokens.put(t, u.id);
        return t;
    }

    /** Stores a device for the user; a device id belongs to one user at a time. */
    private void storeDevice(User u, String type, String deviceId) {
        if (deviceId == null || deviceId.isEmpty()) return;
        for (User other : users.values()) other.devices.remove(deviceId);
        u.devices.put(deviceId, type == null || type.isEmpty() ? "android" : type);
    }

    /** Keeps an uploaded file under /files/ and returns its URL on the Host the client used. */
    private String storeFile(Multipart.Part part, String host) {
        String ext = "";
        String fn = part.filename == null ? "" : part.filename;
        int dot = fn.lastIndexOf('.');
        if (dot >= 0 && fn.substring(dot + 1).matches("[A-Za-z0-9]{1,8}")) ext = "." + fn.substring(dot + 1).toLowerCase(Locale.ROOT);
        String name = "f" + (nextFile++) + "-" + Long.toHexString(random.nextLong() & 0xffffffffL) + ext;
        files.put(name, part.data);
        return "http://" + host + "/files/" + name;
    }

    private static Multipart.Part file(Request r, String name) {
        Multipart.Part p = r.files.get(name);
        return p == null || p.data.length == 0 ? null : p;
    }

    private Group needGroup(Request r) {
        if (r.p("group_id").isEmpty()) throw new Fail("400", "group_id is required.");
        Integer id = toInt(r.p("group_id"));
        Group g = id == null ? null : groups.get(id);
        if (g == null) throw new Fail("404", "Group not found.");
        return g;
    }

    private static Membership needMembership(Group g, User u, boolean approved) {
        Membership m = g.members.get(u.id);
        if (m == null || (approved && !m.approved)) throw new Fail("404", "You are not a member of this group.");
        return m;
    }

    private User needUser(Request r) {
        Integer id = toInt(r.p("user_id"));
        User u = id == null ? null : users.get(id);
        if (u == null) throw new Fail("404", "User not found.");
        return u;
    }

    private User needAccount(Request r) {
        User u = byEmail(r.p("email"));
        if (u == null) throw new Fail("404", "No account with this email.");
        return u;
    }

    private static void checkNewPassword(Request r) {
        if (r.p("password").isEmpty()) throw new Fail("400", "Password is required.");
        if (!r.p("password").equals(r.p("confirm_password"))) throw new Fail("400", "Passwords do not match.");
    }

    private static List<Map<String, Object>> copyList(List<Map<String, Object>> src) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : src) out.add(new LinkedHashMap<>(m));
        return out;
    }

    // ---------------------------------------------------------------- JSON shapes
    Map<String, Object> profileJson(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("first_name", u.first);
        m.put("last_name", u.last);
        m.put("email", u.email);
        m.put("mobile", u.mobile);
        m.put("profile_photo", u.photo);
        m.put("show_image", u.showImage);
        return m;
    }

    private Map<String, Object> userJson(User u, String token) {
        Map<String, Object> m = profileJson(u);
        if (token != null) m.put("token", token);
        return m;
    }

    private static List<Map<String, Object>> deviceJson(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, String> d : u.devices.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("device_type", d.getValue());
            m.put("device_id", d.getKey());
            m.put("full_image_path", u.photo);
            out.add(m);
        }
        return out;
    }

    private Map<String, Object> groupJson(Group g, User caller) {
        Membership m = g.members.get(caller.id);
        List<Map<String, Object>> devices = new ArrayList<>();
        for (Map.Entry<Integer, Membership> e : g.members.entrySet()) {
            if (e.getValue().approved) devices.addAll(deviceJson(users.get(e.getKey())));
        }
        User admin = users.get(g.adminId);
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", g.id);
        j.put("name", g.name);
        j.put("chat_id", g.chatId);
        j.put("devices", devices);
        j.put("is_admin", g.adminId == caller.id);
        j.put("is_approved", m != null && m.approved);
        j.put("is_read_policy", m != null && m.policyRead);
        j.put("is_mute", m != null && m.mute() != 0);
        j.put("duration", m == null ? 0 : m.mute());
        j.put("is_blocked", admin != null && admin != caller && caller.blocked.contains(admin.id));
        j.put("profile_photo", g.photo);
        j.put("full_image_path", "");
        j.put("show_image", true);
        return j;
    }

    private Map<String, Object> memberJson(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("name", (u.first + " " + u.last).trim());
        m.put("first_name", u.first);
        m.put("last_name", u.last);
        m.put("profile_photo", u.photo);
        m.put("full_image_path", u.photo);
        m.put("show_image", u.showImage);
        return m;
    }

    // ---------------------------------------------------------------- users/*
    private Reply register(Request r) {
        String email = norm(r.p("email"));
        if (email.isEmpty() || r.p("password").isEmpty()) throw new Fail("400", "Email and password are required.");
        if (byEmail(email) != null) throw new Fail("400", "This email is already registered.");
        User u = new User(nextUserId++);
        u.email = email;
        u.password = r.p("password");
        u.first = r.p("first_name");
        u.last = r.p("last_name");
        u.gender = r.p("gender");
        u.mobile = r.p("mobile");
        u.mt4 = r.p("mt4_account_number");
        users.put(u.id, u);
        u.verifyCode = mail(email, "your verification code is %s");
        return ok("Registered. Enter the code sent to your email.", userJson(u, null));
    }

    private Reply login(Request r) {
        User u = byEmail(r.p("email"));
        if (u == null || !u.password.equals(r.p("password"))) throw new Fail("400", "Invalid email or password.");
        if (!u.verified) return new Reply(200, "449", "Your account is not verified. Enter the code sent to your email.", userJson(u, null));
        storeDevice(u, r.p("device_type"), r.p("device_id"));
        return ok("Login successful.", userJson(u, newToken(u)));
    }

    private Reply verifyAccount(Request r) {
        User u = needAccount(r);
        if (!codeMatches(u.verifyCode, r.p("verification_otp"))) throw new Fail("400", "Invalid verification code.");
        u.verified = true;
        u.verifyCode = null;
        storeDevice(u, r.p("device_type"), r.p("device_id"));
        return ok("Your account is verified.", userJson(u, newToken(u)));
    }

    private Reply resendOtp(Request r) {
        User u = needAccount(r);
        u.verifyCode = mail(u.email, "your verification code is %s");
        return ok("A new code was sent to your email.", Map.of("email", u.email));
    }

    private Reply forgot(Request r) {
        User u = needAccount(r);
        u.resetCode = mail(u.email, "your password reset code is %s");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("email", u.email);
        d.put("verification_code", Integer.parseInt(u.resetCode));
        return ok("A reset code was sent to your email.", d);
    }

    private Reply resetPassword(Request r) {
        User u = needAccount(r);
        if (!codeMatches(u.resetCode, r.p("verification_code"))) throw new Fail("400", "Invalid verification code.");
        checkNewPassword(r);
        u.password = r.p("password");
        u.resetCode = null;
        return ok("Your password has been reset.", null);
    }

    private Reply updateProfile(Request r) {
        User u = r.user;
        if (r.params.containsKey("first_name")) u.first = r.p("first_name");
        if (r.params.containsKey("last_name")) u.last = r.p("last_name");
        if (r.params.containsKey("mobile")) u.mobile = r.p("mobile");
        String show = r.p("show_image").toLowerCase(Locale.ROOT);
        if (show.equals("1") || show.equals("true")) u.showImage = true;
        if (show.equals("0") || show.equals("false")) u.showImage = false;
        Multipart.Part photo = file(r, "profile_photo_file");
        if (photo != null) u.photo = storeFile(photo, r.host);
        return ok("Profile updated.", profileJson(u));
    }

    private Reply changePassword(Request r) {
        if (!r.user.password.equals(r.p("old_password"))) throw new Fail("400", "Old password is incorrect.");
        checkNewPassword(r);
        r.user.password = r.p("password");
        return ok("Password changed.", null);
    }

    private Reply logout(Request r) {
        tokens.remove(r.token);
        return ok("Logged out.", null);
    }

    private Reply updateDevice(Request r, String message) {
        if (r.p("device_id").isEmpty()) throw new Fail("400", "device_id is required.");
        storeDevice(r.user, r.p("device_type"), r.p("device_id"));
        return ok(message, null);
    }

    private Reply blockUser(Request r) {
        User target = needUser(r);
        if (target == r.user) throw new Fail("400", "You cannot block yourself.");
        boolean nowBlocked = r.user.blocked.add(target.id);
        if (!nowBlocked) r.user.blocked.remove(target.id);
        return ok(nowBlocked ? "User blocked." : "User unblocked.", Map.of("is_block", nowBlocked ? 1 : 0));
    }

    // ---------------------------------------------------------------- groups/*
    private Reply chatListing(Request r) {
        Integer page = toInt(r.p("page"));
        if (page == null || page < 1) page = 1;
        List<Group> mine = new ArrayList<>();
        for (Group g : groups.values()) if (g.members.containsKey(r.user.id)) mine.add(g);
        int from = Math.min((page - 1) * PAGE_SIZE, mine.size()), to = Math.min(from + PAGE_SIZE, mine.size());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Group g : mine.subList(from, to)) list.add(groupJson(g, r.user));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("groups", list);
        d.put("next_page", to < mine.size() ? String.valueOf(page + 1) : "");
        return ok("Groups loaded.", d);
    }

    private Reply memberList(Request r) {
        Group g = needGroup(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Membership> e : g.members.entrySet()) {
            if (e.getValue().approved) list.add(memberJson(users.get(e.getKey())));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("members", list);
        d.put("next_page", "");
        return ok("Members loaded.", d);
    }

    private Reply verifyInvitation(Request r) {
        Group g = needGroup(r);
        Membership m = g.members.get(r.user.id);
        if (m == null) throw new Fail("404", "You have no invitation to this group.");
        if (m.approved) return ok("You are already a member of this group.", null);
        if (!codeMatches(m.inviteCode, r.p("verification_otp"))) throw new Fail("400", "Invalid verification code.");
        m.approved = true;
        m.inviteCode = null;
        return ok("You have joined the group.", null);
    }

    private Reply resendInvitation(Request r) {
        Group g = needGroup(r);
        Membership m = g.members.get(r.user.id);
        if (m == null || m.approved) throw new Fail("404", "You have no invitation to this group.");
        m.inviteCode = mail(r.user.email, "your invitation code for group \"" + g.name + "\" is %s");
        return ok("A new code was sent to your email.", null);
    }

    private Reply readPolicy(Request r) {
        needMembership(needGroup(r), r.user, false).policyRead = true;
        return ok("Group policy accepted.", null);
    }

    private Reply muteToggle(Request r) {
        Membership m = needMembership(needGroup(r), r.user, false);
        Integer duration = toInt(r.p("duration"));
        if (duration == null || duration < 0) throw new Fail("400", "Invalid duration.");
        m.setMute(duration);
        return ok(duration == 0 ? "Notifications unmuted." : "Notifications muted.", null);
    }

    private Reply groupDevices(Request r) {
        Group g = needGroup(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Membership> e : g.members.entrySet()) {
            Membership m = e.getValue();   // a member whose mute is in force gets no pushes from the group
            if (m.approved && e.getKey() != r.user.id && m.mute() == 0) list.addAll(deviceJson(users.get(e.getKey())));
        }
        return ok("Device tokens loaded.", list);
    }

    private Reply updateLastSeen(Request r) {
        needMembership(needGroup(r), r.user, false).lastSeen = System.currentTimeMillis();
        return ok("Last seen updated.", null);
    }

    private Reply exitGroup(Request r) {
        Group g = needGroup(r);
        needMembership(g, r.user, false);
        leave(g, r.user);
        return ok("You have left the group.", null);
    }

    private Reply deleteGroup(Request r) {
        Group g = needGroup(r);
        needMembership(g, r.user, false);
        if (g.adminId == r.user.id) {
            groups.remove(g.id);
            messages.remove(g.id);
        } else {
            leave(g, r.user);
        }
        return ok("The group has been removed.", null);
    }

    /** Removes the user; a leaving admin hands the group to the next approved member, or it is deleted. */
    private void leave(Group g, User u) {
        g.members.remove(u.id);
        if (g.adminId != u.id) return;
        for (Map.Entry<Integer, Membership> e : g.members.entrySet()) {
            if (e.getValue().approved) {
                g.adminId = e.getKey();
                return;
            }
        }
        groups.remove(g.id);
        messages.remove(g.id);
    }

    private Reply addMessage(Request r) {
        Group g = needGroup(r);
        needMembership(g, r.user, true);
        Multipart.Part att = file(r, "attachment_file");
        if (r.p("message").isEmpty() && att == null) throw new Fail("400", "Message or attachment is required.");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", nextMessageId++);
        d.put("group_id", g.id);
        d.put("message", r.params.getOrDefault("message", ""));
        d.put("messaged_at", r.p("messaged_at"));
        d.put("attachment", att == null ? "" : storeFile(att, r.host));
        Map<String, Object> stored = new LinkedHashMap<>(d);
        stored.put("user_id", r.user.id);
        messages.computeIfAbsent(g.id, k -> new ArrayList<>()).add(stored);
        return ok("Message sent.", d);
    }

    // ---------------------------------------------------------------- chats/*
    private Reply getChatId(Request r) {
        User other = needUser(r);
        if (other == r.user) throw new Fail("400", "You cannot chat with yourself.");
        String key = Math.min(other.id, r.user.id) + ":" + Math.max(other.id, r.user.id);
        boolean started = chats.containsKey(key);
        if (!started) chats.put(key, nextChatId++);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("chat_id", chats.get(key));
        d.put("is_chat_started", started);
        return ok("Chat ready.", d);
    }

    private Reply goOffline(Request r) {
        String chatId = r.p("chat_id");
        boolean known = false;
        Integer n = toInt(chatId);
        if (n != null) known = chats.containsValue(n);
        for (Group g : groups.values()) known |= g.chatId.equals(chatId);
        if (!known) throw new Fail("404", "Chat not found.");
        offline.computeIfAbsent(n != null ? String.valueOf(n) : chatId, k -> new HashSet<>()).add(r.user.id);
        return ok("You are offline in this chat.", null);
    }

    // ---------------------------------------------------------------- push fan-out (/helloWorld)
    synchronized Reply push(Map<String, String> params) {
        JsonArray devices;
        try {
            devices = JsonParser.parseString(params.getOrDefault("device", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return new Reply(200, "400", "device must be a JSON array.", null);
        }
        String model = params.getOrDefault("model", ""), title = "";
        try {
            JsonObject mo = JsonParser.parseString(model).getAsJsonObject();
            if (mo.has("groupName") && !mo.get("groupName").isJsonNull()) title = mo.get("groupName").getAsString();
        } catch (RuntimeException ignored) {
            // model is not a JSON object: no title
        }
        int sent = 0;
        for (JsonElement d : devices) {
            String id = d.isJsonObject() ? str(d.getAsJsonObject(), "device_id") : d.getAsString();
            if (id.isEmpty()) continue;
            Map<String, String> p = new LinkedHashMap<>();
            p.put("device_id", id);
            p.put("title", title);
            p.put("message", params.getOrDefault("message", ""));
            p.put("type", params.getOrDefault("type", ""));
            p.put("body", model);
            pushes.add(p);
            System.out.println("PUSH to " + id + ": [" + title + "] " + p.get("message"));
            sent++;
        }
        return new Reply(200, "200", "Sent", Map.of("sent", sent));
    }
}
