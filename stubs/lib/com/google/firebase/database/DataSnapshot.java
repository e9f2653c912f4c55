// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
// registry serves here. An immutable copy of the data at a location (or a query's result) at one
// moment, with Gson-based conversion into caller classes (field names = keys).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    /** null, a leaf or a LinkedHashMap (children in order); never handed out directly. */
    private final Object data;

    DataSnapshot(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    /**
     * The raw data: a Map&lt;String,Object&gt; (LinkedHashMap, children in order) or a String,
     * Long, Double or Boolean, or null when nothing is here. Each call returns a fresh copy.
     */
    public Object getValue() {
        return DatabaseTree.copy(data);
    }

    /** The data converted to {@code valueType} through Gson; null when nothing is here. */
    public <T> T getValue(Class<T> valueType) {
        if (data == null) return null;
        Object copy = DatabaseTree.copy(data);
        if (valueType.isInstance(copy)) return valueType.cast(copy);
        return DatabaseTree.GSON.fromJson(DatabaseTree.GSON.toJsonTree(copy), valueType);
    }

    public DataSnapshot child(String path) {
        List<String> segs = DatabaseTree.splitPath(path);
        if (segs.isEmpty()) return this;
        Object node = data;
        for (String seg : segs) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(seg) : null;
        }
        return new DataSnapshot(segs.get(segs.size() - 1), node);
    }

    public long getChildrenCount() {
        return data instanceof Map ? ((Map<?, ?>) data).size() : 0;
    }

    /** Child snapshots in order (key order, or the query's order). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (data instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) {
                out.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return out;
    }
}
