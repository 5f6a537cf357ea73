// Stand-in for Firebase Realtime Database's reference (see FirebaseDatabase).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listeners.get(path).add(listener);
        tell(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.get(path).remove(listener);
    }

    /** The server's side: a null value removes the path, which calls no listener. */
    public void setValue(Object value) {
        if (value == null) {
            database.values.remove(path);
        } else {
            database.values.put(path, value);
        }
        for (ValueEventListener listener : new ArrayList<>(database.listeners.get(path))) {
            tell(listener);
        }
    }

    private void tell(final ValueEventListener listener) {
        final Object value = database.values.get(path);
        // Sends nothing for a missing value, unlike Firebase, which calls onDataChange with a
        // snapshot whose value is null.
        if (value == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(value));
            }
        });
    }
}
