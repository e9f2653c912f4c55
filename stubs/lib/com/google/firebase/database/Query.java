// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
// registry serves here. A read view of one location of the shared in-process tree, optionally
// narrowed to the children whose child <key> equals a value (compared as strings) and ordered by
// that child; listeners attached here get the view's data on the main thread (see DatabaseTree).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Query {
    final List<String> path;
    final String orderByChildPath;
    final boolean hasEqualTo;
    final String equalToValue;

    Query(List<String> path, String orderByChildPath, boolean hasEqualTo, String equalToValue) {
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
        this.orderByChildPath = orderByChildPath;
        this.hasEqualTo = hasEqualTo;
        this.equalToValue = equalToValue;
    }

    /** Orders (and, with equalTo, filters) the children of this location by their child {@code path}. */
    public Query orderByChild(String path) {
        if (orderByChildPath != null) {
            throw new IllegalArgumentException("orderByChild was already called on this query");
        }
        if (DatabaseTree.splitPath(path).isEmpty()) {
            throw new IllegalArgumentException("orderByChild needs a non-empty child path");
        }
        return new Query(this.path, path, hasEqualTo, equalToValue);
    }

    /**
     * Keeps only the children whose ordering child equals {@code value} (compared as text, so
     * the Long 5 matches "5"); a null value matches nothing. Without orderByChild the child's
     * key is compared.
     */
    public Query equalTo(String value) {
        if (hasEqualTo) {
            throw new IllegalArgumentException("equalTo was already called on this query");
        }
        return new Query(this.path, orderByChildPath, true, value);
    }

    /** Delivers the current data now (on the main looper) and again after every change to it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        DatabaseTree.addListener(this, listener, false);
        return listener;
    }

    /** Delivers the current data once, on the main looper. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DatabaseTree.addListener(this, listener, true);
    }

    /** Stops deliveries to a listener added through this query (or an identical one). */
    public void removeEventListener(ValueEventListener listener) {
        DatabaseTree.removeListener(this, listener);
    }

    boolean sameSpec(Query other) {
        return path.equals(other.path)
                && eq(orderByChildPath, other.orderByChildPath)
                && hasEqualTo == other.hasEqualTo
                && eq(equalToValue, other.equalToValue);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
