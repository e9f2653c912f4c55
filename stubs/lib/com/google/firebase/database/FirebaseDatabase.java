// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
// registry serves here. Entry point to one process-wide JSON-like tree (see DatabaseTree): every
// reference from getInstance() reads and writes that same tree, and listeners are told of changes.
package com.google.firebase.database;

import java.util.Collections;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** Reference to the root of the shared tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.<String>emptyList());
    }
}
