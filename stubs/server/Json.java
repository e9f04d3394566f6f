// Part of the stand-in for the document-storage server: a tiny JSON writer and reader.
package server;

import java.util.*;

final class Json {
    private final String s;
    private int i;

    private Json(String s) { this.s = s; }

    /** An ordered object from key, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    /** Writes maps, collections, numbers, booleans, null and (as strings) anything else. */
    static String write(Object o) {
        if (o == null || o instanceof Number || o instanceof Boolean) return String.valueOf(o);
        StringBuilder sb = new StringBuilder();
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) sb.append(',').append(write(String.valueOf(e.getKey()))).append(':').append(write(e.getValue()));
            return "{" + (sb.length() > 0 ? sb.substring(1) : "") + "}";
        }
        if (o instanceof Collection) {
            for (Object v : (Collection<?>) o) sb.append(',').append(write(v));
            return "[" + (sb.length() > 0 ? sb.substring(1) : "") + "]";
        }
        for (char c : o.toString().toCharArray())
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        return "\"" + sb + "\"";
    }

    /** Reads a JSON text into Map / List / String / Long / Double / Boolean / null. */
    static Object parse(String text) {
        Json p = new Json(text);
        Object v = p.value();
        if (p.next() != 0) throw new IllegalArgumentException("bad JSON at " + p.i);
        return v;
    }

    /** The next non-blank character (consumed), or 0 at the end. */
    private char next() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i < s.length() ? s.charAt(i++) : 0;
    }

    private Object value() {
        char c = next();
        if (c == '{' || c == '[') {
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> l = new ArrayList<>();
            char end = c == '{' ? '}' : ']';
            if (next() == end) return c == '{' ? m : l;
            i--;
            do {
                if (c == '[') { l.add(value()); continue; }
                if (next() != '"') throw new IllegalArgumentException("bad JSON at " + i);
                String k = string();
                if (next() != ':') throw new IllegalArgumentException("bad JSON at " + i);
                m.put(k, value());
            } while (more(end));
            return c == '{' ? m : l;
        }
        if (c == '"') return string();
        int st = --i;
        while (i < s.length() && "+-.0123456789eEtrufalsn".indexOf(s.charAt(i)) >= 0) i++;
        String w = s.substring(st, i);
        if (w.equals("true") || w.equals("false")) return Boolean.valueOf(w);
        if (w.equals("null")) return null;
        // Any bare word that is not true, false, null or a plain integer goes to Double.valueOf,
        // which accepts forms the JSON standard rejects, such as a leading plus sign or a leading
        // dot, and throws NumberFormatException on other words.
        return w.matches("-?\\d+") ? (Object) Long.valueOf(w) : (Object) Double.valueOf(w);
    }

    /** After a member: true on ',', false on the closing bracket, else an error. */
    private boolean more(char end) {
        char c = next();
        if (c != ',' && c != end) throw new IllegalArgumentException("bad JSON at " + i);
        return c == ',';
    }

    private String string() {
        StringBuilder sb = new StringBuilder();
        for (char c; (c = s.charAt(i++)) != '"'; ) {
            if (c != '\\') { sb.append(c); continue; }
            // An escape the JSON standard does not define, such as a backslash before q, yields
            // the escaped character itself here instead of an error.
            char e = s.charAt(i++);
            if (e == 'u') { sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
            else sb.append(e == 'n' ? '\n' : e == 'r' ? '\r' : e == 't' ? '\t' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
        }
        return sb.toString();
    }
}
