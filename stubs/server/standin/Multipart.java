// Stand-in for the app's REST server, which can't be had here: request-body decoding
// (multipart/form-data with binary file parts, form-urlencoded, JSON objects) into flat parameters.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    private Multipart() {}

    /** One file part of a multipart body. */
    static final class Part {
        final String name, filename, contentType;
        final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** Decoded request body: text parameters and file parts. */
    static final class Body {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=(?:\"([^\"]*)\"|([^;\\s]*))");
    private static final Pattern FILENAME = Pattern.compile("(?i);\\s*filename=(?:\"([^\"]*)\"|([^;\\s]*))");
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(?:\"([^\"]+)\"|([^;\\s]+))");

    /** Decodes query string and body according to the Content-Type header (JSON is the default). */
    static Body decode(String rawQuery, String contentType, byte[] body) {
        Body out = new Body();
        if (rawQuery != null && !rawQuery.isEmpty()) parseForm(rawQuery, out.params);
        String ct = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (body == null || body.length == 0) return out;
        if (ct.contains("multipart/")) {
            parseMultipart(body, contentType, out);
        } else if (ct.contains("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), out.params);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (!parseJson(text, out.params) && text.contains("=")) parseForm(text, out.params);
        }
        return out;
    }

    static boolean parseJson(String text, Map<String, String> into) {
        if (!text.startsWith("{")) return false;
        try {
            JsonObject o = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                if (v == null || v.isJsonNull()) continue;
                into.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    static void parseForm(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException bad) {
                into.put(k, v);
            }
        }
    }

    static void parseMultipart(byte[] body, String contentType, Body out) {
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) return;
        String boundary = bm.group(1) != null ? bm.group(1) : bm.group(2);
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) return;
        pos += first.length;
        while (pos + 1 < body.length) {
            if (body[pos] == '-' && body[pos + 1] == '-') break;          // closing delimiter
            if (body[pos] == '\r' && body[pos + 1] == '\n') pos += 2;
            int end = indexOf(body, next, pos);
            if (end < 0) break;
            int he = indexOf(body, headEnd, pos);
            if (he >= 0 && he <= end) {
                String headers = new String(body, pos, he - pos, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(body, he + 4, end);
                addPart(headers, data, out);
            }
            pos = end + next.length;
        }
    }

    private static void addPart(String headers, byte[] data, Body out) {
        String disposition = null, type = null;
        for (String line : headers.split("\r\n")) {
            int c = line.indexOf(':');
            if (c < 0) continue;
            String h = line.substring(0, c).trim().toLowerCase(Locale.ROOT);
            String v = line.substring(c + 1).trim();
            if (h.equals("content-disposition")) disposition = v;
            else if (h.equals("content-type")) type = v;
        }
        if (disposition == null) return;
        String name = group(NAME.matcher(disposition));
        if (name == null) return;
        String filename = group(FILENAME.matcher(disposition));
        if (filename == null) out.params.put(name, new String(data, StandardCharsets.UTF_8));
        else out.files.put(name, new Part(name, filename, type, data));
    }

    private static String group(Matcher m) {
        if (!m.find()) return null;
        return m.group(1) != null ? m.group(1) : m.group(2);
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
