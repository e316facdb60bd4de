// Stand-in for Firebase Realtime Database's DataSnapshot: a copy of one node of the
// in-memory tree (see FirebaseDatabase) taken when the event was raised.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        String last = null;
        for (String segment : path.split("/")) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(segment) : null;
            last = segment;
        }
        return new DataSnapshot(last, node);
    }

    public boolean exists() {
        return value != null;
    }

    /** String, Long, Double or Boolean for a leaf, a Map for a node with children, null if missing. */
    public Object getValue() {
        return FirebaseDatabase.copy(value);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (String k : FirebaseDatabase.sortedKeys(value)) {
            children.add(new DataSnapshot(k, ((Map<String, Object>) value).get(k)));
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public String getKey() {
        return key;
    }
}
