// Stand-in for Firebase Realtime Database (not served here): an in-memory tree that stands for
// the server. A listener hears the value at its path, if there is one, and again at each change,
// on the main thread; the server's side writes with DatabaseReference.setValue.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    final Map<String, Object> values = new HashMap<>();
    final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        if (!listeners.containsKey(path)) {
            listeners.put(path, new ArrayList<ValueEventListener>());
        }
        return new DatabaseReference(this, path);
    }
}
