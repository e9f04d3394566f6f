// Part of the stand-in for the document-storage server: users, nodes, comments, collaborators, messages, share links.
package server;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

/** All server state; callers hold the lock on the instance. Node contents live in files under dataDir. */
final class Store {
    static final String PREFIX = "workspace://SpacesStore/";
    static final String GROUP = "INNER_USER_GROUP";
    static final String[] ROLES = {"Previewer", "Downloader", "Uploader", "Contributor", "Collaborator"};
    static final String[] LABELS = {"查看者", "下载者", "上传者", "编辑者", "协作者"};
    /** Access levels: 1..5 = role index + 1, OWNER = owner of the home tree or creator of the node. */
    static final int NONE = 0, PREVIEW = 1, DOWNLOAD = 2, UPLOAD = 3, WRITE = 4, MANAGE = 5, OWNER = 6;

    static final class User { String tenant, userName, email, mobile, password, firstName, group; boolean admin; }

    static final class Collab { String name; int role; long created; }

    static final class Comment { String user, text; long created; }

    static final class Node {
        String id, name, parent, creator, modifier, desc = "";
        boolean folder, deleted, published;
        long created, modified, size;
        int ver = 10;
        final Map<String, Collab> collabs = new LinkedHashMap<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Msg { String to, from, fileName, type, key, comment, text; int code; long created; boolean read; }

    static final class Share { String key, owner; List<String> nodes = new ArrayList<>(); }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Node> nodes = new LinkedHashMap<>();
    final List<Msg> msgs = new ArrayList<>();
    final Map<String, Share> shares = new HashMap<>();
    /** Short names handed out by GET shortName/ and not yet published: key -> userName. */
    final Map<String, String> reserved = new HashMap<>();
    /** Pending SMS codes: phone -> {code, expiry millis}. */
    final Map<String, String[]> codes = new HashMap<>();
    final File dataDir;
    private long seq, last;

    Store(File dataDir, File usersFile) throws IOException {
        this.dataDir = dataDir;
        dataDir.mkdirs();
        for (String line : Files.readAllLines(usersFile.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+", 8);
            if (f.length < 8 || f[0].startsWith("#")) continue;
            User u = new User();
            u.tenant = f[0]; u.userName = f[1]; u.email = f[2]; u.mobile = f[3].equals("-") ? "" : f[3];
            u.password = f[4]; u.admin = f[5].equalsIgnoreCase("yes"); u.group = f[6].equals("-") ? "" : f[6];
            u.firstName = f[7];
            addUser(u);
        }
    }

    void addUser(User u) {
        users.put(u.userName, u);
        Node home = new Node();
        home.id = "home-" + u.userName; home.name = u.userName; home.folder = true;
        home.creator = home.modifier = u.userName;
        home.created = home.modified = now();
        nodes.put(home.id, home);
    }

    /** Monotonic clock: no two events share a millisecond (the client de-duplicates messages by date). */
    long now() { return last = Math.max(System.currentTimeMillis(), last + 1); }

    /** Dates as the client parses them: listings, single node (modified2), and UTC ISO for messages/comments/uploads. */
    static String listDate(long t) { return date("yyyy-MM-dd HH:mm:ss.SSS Z", t, ZoneId.systemDefault()); }

    static String nodeDate(long t) { return date("yyyy-MM-dd'T'HH:mm:ss.SSSZ", t, ZoneId.systemDefault()); }

    static String iso(long t) { return date("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", t, ZoneOffset.UTC); }

    private static String date(String pattern, long t, ZoneId zone) { return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochMilli(t).atZone(zone)); }

    /** Strips any "workspace://SpacesStore/" or "workspace/SpacesStore/" prefix and a trailing path. */
    static String bare(String ref) {
        if (ref == null) return "";
        String s = ref.trim();
        int i = s.lastIndexOf("SpacesStore/");
        if (i >= 0) s = s.substring(i + 12);
        while (s.startsWith("/")) s = s.substring(1);
        int j = s.indexOf('/');
        return j >= 0 ? s.substring(0, j) : s;
    }

    User userByLogin(String login) {
        if (login == null || login.isBlank()) return null;
        String l = login.trim();
        for (User u : users.values())
            if (u.userName.equals(l) || u.email.equalsIgnoreCase(l) || (!u.mobile.isEmpty() && u.mobile.equals(l))) return u;
        return null;
    }

    User home(Node n) { while (n.parent != null) n = nodes.get(n.parent); return users.get(n.creator); }

    Node homeOf(User u) { return nodes.get("home-" + u.userName); }

    Node parent(Node n) { return n.parent == null ? null : nodes.get(n.parent); }

    boolean live(Node n) {
        for (Node x = n; x != null; x = parent(x)) if (x.deleted) return false;
        return true;
    }

    int level(User u, Node n) {
        if (u == null || n == null) return NONE;
        if (home(n) == u) return OWNER;
        for (Node x = n; x != null; x = parent(x)) {
            int r = entry(u, x);
            if (r > 0) return u.userName.equals(n.creator) ? OWNER : r;
        }
        return NONE;
    }

    /** Level granted to u by a collaborator entry on x itself (0 if none). */
    int entry(User u, Node x) {
        int r = 0;
        Collab c = x.collabs.get(u.userName);
        if (c != null) r = c.role + 1;
        Collab g = x.collabs.get(GROUP);
        if (g != null && home(x).tenant.equals(u.tenant)) r = Math.max(r, g.role + 1);
        return r;
    }

    boolean shared(Node n) {
        for (Node x = n; x != null; x = parent(x)) if (!x.collabs.isEmpty()) return true;
        return false;
    }

    /** Resolves an id slot: id first (any prefix stripped), then a display name the user can see. */
    Node find(String ref, User u, boolean allowDeleted) {
        String id = bare(ref);
        Node n = nodes.get(id);
        if (n == null || level(u, n) == NONE) {
            n = null;
            for (Node x : nodes.values())
                if (x.name.equals(id) && live(x) && level(u, x) > NONE && (n == null || x.modified > n.modified)) n = x;
        }
        if (n == null || (!allowDeleted && !live(n))) throw new DocServer.Fail(404, "no such node: " + id);
        return n;
    }

    Node need(String ref, User u, int lvl) {
        Node n = find(ref, u, false);
        if (level(u, n) < lvl) throw new DocServer.Fail(403, "not permitted on " + n.name);
        return n;
    }

    List<Node> children(Node folder) {
        List<Node> l = new ArrayList<>();
        for (Node x : nodes.values()) if (folder.id.equals(x.parent) && !x.deleted) l.add(x);
        l.sort((a, b) -> a.folder != b.folder ? (a.folder ? -1 : 1) : a.name.compareToIgnoreCase(b.name));
        return l;
    }

    Node child(Node folder, String name) {
        for (Node x : children(folder)) if (x.name.equals(name)) return x;
        return null;
    }

    /** Nodes of other users shared with u directly (not through an ancestor also shared with u). */
    List<Node> sharedWith(User u) {
        List<Node> l = new ArrayList<>();
        for (Node x : nodes.values()) {
            if (!live(x) || home(x) == u || entry(u, x) == 0) continue;
            boolean inner = false;
            for (Node p = parent(x); p != null && !inner; p = parent(p)) inner = entry(u, p) > 0;
            if (!inner) l.add(x);
        }
        return l;
    }

    Node create(Node parent, String name, boolean folder, User u) {
        Node n = new Node();
        n.id = "n-" + (++seq);
        n.name = name; n.folder = folder; n.parent = parent.id;
        n.creator = n.modifier = u.userName;
        n.created = n.modified = now();
        nodes.put(n.id, n);
        return n;
    }

    File content(Node n) { return new File(dataDir, n.id); }

    String path(Node n) {
        if (!live(n)) return "/Company Home/Recycle Bin/" + n.name;
        StringBuilder sb = new StringBuilder();
        for (Node x = n; x != null; x = parent(x)) sb.insert(0, "/" + x.name);
        return "/Company Home/User Homes" + sb;
    }

    static String size(long bytes) { return String.format(Locale.ROOT, "%.1fMB", bytes / 1048576.0); }

    long used(User u) {
        long s = 0;
        for (Node x : nodes.values()) if (!x.folder && home(x) == u && live(x)) s += x.size;
        return s;
    }

    /** Everyone who can see n (owner, creator, collaborators up the tree, the group expanded), minus the actor. */
    Set<User> audience(Node n, User actor) {
        Set<User> s = new LinkedHashSet<>();
        s.add(home(n));
        if (users.containsKey(n.creator)) s.add(users.get(n.creator));
        for (Node x = n; x != null; x = parent(x))
            for (Collab c : x.collabs.values()) {
                if (c.name.equals(GROUP)) { for (User t : users.values()) if (t.tenant.equals(home(x).tenant)) s.add(t); }
                else if (users.containsKey(c.name)) s.add(users.get(c.name));
            }
        s.remove(actor);
        return s;
    }

    void notify(Iterable<User> to, User from, int code, String fileName, Node n, String comment, String text) {
        long t = now();
        for (User u : to) {
            Msg m = new Msg();
            m.to = u.userName; m.from = from.userName; m.code = code; m.fileName = fileName;
            m.type = n == null ? "" : n.folder ? "folder" : "document";
            m.key = n == null ? null : PREFIX + n.id;
            m.comment = comment == null ? "" : comment; m.text = text; m.created = t;
            msgs.add(m);
        }
    }

    void notifyTenant(User from, int code, String fileName, String text) {
        List<User> l = new ArrayList<>();
        for (User u : users.values()) if (u != from && u.tenant.equals(from.tenant)) l.add(u);
        notify(l, from, code, fileName.length() < 2 ? fileName + " " : fileName, null, null, text);
    }

    static int role(Object p) {
        String s = p == null ? "" : p.toString().trim();
        for (int i = 0; i < ROLES.length; i++)
            if (ROLES[i].equalsIgnoreCase(s) || LABELS[i].equals(s) || s.equals(String.valueOf(i))) return i;
        return 0;
    }

    // ---- JSON views ----

    Map<String, Object> person(String userName) {
        User u = users.get(userName);
        return Json.obj("name", userName, "dname", u == null ? userName : u.firstName);
    }

    Map<String, Object> nodeJson(Node n, User u) {
        int l = level(u, n);
        return Json.obj("perm", Json.obj("c", l >= UPLOAD, "w", l >= WRITE, "d", l >= MANAGE && n.parent != null, "down", l >= DOWNLOAD),
                "modifier", person(n.modifier), "creator", person(n.creator), "tukufiletype", 0,
                "isPublicFile", n.published, "shared", shared(n), "published", n.published,
                "ver", (n.ver / 10) + "." + (n.ver % 10), "type", n.folder ? "folder" : "document",
                "ref", n.id, "name", n.name, "size", n.folder ? 0L : n.size, "desc", n.desc,
                "modified", listDate(n.modified), "modified2", nodeDate(n.modified), "path", path(n),
                "parent", n.parent == null ? "" : PREFIX + n.parent, "nodeRef", PREFIX + n.id);
    }

    List<Object> nodeList(List<Node> l, User u) {
        List<Object> out = new ArrayList<>();
        for (Node n : l) out.add(nodeJson(n, u));
        return out;
    }

    static Map<String, Object> userJson(User u) {
        return Json.obj("userName", u.userName, "firstName", u.firstName, "mobile", u.mobile, "sendmail", u.email,
                "avatar", "", "email", u.email, "userType", u.admin ? "admin" : "user",
                "isMobileBound", !u.mobile.isEmpty(), "isMailBound", !u.email.isEmpty(),
                "groups", u.group.isEmpty() ? Collections.emptyList() : List.of(Json.obj("itemName", "GROUP_" + u.group)));
    }

    Map<String, Object> msgJson(Msg m) {
        User f = users.get(m.from);
        Map<String, Object> o = Json.obj("actionCode", m.code, "fileName", m.fileName, "type", m.type);
        if (m.key != null) o.put("key", m.key);
        o.putAll(Json.obj("comment", m.comment, "createDate", iso(m.created),
                "user", Json.obj("firstName", f.firstName, "email", f.email, "userName", f.userName, "avatar", ""),
                "message", m.text));
        return o;
    }

    Map<String, Object> commentJson(Comment c) {
        User f = users.get(c.user);
        return Json.obj("comment", c.text, "createDate", iso(c.created),
                "user", List.of(Json.obj("userName", f.userName, "firstName", f.firstName, "avatar", "", "email", f.email)));
    }

    List<Object> collabList(Node n) {
        List<Object> l = new ArrayList<>();
        for (Collab c : n.collabs.values()) l.add(collabJson(n, c));
        return l;
    }

    Map<String, Object> collabJson(Node n, Collab c) {
        User t = users.get(c.name);
        boolean g = c.name.equals(GROUP);
        return Json.obj("firstName", g ? "All members" : t.firstName, "userName", c.name, "name", c.name,
                "permissionName", LABELS[c.role], "permission", ROLES[c.role], "type", g ? "group" : "person",
                "docID", n.id + ":" + c.name, "id", n.id + ":" + c.name, "nodeRef", PREFIX + n.id,
                "sendmail", g ? "" : t.email, "mobile", g ? "" : t.mobile, "createDate", iso(c.created));
    }
}
