// Stand-in for the Firebase Realtime Database client: a reference to one node of the tree that
// FirebaseDatabase read from its data file. Listeners get the node's value on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {

    private final Object value;

    DatabaseReference(Object value) {
        this.value = value;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(value));
            }
        });
        return listener;
    }
}
