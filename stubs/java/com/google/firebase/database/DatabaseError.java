// Stand-in for the Firebase Realtime Database (not served here): the in-memory tree never fails,
// so nothing makes one outside this package.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
