// Stand-in for Firebase Realtime Database's DatabaseReference: a location in the in-memory
// tree (see FirebaseDatabase) that can be written.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(List<String> path) {
        super(path, 0, 0);
    }

    /**
     * Any characters are taken as path segments here, unlike Firebase, which throws on ".", "#",
     * "$", "[" or "]".
     */
    public DatabaseReference child(String pathString) {
        List<String> p = new ArrayList<>(path);
        p.addAll(Arrays.asList(pathString.split("/")));
        return new DatabaseReference(p);
    }

    /** A child with a new unique key that sorts after the keys pushed before it. */
    public DatabaseReference push() {
        return child(FirebaseDatabase.pushKey());
    }

    public String getKey() {
        return key();
    }

    /** Strings, numbers, booleans and maps (which become child nodes); null removes the node. */
    public void setValue(Object value) {
        FirebaseDatabase.write(path, value);
    }
}
