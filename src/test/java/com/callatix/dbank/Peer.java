/*
 * Acts as a second HTTP client of the test server, independent of the app. The constructor posts a
 * login form, keeps the connect.sid value from the reply's cookies and the home folder from its
 * JSON, and every later request sends that cookie. All requests go through open, which writes any
 * body, and read, which turns every status but 200 into an IOException carrying the status and
 * body; fetch is the one path that returns other statuses. Node ids are kept without the workspace
 * prefix, which is added back where a request needs a full reference.
 */
package com.callatix.dbank;

import static java.nio.charset.StandardCharsets.UTF_8;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/** Another client of the stand-in server: a user logged in through its HTTP API with a session of their own, for what
 *  people did outside this app before or during a test, and for reading what the server holds. */
public final class Peer {
    /**
     * PREFIX is stripped from references in replies by bare, and put back before ids in
     * createFolder and upload.
     */
    private static final String FORM = "application/x-www-form-urlencoded", PREFIX = "workspace://SpacesStore/";
    private final String base;
    /**
     * The session cookie's value; null for an anonymous Peer, whose requests then carry no Cookie
     * header.
     */
    private final String sid;
    /** The user's home folder (node id); null without a login. */
    public final String home;

    /** Logs the user in; fails unless the server answers with a session. */
    public Peer(String address, String email, String password) throws IOException {
        // Every API path is appended to this base and sent over HTTPS.
        base = "https://" + address + "/boxpro";
        HttpURLConnection c = open("POST", base + "/app/login", null, FORM,
                form("user[email]", email, "user[pw]", password).getBytes(UTF_8));
        String s = null;
        // Header names are compared ignoring case, and the last connect.sid cookie seen wins.
        // substring(12) skips the 12 characters of "connect.sid=" and stops at the first
        // semicolon, cutting off attributes such as Path.
        for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet())
            if ("set-cookie".equalsIgnoreCase(e.getKey()))
                for (String h : e.getValue()) if (h.startsWith("connect.sid=")) s = h.substring(12, h.indexOf(';'));
        // read throws on any status but 200 before a missing session is reported, so a refused
        // login surfaces as that status and body.
        String reply = new String(read(c), UTF_8);
        if (s == null) throw new IOException("login of " + email + " failed: " + reply);
        sid = s;
        try {
            // The home folder reference is stored bare, so PREFIX + "abc" becomes "abc". A reply
            // without homeFolder becomes an IOException holding the reply.
            home = bare(new JSONObject(reply).getString("homeFolder"));
        } catch (JSONException e) {
            throw new IOException(reply, e);
        }
    }

    private Peer(String address) {
        base = "https://" + address + "/boxpro";
        sid = null;
        home = null;
    }

    /** A client without a session, as the app is before a login. */
    public static Peer anonymous(String address) {
        return new Peer(address);
    }

    /** The session as a Cookie header sends it. */
    public String cookie() {
        return "connect.sid=" + sid;
    }

    /** A request with a JSON body (or none), answered with 200; the reply's text. */
    public String call(String method, String path, String json) throws IOException {
        // A null json sends no body and no Content-Type, since open only writes a body when there
        // is one.
        return new String(send(method, path, "application/json", json == null ? null : json.getBytes(UTF_8)), UTF_8);
    }

    /** A GET answered with 200; the reply's text. */
    public String get(String path) throws IOException {
        return call("GET", path, null);
    }

    /** A GET answered with 200; the reply's bytes (e.g. a file's content). */
    public byte[] bytes(String path) throws IOException {
        // Passes no content type, since no body is sent.
        return send("GET", path, null, null);
    }

    /** A form POST of names and values, answered with 200; the reply's text. */
    public String post(String path, String... namesAndValues) throws IOException {
        return new String(send("POST", path, FORM, form(namesAndValues).getBytes(UTF_8)), UTF_8);
    }

    /** A new folder in the parent folder; its node id. */
    public String createFolder(String parentId, String name) throws Exception {
        String reply = call("POST", "/file/createFolder", new JSONObject()
                .put("alf_destination", PREFIX + parentId).put("prop_cm_name", name).toString());
        // The reply's ref is returned as given, without being passed through bare.
        return new JSONObject(reply).getString("ref");
    }

    /** Uploads one file into the folder (null or "": the home folder) as the client's upload does (multipart, field
     *  "destination" then the file); the new node's id. */
    public String upload(String folderId, String name, byte[] content) throws Exception {
        // The boundary includes nanoTime, so each upload gets a different one.
        String b = "----peer" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The destination part is empty for a null or empty folder, otherwise a full reference:
        // "f1" becomes PREFIX + "f1". The file part follows with the given name as its filename.
        body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"destination\"\r\n\r\n"
                + (folderId == null || folderId.isEmpty() ? "" : PREFIX + folderId)
                + "\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(UTF_8));
        body.write(content);
        // A CRLF ends the content, and the closing boundary ends with two extra dashes.
        body.write(("\r\n--" + b + "--\r\n").getBytes(UTF_8));
        String reply = new String(send("POST", "/upload", "multipart/form-data; boundary=" + b, body.toByteArray()), UTF_8);
        return bare(new JSONObject(reply).getString("nodeRef"));
    }

    /** Makes the user a collaborator of the node in the given role (Previewer ... Collaborator). */
    public void share(String nodeId, String userName, String role) throws Exception {
        // Unlike createFolder, the node id goes into the request without PREFIX.
        call("POST", "/app/appCollaborateManage", new JSONObject().put("nodeRef", nodeId).put("name", userName)
                .put("permission", role).toString());
    }

    public void comment(String nodeId, String text) throws IOException {
        post("/app/commentManage", "docId", nodeId, "comment", text);
    }

    /** The node's comments, as the server lists them. */
    public String comments(String nodeId) throws IOException {
        // The id is URL-encoded so that characters such as & or = in it are not read as query
        // separators.
        return get("/app/commentManage?docId=" + URLEncoder.encode(nodeId, UTF_8));
    }

    /** A GET of a whole URL as a browser sends it (cookies: its Cookie header, or null), answered with 200; the body. */
    public static byte[] download(String url, String cookies) throws IOException {
        return read(open("GET", url, cookies, null, null));
    }

    /** A GET of a whole URL without a session, as a link's recipient sends it; the status and the body's text, whatever
     *  the status. */
    public static String[] fetch(String url) throws IOException {
        HttpURLConnection c = open("GET", url, null, null, null);
        // Element 0 holds the status as text; element 1 holds the body, read from the error stream
        // for statuses of 400 and above.
        return new String[] {String.valueOf(c.getResponseCode()), new String(body(c), UTF_8)};
    }

    private byte[] send(String method, String path, String type, byte[] body) throws IOException {
        // The cookie is only added when there is a session.
        return read(open(method, base + path, sid == null ? null : cookie(), type, body));
    }

    private static HttpURLConnection open(String method, String url, String cookies, String type, byte[] body) throws IOException {
        // Nothing is sent here unless there is a body; for other requests the caller's later
        // getResponseCode sends the request.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (cookies != null) c.setRequestProperty("Cookie", cookies);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            // Closing the stream finishes the request body before the response is read.
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        return c;
    }

    private static byte[] body(HttpURLConnection c) throws IOException {
        // Below 400 the normal stream is read, otherwise the error stream, because
        // HttpURLConnection's getInputStream throws for error statuses.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in.readAllBytes();
        }
    }

    /** The reply's body; anything but 200 fails. */
    private static byte[] read(HttpURLConnection c) throws IOException {
        // The body is read before the status check, so the exception message includes the server's
        // reply text.
        byte[] b = body(c);
        if (c.getResponseCode() != 200) throw new IOException(c.getResponseCode() + " " + new String(b, UTF_8));
        return b;
    }

    private static String form(String... namesAndValues) {
        StringBuilder b = new StringBuilder();
        // The arguments must come in name-value pairs, each URL-encoded: ("a","1","b","2") gives
        // "a=1&b=2".
        for (int i = 0; i < namesAndValues.length; i += 2)
            b.append(i == 0 ? "" : "&").append(URLEncoder.encode(namesAndValues[i], UTF_8)).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], UTF_8));
        return b.toString();
    }

    private static String bare(String ref) {
        // Removes every occurrence of PREFIX, so a full reference becomes its id and a bare id is
        // returned unchanged.
        return ref.replace(PREFIX, "");
    }
}
