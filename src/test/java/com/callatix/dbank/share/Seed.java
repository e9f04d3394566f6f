package com.callatix.dbank.share;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** State that users made before the test, put on the stand-in server through its HTTP API. */
final class Seed {
    final String base;
    final String sid;

    /** Logs in as the given user and keeps the session. */
    Seed(String address, String email, String password) throws Exception {
        base = "http://" + address + "/boxpro";
        HttpURLConnection c = open("POST", "/app/login", null);
        send(c, "application/x-www-form-urlencoded", ("user[email]=" + enc(email) + "&user[pw]=" + enc(password)).getBytes(StandardCharsets.UTF_8));
        String sid = null;
        for (java.util.Map.Entry<String, java.util.List<String>> e : c.getHeaderFields().entrySet())
            if ("Set-Cookie".equalsIgnoreCase(e.getKey()))
                for (String h : e.getValue()) if (h.startsWith("connect.sid=")) sid = h.substring(12, h.indexOf(';'));
        read(c);
        this.sid = sid;
    }

    /** Uploads a file into the folder (null: the home folder) and returns its node id. */
    String upload(String folderId, String name, String content) throws Exception {
        String b = "----seed";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String head = "--" + b + "\r\nContent-Disposition: form-data; name=\"destination\"\r\n\r\n"
                + (folderId == null ? "" : "workspace://SpacesStore/" + folderId) + "\r\n--" + b
                + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n\r\n";
        body.write(head.getBytes(StandardCharsets.UTF_8));
        body.write(content.getBytes(StandardCharsets.UTF_8));
        body.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = open("POST", "/upload", sid);
        send(c, "multipart/form-data; boundary=" + b, body.toByteArray());
        return bare(new JSONObject(read(c)).getString("nodeRef"));
    }

    /** Creates a folder in the home folder and returns its node id. */
    String folder(String homeUser, String name) throws Exception {
        JSONObject o = new JSONObject().put("alf_destination", "workspace://SpacesStore/home-" + homeUser).put("prop_cm_name", name);
        return bare(json("POST", "/file/createFolder", o.toString()).getString("persistedObject"));
    }

    /** Makes the user a collaborator of the node with the given role. */
    void collaborator(String nodeId, String userName, String role) throws Exception {
        HttpURLConnection c = open("POST", "/app/appCollaborateManage", sid);
        send(c, "application/json", new JSONObject().put("nodeRef", nodeId).put("name", userName).put("permission", role).toString().getBytes(StandardCharsets.UTF_8));
        read(c);
    }

    void comment(String nodeId, String text) throws Exception {
        HttpURLConnection c = open("POST", "/app/commentManage", sid);
        send(c, "application/x-www-form-urlencoded", ("docId=" + enc(nodeId) + "&comment=" + enc(text)).getBytes(StandardCharsets.UTF_8));
        read(c);
    }

    /** The comments of a node, as the server lists them. */
    String list(String nodeId) throws Exception {
        return read(open("GET", "/app/commentManage?docId=" + enc(nodeId), sid));
    }

    /** A GET without a session (as a link recipient does); returns the status and the body. */
    static String[] get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        return new String[] {String.valueOf(status), new String(in.readAllBytes(), StandardCharsets.UTF_8)};
    }

    private JSONObject json(String method, String path, String body) throws Exception {
        HttpURLConnection c = open(method, path, sid);
        send(c, "application/json", body.getBytes(StandardCharsets.UTF_8));
        return new JSONObject(read(c));
    }

    private HttpURLConnection open(String method, String path, String sid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (sid != null) c.setRequestProperty("Cookie", "connect.sid=" + sid);
        return c;
    }

    private static void send(HttpURLConnection c, String type, byte[] body) throws Exception {
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
    }

    private static String read(HttpURLConnection c) throws Exception {
        String body = new String((c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(body, 200, c.getResponseCode());
        return body;
    }

    private static String bare(String ref) {
        return ref.replace("workspace://SpacesStore/", "");
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
