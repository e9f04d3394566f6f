package com.callatix.dbank.collab;

import static java.nio.charset.StandardCharsets.UTF_8;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Another person's client: a user logged in to the stand-in server through its HTTP API, with their own session. */
public final class Peer {
    private final String base;
    private final String sid;

    public Peer(String address, String email, String password) throws IOException {
        base = "http://" + address + "/boxpro";
        HttpURLConnection c = open("POST", "/app/login", "application/x-www-form-urlencoded",
                "user%5Bemail%5D=" + URLEncoder.encode(email, "UTF-8") + "&user%5Bpw%5D=" + URLEncoder.encode(password, "UTF-8"), null);
        String s = null;
        for (java.util.Map.Entry<String, java.util.List<String>> e : c.getHeaderFields().entrySet())
            if ("set-cookie".equalsIgnoreCase(e.getKey()))
                for (String h : e.getValue()) if (h.startsWith("connect.sid=")) s = h.substring(12, h.indexOf(';'));
        read(c);
        if (s == null) throw new IOException("login of " + email + " failed");
        sid = s;
    }

    private HttpURLConnection open(String method, String path, String type, String body, String session) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (session != null) c.setRequestProperty("Cookie", "connect.sid=" + session);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(UTF_8));
            }
        }
        return c;
    }

    private static String read(HttpURLConnection c) throws IOException {
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            String text = new String(in.readAllBytes(), UTF_8);
            if (status != 200) throw new IOException(status + " " + text);
            return text;
        }
    }

    /** A request with a JSON body (or none), answered with 200; the reply's text. */
    public String call(String method, String path, String json) throws IOException {
        return read(open(method, path, "application/json", json, sid));
    }

    public String createFolder(String parentId, String name) throws Exception {
        String reply = call("POST", "/file/createFolder", new JSONObject()
                .put("alf_destination", "workspace://SpacesStore/" + parentId).put("prop_cm_name", name).toString());
        return new JSONObject(reply).getString("ref");
    }

    /** Uploads one file into the folder, as the client's upload does (multipart, field "destination" then the file). */
    public String upload(String folderId, String name, byte[] content) throws IOException {
        String b = "----peer" + System.nanoTime();
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"destination\"\r\n\r\nworkspace://SpacesStore/" + folderId
                + "\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(UTF_8));
        body.write(content);
        body.write(("\r\n--" + b + "--\r\n").getBytes(UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(base.substring(0, base.length() - 7) + "/upload").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Cookie", "connect.sid=" + sid);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toByteArray());
        }
        return read(c);
    }
}
