// Stand-in for the Firebase Cloud Storage client (com.google.firebase.storage), which no registry
// serves here. Hands out references into "gs://bucket/path" space; the bytes themselves are kept by
// an HTTP server whose base URL is the system property "firebase.storage.url" (see
// StorageReference).
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** Parses "gs://bucket" or "gs://bucket/some/path". */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        if (fullUrl == null || !fullUrl.regionMatches(true, 0, "gs://", 0, 5)) {
            throw new IllegalArgumentException("Expected a gs:// URL, got: " + fullUrl);
        }
        String rest = fullUrl.substring(5);
        int slash = rest.indexOf('/');
        String bucket = slash < 0 ? rest : rest.substring(0, slash);
        String path = slash < 0 ? "" : rest.substring(slash + 1);
        if (bucket.isEmpty()) throw new IllegalArgumentException("No bucket in: " + fullUrl);
        return new StorageReference(bucket, StorageReference.normalizePath(path));
    }
}
