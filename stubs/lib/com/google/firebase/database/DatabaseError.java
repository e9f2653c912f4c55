// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
// registry serves here. Describes why a listener was cancelled; the in-process tree itself never
// refuses a read, so this only carries a message.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
