// Stand-in for Firebase Realtime Database's Query: a path in the in-memory tree
// (see FirebaseDatabase) with an optional key limit.
package com.google.firebase.database;

import java.util.List;

public class Query {

    final List<String> path;
    final int limitFirst;
    final int limitLast;

    Query(List<String> path, int limitFirst, int limitLast) {
        this.path = path;
        this.limitFirst = limitFirst;
        this.limitLast = limitLast;
    }

    String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Query orderByKey() {
        return new Query(path, limitFirst, limitLast);
    }

    /**
     * Each limit call replaces the other, and a limit of zero or less means no limit, whereas the
     * SDK throws on a second limit or on a non-positive one.
     */
    public Query limitToFirst(int limit) {
        return new Query(path, limit, 0);
    }

    public Query limitToLast(int limit) {
        return new Query(path, 0, limit);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(key(), FirebaseDatabase.read(this));
        FirebaseDatabase.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.addValueListener(this, listener);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        FirebaseDatabase.addChildListener(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.removeListener(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        FirebaseDatabase.removeListener(listener);
    }
}
