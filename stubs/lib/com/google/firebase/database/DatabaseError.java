// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
// registry serves here. Describes why a listener was cancelled; the in-process tree itself never
// refuses a read, so none is ever made.
package com.google.firebase.database;

public class DatabaseError {
}
