// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
// registry serves here. This is the in-process "server": one synchronized JSON-like tree shared by
// every reference, plus the registry of value listeners. Writes store deep copies (maps, String,
// Boolean, Long, Double - a whole-number double becomes Long, as in JSON; POJOs go through
// Gson), and after every write each live listener whose watched value changed is sent a fresh
// snapshot on the Android main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class DatabaseTree {
    static final Gson GSON = new Gson();

    /**
     * Key order of the real service: keys that are canonical 32-bit integers come first, in
     * numeric order, then all other keys in plain string order.
     */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a);
            Integer ib = asInt(b);
            if (ia != null && ib != null) return Integer.compare(ia, ib);
            if (ia != null) return -1;
            if (ib != null) return 1;
            return a.compareTo(b);
        }
    };

    private static final Object LOCK = new Object();
    /** null, a leaf (String/Boolean/Long/Double) or a non-empty TreeMap ordered by KEY_ORDER. */
    private static Object root;
    private static final List<Registration> registrations = new ArrayList<>();

    private DatabaseTree() {
    }

    private static Integer asInt(String s) {
        if (s.isEmpty() || s.length() > 11) return null;
        if (!s.matches("0|-?[1-9][0-9]*")) return null;
        long v = Long.parseLong(s);
        if (v < Integer.MIN_VALUE || v > Integer.MAX_VALUE) return null;
        return (int) v;
    }

    // ------------------------------------------------------------------ paths and keys

    static List<String> splitPath(String path) {
        List<String> out = new ArrayList<>();
        if (path == null) throw new IllegalArgumentException("path must not be null");
        for (String seg : path.split("/")) {
            if (seg.isEmpty()) continue;
            checkKey(seg);
            out.add(seg);
        }
        return out;
    }

    static void checkKey(String key) {
        if (key.isEmpty()) throw new IllegalArgumentException("Empty key");
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '/' || c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c < 0x20 || c == 0x7f) {
                // Invalid keys throw IllegalArgumentException in this stub, unlike the real
                // client, which throws DatabaseException for an invalid path or key.
                throw new IllegalArgumentException("Invalid key: " + key
                        + " (keys must not contain '/', '.', '#', '$', '[', ']' or control characters)");
            }
        }
    }

    // ------------------------------------------------------------------ turning values into tree data

    /** Deep copy of a caller's value into tree form; null means "no data". */
    static Object normalize(Object v) {
        if (v == null) return null;
        if (v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte) {
            return ((Number) v).longValue();
        }
        if (v instanceof Double) return fromDouble((Double) v);
        if (v instanceof Float) return fromDouble(Double.parseDouble(v.toString()));
        if (v instanceof Number) return fromNumber((Number) v);
        if (v instanceof Character) return v.toString();
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v instanceof JsonElement) return fromJson((JsonElement) v);
        if (v instanceof Map) {
            TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                // This stub turns any map key into text, so an Integer key 1 is stored as "1",
                // unlike the real client, which accepts only maps with String keys and throws for
                // any other key type.
                String key = String.valueOf(e.getKey());
                checkKey(key);
                Object child = normalize(e.getValue());
                if (child != null) out.put(key, child);
            }
            return out.isEmpty() ? null : out;
        }
        if (v instanceof Collection) {
            TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
            int i = 0;
            for (Object item : (Collection<?>) v) {
                Object child = normalize(item);
                if (child != null) out.put(Integer.toString(i), child);
                i++;
            }
            return out.isEmpty() ? null : out;
        }
        if (v.getClass().isArray()) {
            TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
            int n = Array.getLength(v);
            for (int i = 0; i < n; i++) {
                Object child = normalize(Array.get(v, i));
                if (child != null) out.put(Integer.toString(i), child);
            }
            return out.isEmpty() ? null : out;
        }
        // A plain object: its fields become keys, exactly as Gson names them (null fields dropped).
        return fromJson(GSON.toJsonTree(v));
    }

    /**
     * The tree holds JSON numbers, which do not tell 5.0 from 5: a whole-number double is kept as
     * a Long (as the real service hands it back), any other double stays a Double.
     */
    private static Object fromDouble(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 9.2e18) return (long) d;
        return d;
    }

    private static Object fromNumber(Number n) {
        if (n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte) {
            return n.longValue();
        }
        if (n instanceof BigInteger) return n.longValue();
        String text = n.toString();
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException ignored) {
            // not a plain integer literal
        }
        try {
            BigDecimal d = new BigDecimal(text);
            if (d.signum() == 0 || d.stripTrailingZeros().scale() <= 0) {
                try {
                    return d.longValueExact();
                } catch (ArithmeticException tooBig) {
                    return d.doubleValue();
                }
            }
            return d.doubleValue();
        } catch (NumberFormatException notDecimal) {
            return fromDouble(n.doubleValue());
        }
    }

    private static Object fromJson(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isString()) return p.getAsString();
            return fromNumber(p.getAsNumber());
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
            for (int i = 0; i < a.size(); i++) {
                Object child = fromJson(a.get(i));
                if (child != null) out.put(Integer.toString(i), child);
            }
            return out.isEmpty() ? null : out;
        }
        JsonObject o = e.getAsJsonObject();
        TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            checkKey(en.getKey());
            Object child = fromJson(en.getValue());
            if (child != null) out.put(en.getKey(), child);
        }
        return out.isEmpty() ? null : out;
    }

    /** Copy of tree data for a snapshot: maps become LinkedHashMaps in their current order. */
    static Object copy(Object node) {
        if (node instanceof Map) {
            LinkedHashMap<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                out.put((String) e.getKey(), copy(e.getValue()));
            }
            return out;
        }
        return node;
    }

    /** Equality that also looks at child order (a query's order can change with equal content). */
    static boolean sameData(Object a, Object b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        if (a instanceof Map && b instanceof Map) {
            Map<?, ?> ma = (Map<?, ?>) a;
            Map<?, ?> mb = (Map<?, ?>) b;
            if (ma.size() != mb.size()) return false;
            Iterator<? extends Map.Entry<?, ?>> ia = ma.entrySet().iterator();
            Iterator<? extends Map.Entry<?, ?>> ib = mb.entrySet().iterator();
            while (ia.hasNext()) {
                Map.Entry<?, ?> ea = ia.next();
                Map.Entry<?, ?> eb = ib.next();
                if (!ea.getKey().equals(eb.getKey())) return false;
                if (!sameData(ea.getValue(), eb.getValue())) return false;
            }
            return true;
        }
        return a.equals(b);
    }

    // ------------------------------------------------------------------ reads

    private static Object nodeAt(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Current data a query sees, as snapshot data (LinkedHashMaps), or null. Call under LOCK. */
    private static Object evaluate(Query q) {
        Object node = nodeAt(root, q.path);
        if (q.orderByChildPath == null && !q.hasEqualTo) {
            return copy(node);
        }
        if (!(node instanceof Map)) return null;
        final List<String> orderPath = q.orderByChildPath == null ? null : splitPath(q.orderByChildPath);
        List<Map.Entry<String, Object>> kids = new ArrayList<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) e;
            if (q.hasEqualTo) {
                // Without orderByChild this stub filters on each child's key, unlike the real
                // client, where a query with no order chosen is ordered and filtered by priority.
                Object probe = orderPath == null ? entry.getKey() : nodeAt(entry.getValue(), orderPath);
                if (probe == null || probe instanceof Map) continue;
                // This stub matches on text, so a stored Long 5 passes equalTo("5"), unlike the
                // real client, where equalTo(String) matches only string values.
                if (!String.valueOf(probe).equals(q.equalToValue)) continue;
            }
            kids.add(entry);
        }
        if (orderPath != null) {
            // Order by the child's value (absent < false < true < numbers < strings < objects),
            // ties by key; the tree map already hands the entries over in key order.
            Collections.sort(kids, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    int c = compareValues(nodeAt(a.getValue(), orderPath), nodeAt(b.getValue(), orderPath));
                    return c != 0 ? c : KEY_ORDER.compare(a.getKey(), b.getKey());
                }
            });
        }
        if (kids.isEmpty()) return null;
        LinkedHashMap<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : kids) out.put(e.getKey(), copy(e.getValue()));
        return out;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return ((Boolean) v) ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    private static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (ra == 3) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (ra == 4) return ((String) a).compareTo((String) b);
        return 0;
    }

    // ------------------------------------------------------------------ writes

    static void write(List<String> path, Object normalizedValue) {
        synchronized (LOCK) {
            root = setIn(root, path, 0, normalizedValue);
            for (Registration r : new ArrayList<>(registrations)) {
                if (r.once || !r.active) continue;
                Object now = evaluate(r.query);
                if (!sameData(now, r.lastDelivered)) {
                    r.lastDelivered = now;
                    post(r, now);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Object setIn(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        if (!(node instanceof Map) && value == null) return node; // nothing to remove down there
        TreeMap<String, Object> map = node instanceof TreeMap
                ? (TreeMap<String, Object>) node : new TreeMap<String, Object>(KEY_ORDER);
        String key = path.get(i);
        Object child = setIn(map.get(key), path, i + 1, value);
        if (child == null) map.remove(key);
        else map.put(key, child);
        return map.isEmpty() ? null : map;
    }

    // ------------------------------------------------------------------ listeners

    static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;
        Object lastDelivered;
        volatile boolean active = true;

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }

    static void addListener(Query query, ValueEventListener listener, boolean once) {
        if (listener == null) throw new NullPointerException("listener must not be null");
        synchronized (LOCK) {
            Registration r = new Registration(query, listener, once);
            registrations.add(r);
            Object now = evaluate(query);
            r.lastDelivered = now;
            post(r, now);
        }
    }

    static void removeListener(Query query, ValueEventListener listener) {
        synchronized (LOCK) {
            for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
                Registration r = it.next();
                if (r.listener == listener && r.query.sameSpec(query)) {
                    r.active = false;
                    it.remove();
                }
            }
        }
    }

    /** Called under LOCK, so posts keep the order of the writes that caused them. */
    private static void post(final Registration r, Object data) {
        List<String> path = r.query.path;
        final DataSnapshot snapshot =
                new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), data);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!r.active) return;
                if (r.once) {
                    synchronized (LOCK) {
                        r.active = false;
                        registrations.remove(r);
                    }
                }
                r.listener.onDataChange(snapshot);
            }
        });
    }
}
