// Stand-in for xUtils 2.x com.lidroid.xutils.http.RequestParams (own code written from the app's callers).
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

/**
 * Headers and body of one request. The body is, in this order of precedence: the entity given to
 * setBodyEntity; multipart/form-data when a file was added (string fields first, then the files);
 * a url-encoded form of the string fields; none.
 */
public class RequestParams {
    private final String charset;
    private final List<Header> headers = new ArrayList<>();
    private final List<NameValuePair> bodyParams = new ArrayList<>();
    private final List<Object[]> fileParams = new ArrayList<>();
    private HttpEntity bodyEntity;

    public RequestParams(String charset) {
        this.charset = charset == null ? "UTF-8" : charset;
    }

    public void addHeader(String name, String value) {
        headers.add(new BasicHeader(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, File file) {
        // Files are kept in a list here, so a repeated name sends two file parts, while xUtils
        // keeps them in a map keyed by name.
        fileParams.add(new Object[] {name, file});
    }

    public void setBodyEntity(HttpEntity entity) {
        this.bodyEntity = entity;
    }

    List<Header> headers() {
        return new ArrayList<>(headers);
    }

    /** Built when the request is sent, so later additions to these params do not change it. */
    HttpEntity entity() throws UnsupportedEncodingException {
        if (bodyEntity != null) return bodyEntity;
        if (!fileParams.isEmpty()) return new Multipart(charset, bodyParams, fileParams);
        if (!bodyParams.isEmpty()) return new UrlEncodedFormEntity(new ArrayList<>(bodyParams), charset);
        return null;
    }

    /** multipart/form-data with a known length; files are streamed when written. */
    private static final class Multipart extends AbstractHttpEntity {
        private final List<Object> pieces = new ArrayList<>(); // byte[] or File
        private final long length;

        Multipart(String charset, List<NameValuePair> fields, List<Object[]> files)
                throws UnsupportedEncodingException {
            String boundary = "----xu" + UUID.randomUUID().toString().replace("-", "");
            setContentType("multipart/form-data; boundary=" + boundary);
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (NameValuePair p : fields) {
                write(head, "--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                        + p.getName() + "\"\r\n\r\n");
                byte[] v = (p.getValue() == null ? "" : p.getValue()).getBytes(charset);
                head.write(v, 0, v.length);
                write(head, "\r\n");
            }
            for (Object[] f : files) {
                File file = (File) f[1];
                write(head, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0]
                        + "\"; filename=\"" + file.getName() + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n");
                pieces.add(head.toByteArray());
                pieces.add(file);
                head.reset();
                write(head, "\r\n");
            }
            write(head, "--" + boundary + "--\r\n");
            pieces.add(head.toByteArray());
            long n = 0;
            for (Object o : pieces) n += o instanceof File ? ((File) o).length() : ((byte[]) o).length;
            length = n;
        }

        private static void write(ByteArrayOutputStream out, String s) {
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            out.write(b, 0, b.length);
        }

        @Override public boolean isRepeatable() { return true; }
        @Override public long getContentLength() { return length; }
        @Override public boolean isStreaming() { return false; }

        @Override public InputStream getContent() throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            writeTo(out);
            return new java.io.ByteArrayInputStream(out.toByteArray());
        }

        /**
         * No upload progress is reported while writing, while xUtils's multipart entity feeds
         * onLoading with isUploading set.
         */
        @Override public void writeTo(OutputStream out) throws IOException {
            byte[] buf = new byte[8192];
            for (Object o : pieces) {
                if (o instanceof byte[]) {
                    out.write((byte[]) o);
                    continue;
                }
                try (InputStream in = new FileInputStream((File) o)) {
                    for (int r; (r = in.read(buf)) != -1; ) out.write(buf, 0, r);
                }
            }
            out.flush();
        }
    }
}
