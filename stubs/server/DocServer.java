// Part of the stand-in for the document-storage server: the HTTP front (routes, sessions, uploads, previews, share pages).
package server;

import static java.nio.charset.StandardCharsets.UTF_8;
import static server.Store.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves the client's API under /boxpro (the same paths also work without it, e.g. /upload) on 127.0.0.1, over https
 * with the self-signed certificate for 127.0.0.1 in stubs/server/docserver.p12 (password "docserver"), which the
 * tests trust through javax.net.ssl.trustStore.
 * Run from the project root so that stubs/server/users.txt is found, or pass -Ddocserver.users=FILE.
 */
public final class DocServer {
    private static final SecureRandom RND = new SecureRandom();
    private static final Set<String> IMAGES = Set.of("bmp", "gif", "jpg", "jpeg", "png", "svg", "tif", "tiff", "psd", "webp");
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    final Store store;
    private final Map<String, String> sessions = new HashMap<>(), lastCollabNode = new HashMap<>(); // sid -> user / node
    volatile boolean log;

    /** Sent as the given HTTP status with {"error": message}. */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    private static final class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        final List<String[]> headers = new ArrayList<>();
        Reply(Object json) { body = Json.write(json).getBytes(UTF_8); }
        Reply(byte[] b, String type) { body = b; this.type = type; }
    }

    private static final class Req {
        String method, path, prefix, sid;
        Map<String, String> query;
        byte[] body;
        User user;
    }

    private DocServer(int port, File dataDir) throws IOException {
        File users = new File(System.getProperty("docserver.users", "stubs/server/users.txt"));
        if (!users.isFile()) throw new IOException("users file not found: " + users.getAbsolutePath());
        store = new Store(dataDir, users);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls(new File("stubs/server/docserver.p12"))));
        http = https;
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** A server-side TLS context with the key and certificate in this PKCS12 keystore (password "docserver"). */
    public static SSLContext tls(File keystore) throws IOException {
        char[] pass = "docserver".toCharArray();
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(kmf.getKeyManagers(), null, null);
            return c;
        } catch (GeneralSecurityException e) {
            throw new IOException("keystore " + keystore.getAbsolutePath() + ": " + e, e);
        }
    }

    /** args: port [dataDir]; without a data folder a fresh temporary one is used. */
    public static void main(String[] args) throws IOException {
        File dir = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("docserver").toFile();
        DocServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, dir);
        s.log = true;
        System.out.println("document server stand-in on https://127.0.0.1:" + s.port() + "/boxpro (data in " + dir + ")");
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port). */
    public static DocServer start(int port, File dataDir) throws IOException {
        DocServer s = new DocServer(port, dataDir);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        Reply rep;
        try (InputStream in = ex.getRequestBody()) {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.body = in.readAllBytes();
            String p = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            r.prefix = p.startsWith("/boxpro/") || p.equals("/boxpro") ? "/boxpro" : "";
            p = p.substring(r.prefix.length());
            r.path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p.isEmpty() ? "/" : p;
            r.query = form(ex.getRequestURI().getRawQuery());
            r.sid = cookie(String.join(";", ex.getRequestHeaders().getOrDefault("Cookie", List.of())));
            synchronized (store) {
                r.user = store.users.get(sessions.get(r.sid));
                rep = route(r);
            }
        } catch (Fail f) {
            rep = new Reply(Json.obj("error", f.getMessage()));
            rep.status = f.status;
        } catch (RuntimeException e) {
            e.printStackTrace();
            rep = new Reply(Json.obj("error", "bad request: " + e));
            rep.status = 400;
        }
        if (log) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + rep.status);
        ex.getResponseHeaders().set("Content-Type", rep.type);
        for (String[] h : rep.headers) ex.getResponseHeaders().add(h[0], h[1]);
        ex.sendResponseHeaders(rep.status, rep.body.length); // an empty body goes chunked: never "Content-Length: 0"
        try (OutputStream out = ex.getResponseBody()) { out.write(rep.body); }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty())
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        return m;
    }

    /** connect.sid out of a Cookie header or the upload's "cookie" field (the last one: the client may append copies). */
    private static String cookie(String s) {
        int i = s.lastIndexOf("connect.sid=");
        return i < 0 ? null : s.substring(i + 12).split("[;\\s]")[0];
    }

    /** The request body as a map: a JSON object, a JSON array (under "items"), or a url-encoded form. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(Req r) {
        String s = new String(r.body, UTF_8).trim();
        if (s.startsWith("{")) return (Map<String, Object>) Json.parse(s);
        return s.startsWith("[") ? Json.obj("items", Json.parse(s)) : new LinkedHashMap<>(form(s));
    }

    /** A body value as text ("" if absent); for an array, its first element. */
    private static String str(Map<String, Object> m, String k) {
        List<Object> l = list(m.get(k));
        return l.isEmpty() || l.get(0) == null ? "" : l.get(0).toString().trim();
    }

    private static List<Object> list(Object v) {
        return v == null ? new ArrayList<>() : v instanceof Collection ? new ArrayList<>((Collection<?>) v) : new ArrayList<>(List.of(v));
    }

    /** For a map, its value under key a (else b); anything else as it is. */
    private static Object pick(Object v, String a, String b) {
        if (!(v instanceof Map)) return v;
        Map<?, ?> m = (Map<?, ?>) v;
        return m.get(a) != null ? m.get(a) : m.get(b);
    }

    /** The node id of a path such as /api/node/workspace/SpacesStore/<id>/content/abc. */
    private static String pathId(String path, String prefix) {
        return bare(URLDecoder.decode(path.substring(prefix.length()).replace("+", "%2B"), UTF_8));
    }

    private static String ext(String name) { return name.substring(name.lastIndexOf('.') + 1).toLowerCase(); }

    private static String mime(String name) {
        String t = URLConnection.guessContentTypeFromName(name);
        return t == null ? "application/octet-stream" : t.startsWith("text/") ? t + "; charset=utf-8" : t;
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); }

    private static String random(int n, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(alphabet.charAt(RND.nextInt(alphabet.length())));
        return sb.toString();
    }

    private static Reply ok(Object... kv) { return new Reply(Json.obj(kv)); }

    private byte[] read(Node n) {
        try {
            return store.content(n).isFile() ? Files.readAllBytes(store.content(n).toPath()) : new byte[0];
        } catch (IOException e) {
            throw new Fail(500, "cannot read " + n.name);
        }
    }

    private static String name(String n) {
        if (n.isEmpty() || n.contains("/") || n.contains("\\")) throw new Fail(400, "invalid name: " + n);
        return n;
    }

    // ---- routing ----

    private Reply route(Req r) {
        String p = r.path;
        switch (p) {
            case "/app/login": return login(r);
            case "/appCreateCode": return createCode(r);
            case "/appChangePass": return changePass(r);
            case "/preview": return new Reply(PREVIEW_PAGE.getBytes(UTF_8), "text/html; charset=utf-8");
            case "/upload": return upload(r);
            default:
        }
        if (p.startsWith("/p/")) return sharePage(r);
        User u = r.user;
        if (u == null) throw new Fail(401, "not logged in");
        if (p.startsWith("/app/file/listAll/") || p.startsWith("/app/file/listIn/")) {
            boolean all = p.startsWith("/app/file/listAll/");
            Node n = store.need(pathId(p, all ? "/app/file/listAll/" : "/app/file/listIn/"), u, PREVIEW);
            List<Node> l = store.children(n);
            if (all && n == store.homeOf(u)) l.addAll(store.sharedWith(u)); // plus what others shared with me
            return new Reply(store.nodeList(l, u));
        }
        if (p.startsWith("/api/ucap/node/") && p.contains("/thumbnails/")) return preview(store.need(pathId(p, "/api/ucap/node/"), u, PREVIEW));
        if (p.startsWith("/api/ucap/node/")) return new Reply(store.nodeJson(store.find(pathId(p, "/api/ucap/node/"), u, true), u));
        if (p.startsWith("/api/node/")) {
            boolean thumb = p.contains("/thumbnails/");
            Node n = store.need(pathId(p, "/api/node/"), u, thumb ? PREVIEW : DOWNLOAD);
            if (n.folder || thumb && !IMAGES.contains(ext(n.name))) throw new Fail(404, "no content for " + n.name);
            return new Reply(read(n), mime(n.name));
        }
        if (p.startsWith("/file/change/")) return rename(r, pathId(p, "/file/change/"));
        if (p.startsWith("/file/move/")) return move(r, pathId(p, "/file/move/"));
        switch (p) {
            case "/messageManage": return r.method.equals("GET") ? messages(u) : uploadBatch(r);
            case "/messageCount": return ok("messageCount", store.msgs.stream().filter(x -> x.to.equals(u.userName) && !x.read).count());
            case "/app/tenantManage": return tenant(r);
            case "/app/commentManage": return comments(r);
            case "/app/appCollaborateManage": return collaborators(r);
            case "/app/collaborate": { // what I shared, wherever it is
                List<Object> out = new ArrayList<>();
                for (Node n : store.nodes.values())
                    if (n.parent != null && store.live(n) && (store.home(n) == u || u.userName.equals(n.creator)) && (!n.collabs.isEmpty() || n.published)) {
                        Map<String, Object> o = store.nodeJson(n, u);
                        o.put("direct", "to");
                        out.add(o);
                    }
                return new Reply(out);
            }
            case "/shortName": {
                String k;
                do k = random(8, "abcdefghijkmnpqrstuvwxyz23456789"); while (store.shares.containsKey(k) || store.reserved.containsKey(k));
                store.reserved.put(k, u.userName);
                return ok("shortNames", List.of(k));
            }
            case "/publishManage": return publish(r);
            case "/file/createFolder": return createFolder(r);
            case "/file/delete": return delete(r);
            default: throw new Fail(404, "no such endpoint: " + r.prefix + p);
        }
    }

    // ---- account, members, messages ----

    private Reply login(Req r) {
        Map<String, Object> b = body(r);
        User u = store.userByLogin(str(b, "user[email]"));
        if (u == null || u.password == null || !u.password.equals(str(b, "user[pw]"))) return ok("error", "wrong account or password");
        String sid = random(32, "0123456789abcdef");
        sessions.put(sid, u.userName);
        Reply rep = ok("quota", "10GB", "sizeCurrent", size(store.used(u)), "homeFolder", PREFIX + store.homeOf(u).id,
                "ticket", "TICKET_" + sid.substring(0, 16), "name", u.firstName, "isTenantAdmin", u.admin, "userName", u.userName,
                "email", u.email, "isMailBound", !u.email.isEmpty(), "isMobileBound", !u.mobile.isEmpty(), "sendmail", u.email, "mobile", u.mobile);
        rep.headers.add(new String[] {"Set-Cookie", "connect.sid=" + sid + "; Path=/"});
        rep.headers.add(new String[] {"Set-Cookie", "ucap_dm=" + u.tenant + "; Path=/"});
        return rep;
    }

    /** "Sends" an SMS (printed on stdout, readable through smsCode); the reply does not carry the code, changePass checks it. */
    private Reply createCode(Req r) {
        String phone = str(body(r), "telephone");
        User u = store.userByLogin(phone);
        if (u == null || !phone.equals(u.mobile)) return ok("error", "no account with this phone number");
        String code = random(6, "0123456789");
        store.codes.put(phone, new String[] {code, String.valueOf(System.currentTimeMillis() + 600_000)});
        System.out.println("[sms to " + phone + "] verification code " + code);
        return ok();
    }

    /** The code of the last SMS sent to this phone and not yet used, as its owner reads it; null if none. */
    public String smsCode(String phone) {
        synchronized (store) {
            String[] c = store.codes.get(phone);
            return c == null ? null : c[0];
        }
    }

    private Reply changePass(Req r) {
        Map<String, Object> b = body(r);
        String phone = str(b, "telephone"), np = str(b, "newPass"), msg = null;
        String[] c = store.codes.get(phone);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis() || !c[0].equals(str(b, "code"))) msg = "wrong or expired verification code";
        else if (!np.equals(str(b, "rePass"))) msg = "the two passwords differ";
        else if (np.length() < 6 || np.contains(" ")) msg = "the password needs 6 or more characters and no spaces";
        if (msg != null) return ok("isCheckCode", false, "msg", msg);
        store.codes.remove(phone);
        store.userByLogin(phone).password = np;
        return ok("isCheckCode", true);
    }

    private Reply tenant(Req r) {
        User u = r.user;
        if ("true".equals(r.query.get("users"))) {
            List<Object> l = new ArrayList<>();
            for (User t : store.users.values()) if (t.tenant.equals(u.tenant)) l.add(userJson(t));
            return new Reply(l);
        }
        if ("true".equals(r.query.get("getUser"))) return new Reply(userJson(member(u, r.query.get("userName"))));
        Map<String, Object> b = body(r);
        String first = str(b, "firstName");
        if (first.length() < 2) return ok("error", "a name of at least 2 characters is required");
        if ("true".equals(r.query.get("createUser"))) {
            if (!u.admin) return ok("error", "only the tenant administrator can add members");
            String mobile = str(b, "mobile").replaceAll("[^0-9]", "").replaceFirst("^86(?=1\\d{10}$)", "");
            if (mobile.length() < 5) return ok("error", "invalid mobile number");
            if (store.userByLogin(mobile) != null) return ok("error", "this mobile number is already a member");
            User n = new User();
            n.tenant = u.tenant; n.userName = "u" + mobile; n.email = ""; n.mobile = mobile; n.group = "";
            n.firstName = first; // no password yet: the member sets one through the SMS code flow (createCode, then changePass)
            store.addUser(n);
            store.notifyTenant(u, 401, first, u.firstName + " added member " + first);
            return new Reply(userJson(n));
        }
        if (!"true".equals(r.query.get("modifyUser"))) throw new Fail(400, "unknown tenantManage request");
        User t = member(u, str(b, "userName"));
        if (t != u && !u.admin) return ok("error", "not permitted");
        t.firstName = first;
        store.notifyTenant(u, 403, first, u.firstName + " renamed member " + t.userName + " to " + first);
        return new Reply(userJson(t));
    }

    /** A user of my tenant by userName, e-mail, mobile or display name. */
    private User member(User me, String key) {
        User t = store.userByLogin(key);
        for (User x : store.users.values()) if (t == null && x.firstName.equals(key) && x.tenant.equals(me.tenant)) t = x;
        if (t == null || !t.tenant.equals(me.tenant)) throw new Fail(404, "no such member: " + key);
        return t;
    }

    private Reply messages(User u) {
        List<Object> l = new ArrayList<>();
        for (int i = store.msgs.size() - 1; i >= 0; i--) {
            Msg m = store.msgs.get(i);
            if (m.to.equals(u.userName)) { m.read = true; l.add(store.msgJson(m)); }
        }
        return new Reply(l);
    }

    /** The client's summary of a finished upload batch. Uploads are announced as they arrive, so this only counts known ones. */
    private Reply uploadBatch(Req r) {
        int known = 0;
        for (Object f : list(body(r).get("files"))) if (store.nodes.containsKey(bare(String.valueOf(pick(f, "nodeRef", "nodeRef"))))) known++;
        return ok("docCount", known);
    }

    // ---- files ----

    private Reply upload(Req r) {
        Map<String, String> fields = new HashMap<>();
        List<String> names = new ArrayList<>();
        List<byte[]> data = new ArrayList<>();
        multipart(r.body, fields, names, data);
        User u = r.user != null ? r.user : store.users.get(sessions.get(cookie(fields.getOrDefault("cookie", ""))));
        if (u == null) throw new Fail(401, "not logged in");
        String dest = fields.getOrDefault("destination", "");
        Node folder = bare(dest).isEmpty() ? store.homeOf(u) : store.need(dest, u, UPLOAD);
        if (!folder.folder) throw new Fail(400, folder.name + " is not a folder");
        if (names.isEmpty()) throw new Fail(400, "no file part");
        Reply rep = null;
        for (int i = 0; i < names.size(); i++) {
            String fn = name(names.get(i).substring(Math.max(names.get(i).lastIndexOf('/'), names.get(i).lastIndexOf('\\')) + 1).trim());
            Node n = store.child(folder, fn);
            if (n != null && n.folder) throw new Fail(409, "a folder named " + fn + " exists");
            if (n == null) n = store.create(folder, fn, false, u);
            else if (store.level(u, n) < WRITE) throw new Fail(403, "cannot replace " + fn);
            else n.ver++; // same name: a new version of that document
            try {
                Files.write(store.content(n).toPath(), data.get(i));
            } catch (IOException e) {
                throw new Fail(500, "cannot store " + fn);
            }
            n.size = data.get(i).length;
            n.modified = store.now();
            n.modifier = u.userName;
            store.notify(store.audience(n, u), u, 101, n.name, n, null, u.firstName + " uploaded " + n.name + " to " + folder.name);
            rep = ok("nodeRef", PREFIX + n.id, "parent", PREFIX + folder.id, "modified", iso(n.modified), "name", n.name, "size", n.size);
        }
        return rep;
    }

    /** Splits a multipart/form-data body into text fields and file parts (file name, bytes). */
    private static void multipart(byte[] body, Map<String, String> fields, List<String> names, List<byte[]> data) {
        String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
        Matcher bm = Pattern.compile("^--([^\\r\\n]+)\\r\\n").matcher(text);
        if (!bm.find()) throw new Fail(400, "expected multipart/form-data");
        String delim = "\r\n--" + bm.group(1);
        Pattern nameP = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\""), fileP = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");
        for (int pos = bm.end(), hEnd, next; (hEnd = text.indexOf("\r\n\r\n", pos)) >= 0 && (next = text.indexOf(delim, hEnd)) >= 0; pos = next + delim.length() + 2) {
            String disp = "";
            for (String h : new String(body, pos, hEnd - pos, UTF_8).split("\r\n")) if (h.toLowerCase().startsWith("content-disposition:")) disp = h.substring(20).trim();
            byte[] part = Arrays.copyOfRange(body, hEnd + 4, next);
            Matcher nm = nameP.matcher(disp), fm = fileP.matcher(disp);
            if (fm.find()) { names.add(fm.group(1)); data.add(part); }
            else if (nm.find()) fields.put(nm.group(1), new String(part, UTF_8));
            if (text.startsWith("--", next + delim.length())) break;
        }
    }

    private Reply createFolder(Req r) {
        Map<String, Object> b = body(r);
        Node parent = store.need(str(b, "alf_destination"), r.user, UPLOAD);
        String name = name(str(b, "prop_cm_name"));
        if (!parent.folder || store.child(parent, name) != null) throw new Fail(409, name + " already exists or no folder to put it in");
        Node n = store.create(parent, name, true, r.user);
        n.desc = str(b, "prop_cm_description");
        Map<String, Object> o = store.nodeJson(n, r.user);
        o.put("persistedObject", PREFIX + n.id);
        return new Reply(o);
    }

    private Reply rename(Req r, String id) {
        Node n = store.need(id, r.user, WRITE);
        Map<String, Object> b = body(r);
        if (n.parent == null) throw new Fail(403, "the home folder cannot be renamed");
        if (b.get("prop_cm_name") != null) {
            String name = name(str(b, "prop_cm_name"));
            Node other = store.child(store.parent(n), name);
            if (other != null && other != n) throw new Fail(409, name + " already exists");
            n.name = name;
        }
        if (b.get("prop_cm_description") != null) n.desc = str(b, "prop_cm_description");
        n.modified = store.now();
        n.modifier = r.user.userName;
        return new Reply(store.nodeJson(n, r.user));
    }

    /** parentId is ignored (the client's value is unreliable). A deleted node goes to the recycle bin. */
    private Reply delete(Req r) {
        List<Node> l = new ArrayList<>();
        for (Object ref : list(body(r).get("nodeRef"))) l.add(store.need(String.valueOf(ref), r.user, MANAGE));
        if (l.isEmpty() || l.stream().anyMatch(n -> n.parent == null)) throw new Fail(400, "nothing to delete (a home folder cannot be deleted)");
        List<String> ids = new ArrayList<>();
        for (Node n : l) {
            store.notify(store.audience(n, r.user), r.user, 104, n.name, n, null, r.user.firstName + " deleted " + n.name);
            n.deleted = true;
            n.modified = store.now();
            ids.add(PREFIX + n.id);
        }
        return ok("deleted", ids);
    }

    /** The body's form is not known: a key naming a destination/target means "move <id> there"; else body nodes go into folder <id>, or <id> into the one folder named. */
    private Reply move(Req r, String id) {
        User u = r.user;
        Node at = store.find(id, u, false), target = null;
        List<Node> items = new ArrayList<>();
        for (Map.Entry<String, Object> e : body(r).entrySet())
            for (Object v : list(e.getValue())) {
                Node n;
                try { n = store.find(String.valueOf(pick(v, "nodeRef", "fileName")), u, false); } catch (Fail f) { continue; }
                if (e.getKey().toLowerCase().matches(".*(dest|target).*")) target = n;
                else if (n != at && !items.contains(n)) items.add(n);
            }
        if (target != null) items = List.of(at);
        else if (at.folder && !items.isEmpty()) target = at;
        else if (items.size() == 1 && items.get(0).folder) { target = items.get(0); items = List.of(at); }
        else throw new Fail(400, "cannot tell what to move where");
        if (!target.folder || store.level(u, target) < UPLOAD) throw new Fail(403, "cannot move into " + target.name);
        for (Node n : items) {
            if (store.level(u, n) < WRITE || n.parent == null) throw new Fail(403, "cannot move " + n.name);
            for (Node x = target; x != null; x = store.parent(x)) if (x == n) throw new Fail(400, "cannot move a folder into itself");
            Node other = store.child(target, n.name);
            if (other != null && other != n) throw new Fail(409, n.name + " already exists in " + target.name);
        }
        for (Node n : items) { n.parent = target.id; n.modified = store.now(); n.modifier = u.userName; }
        return ok("moved", items.size(), "destination", PREFIX + target.id);
    }

    /** The in-app preview file: the stored bytes (a PDF preview of a PDF is the file itself; other documents are served as they are). */
    private Reply preview(Node n) {
        if (n.folder) throw new Fail(400, n.name + " is a folder");
        return new Reply(read(n), mime(n.name));
    }

    // ---- comments, collaborators, share links ----

    private Reply comments(Req r) {
        User u = r.user;
        if (r.method.equals("GET")) {
            List<Object> l = new ArrayList<>();
            for (Comment c : store.need(String.valueOf(r.query.get("docId")), u, PREVIEW).comments) l.add(store.commentJson(c));
            return new Reply(l);
        }
        Map<String, Object> b = body(r);
        if (str(b, "comment").isEmpty()) return ok("error", "empty comment");
        Node n = store.need(str(b, "docId"), u, PREVIEW);
        Comment c = new Comment();
        c.user = u.userName; c.text = str(b, "comment"); c.created = store.now();
        n.comments.add(c);
        store.notify(store.audience(n, u), u, 301, n.name, n, c.text, u.firstName + " commented on " + n.name);
        return new Reply(store.commentJson(c));
    }

    /**
     * GET lists a node's collaborators. POST adds or changes them, PUT with type "delete" (or no permission) removes them.
     * The node: body nodeRef/docId/collaborator, else that of a record id "<nodeId>:<name>", else this session's last listed one.
     * The names: body name, or users/userNames/names (strings or objects with userName). Permission: English or label.
     */
    private Reply collaborators(Req r) {
        User u = r.user;
        if (r.method.equals("GET")) {
            Node n = store.need(String.valueOf(r.query.get("nodeRef")), u, PREVIEW);
            lastCollabNode.put(r.sid, n.id);
            return new Reply(store.collabList(n));
        }
        Map<String, Object> b = body(r);
        String rec = str(b, "id");
        Set<Object> names = new LinkedHashSet<>();
        Node n = null;
        for (String k : List.of("nodeRef", "docId", "collaborator")) // the client sends its folder ref as "collaborator"
            if (n == null && !str(b, k).isEmpty()) try { n = store.find(str(b, k), u, false); } catch (Fail f) { /* try the next */ }
        if (n == null && rec.contains(":") && store.nodes.containsKey(rec.substring(0, rec.indexOf(':')))) {
            n = store.find(rec.substring(0, rec.indexOf(':')), u, false);
            names.add(rec.substring(rec.indexOf(':') + 1));
        }
        if (n == null && lastCollabNode.containsKey(r.sid)) n = store.find(lastCollabNode.get(r.sid), u, false);
        if (n == null) throw new Fail(400, "which node? send nodeRef");
        if (store.level(u, n) < MANAGE) throw new Fail(403, "not permitted to manage collaborators of " + n.name);
        for (String k : List.of("name", "users", "userNames", "names")) for (Object v : list(b.get(k))) names.add(pick(v, "userName", "name"));
        names.removeIf(v -> !(v instanceof String));
        if (names.isEmpty()) throw new Fail(400, "no collaborator named");
        boolean remove = r.method.equals("PUT") && (b.get("permission") == null || str(b, "type").equals("delete"));
        User owner = store.home(n);
        for (Object o : names) {
            User t = store.users.get(o);
            Collab c = n.collabs.get(o);
            if (remove) {
                if (c == null) throw new Fail(404, o + " is not a collaborator of " + n.name);
                n.collabs.remove(o);
                if (t != null) store.notify(List.of(t), u, 203, n.name, n, null, u.firstName + " removed you from " + n.name);
                continue;
            }
            if (!o.equals(GROUP) && (t == null || !t.tenant.equals(owner.tenant) || t == owner)) throw new Fail(400, "cannot add " + o + " as collaborator");
            if (c == null) {
                c = new Collab();
                c.name = (String) o;
                c.created = store.now();
                n.collabs.put(c.name, c);
            }
            c.role = role(b.get("permission"));
            List<User> to = new ArrayList<>();
            for (User x : store.users.values()) if (x == t || t == null && x.tenant.equals(owner.tenant) && x != u) to.add(x);
            store.notify(to, u, 201, n.name, n, ROLES[c.role], u.firstName + " shared " + n.name + " with you as " + ROLES[c.role]);
        }
        return new Reply(store.collabList(n));
    }

    /** A share link's second step (after shortName reserved its key): each file by its nodeRef (else its fileName). */
    private Reply publish(Req r) {
        User u = r.user;
        Map<String, Object> b = body(r);
        String key = str(b, "shortName");
        if (!u.userName.equals(store.reserved.get(key))) throw new Fail(400, "unknown short name: " + key);
        Share s = new Share();
        s.key = key;
        s.owner = u.userName;
        for (Object f : list(b.get("files"))) {
            s.nodes.add(store.need(String.valueOf(pick(f, "nodeRef", "fileName")), u, DOWNLOAD).id);
        }
        if (s.nodes.isEmpty()) throw new Fail(400, "nothing to share");
        store.reserved.remove(key);
        store.shares.put(key, s);
        for (String id : s.nodes) {
            Node n = store.nodes.get(id);
            n.published = true;
            store.notify(store.audience(n, u), u, 102, n.name, n, null, u.firstName + " shared " + n.name + " by public link");
        }
        return ok("shortName", key, "url", r.prefix + "/p/" + key, "files", s.nodes.size());
    }

    /** Public, no session: /p/<key> lists the shared items, /p/<key>/<id>[/<name>] lists a shared folder or sends a file. */
    private Reply sharePage(Req r) {
        String[] seg = r.path.split("/");
        Share s = store.shares.get(seg[2]);
        if (s == null) throw new Fail(404, "no such share link");
        List<Node> items = new ArrayList<>();
        String title = "Shared files";
        if (seg.length > 3) {
            Node n = store.nodes.get(seg[3]), x = n;
            while (x != null && !s.nodes.contains(x.id)) x = store.parent(x);
            if (x == null || !store.live(n)) throw new Fail(404, "not in this share");
            if (!n.folder) {
                Reply rep = new Reply(read(n), mime(n.name));
                rep.headers.add(new String[] {"Content-Disposition", "attachment; filename*=UTF-8''" + URLEncoder.encode(n.name, UTF_8).replace("+", "%20")});
                return rep;
            }
            title = n.name;
            items = store.children(n);
        } else {
            for (String id : s.nodes) if (store.live(store.nodes.get(id))) items.add(store.nodes.get(id));
        }
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(esc(title)).append("</title></head><body><h1>").append(esc(title)).append("</h1><p>Shared by ").append(esc(store.users.get(s.owner).firstName)).append("</p><ul>");
        for (Node n : items)
            h.append("<li><a href=\"").append(r.prefix).append("/p/").append(s.key).append('/').append(n.id)
                    .append(n.folder ? "" : "/" + URLEncoder.encode(n.name, UTF_8).replace("+", "%20")).append("\">").append(esc(n.name))
                    .append(n.folder ? "/</a>" : "</a> (" + n.size + " bytes)").append("</li>");
        return new Reply(h.append("</ul></body></html>").toString().getBytes(UTF_8), "text/html; charset=utf-8");
    }

    /** The spreadsheet preview page. The node id follows '#', which the server never sees; the page fetches and tabulates it. */
    private static final String PREVIEW_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>Preview</title>"
            + "<style>table{border-collapse:collapse}td{border:1px solid #bbb;padding:2px 6px}</style></head>"
            + "<body><div id=\"out\">Loading...</div><script>\n"
            + "var id=decodeURIComponent(location.hash.substring(1)).split('SpacesStore/').pop();\n"
            + "var out=document.getElementById('out'),x=new XMLHttpRequest();\n"
            + "x.open('GET',location.pathname.replace(/\\/preview$/,'')+'/api/node/workspace/SpacesStore/'+id+'/content/abc');\n"
            + "x.onload=function(){var t=x.responseText;\n"
            + " if(x.status!=200||/[\\x00-\\x08]/.test(t.substring(0,1024))){out.textContent='No preview for this file ('+x.status+').';return;}\n"
            + " var sep=t.indexOf('\\t')>=0?'\\t':',',h='<table>';\n"
            + " t.split(/\\r?\\n/).forEach(function(l){if(!l)return;h+='<tr>'+l.split(sep).map(function(c){\n"
            + "  return '<td>'+c.replace(/&/g,'&amp;').replace(/</g,'&lt;')+'</td>';}).join('')+'</tr>';});\n"
            + " out.innerHTML=h+'</table>';};\n"
            + "x.onerror=function(){out.textContent='No preview for this file.';};x.send();\n"
            + "</script></body></html>";
}
