// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
// registry serves here. Callback interface for value events on a location or query of the
// in-process tree kept by DatabaseTree.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
