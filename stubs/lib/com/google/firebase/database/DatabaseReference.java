// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
// registry serves here. Points at one location of the shared in-process tree: child() walks down,
// push() makes a child with a fresh chronologically sorting key, setValue() stores a deep copy of
// a value there (null deletes) and notifies listeners (see DatabaseTree).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {
    private static final Object PUSH_LOCK = new Object();
    private static long lastPushMillis = -1;
    private static int pushCounter = 0;

    DatabaseReference(List<String> path) {
        super(path, null, false, null);
    }

    /** A reference below this one; {@code pathString} may hold several segments ("a/b/c"). */
    public DatabaseReference child(String pathString) {
        List<String> extra = DatabaseTree.splitPath(pathString);
        if (extra.isEmpty()) throw new IllegalArgumentException("child path must not be empty");
        List<String> p = new ArrayList<>(path);
        p.addAll(extra);
        return new DatabaseReference(p);
    }

    /**
     * A child with a new unique key: "-" + 13-digit epoch millis + 6-digit counter. Keys from one
     * process grow strictly, so later pushes sort after earlier ones.
     */
    public DatabaseReference push() {
        String key;
        synchronized (PUSH_LOCK) {
            long now = System.currentTimeMillis();
            if (now > lastPushMillis) {
                lastPushMillis = now;
                pushCounter = 0;
            } else {
                pushCounter++;
                if (pushCounter > 999999) { // borrow the next millisecond
                    lastPushMillis++;
                    pushCounter = 0;
                }
            }
            key = String.format(java.util.Locale.US, "-%013d%06d", lastPushMillis, pushCounter);
        }
        List<String> p = new ArrayList<>(path);
        p.add(key);
        return new DatabaseReference(p);
    }

    /** Last path segment; null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Stores a deep copy of {@code value} here: maps nest, Integer becomes Long, other objects
     * are mapped field by field through Gson, a whole-number Double is kept as Long (JSON numbers),
     * null removes the node. The write is applied at once; the returned task is already
     * successful.
     */
    public Task<Void> setValue(Object value) {
        Object data = DatabaseTree.normalize(value);
        DatabaseTree.write(path, data);
        return Tasks.forResult(null);
    }
}
