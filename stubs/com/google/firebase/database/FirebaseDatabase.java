// Stand-in for Firebase Realtime Database (com.google.firebase.database.FirebaseDatabase):
// one in-memory tree per process; listeners are called back later on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@SuppressWarnings("unchecked")
public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private static Map<String, Object> root = new HashMap<>();
    private static final List<Registration> registrations = new ArrayList<>();

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long pushCount;

    /** Firebase key order: 32-bit integer keys first, numerically, then the others as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = intKey(a), y = intKey(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null) return -1;
            if (y != null) return 1;
            return a.compareTo(b);
        }
    };

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<String>());
    }

    /**
     * The path is split on slashes with no check, unlike the Firebase SDK, which throws a
     * DatabaseException for a path containing '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** Empties the tree and forgets every listener. */
    public static void reset() {
        root = new HashMap<>();
        registrations.clear();
    }

    /** Replaces the whole tree with a JSON file's content (objects and arrays become child nodes). */
    public static void loadJson(File file) throws IOException {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            instance.getReference().setValue(fromJson(new JSONObject(text)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static Object fromJson(Object json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        if (json instanceof JSONObject) {
            JSONObject o = (JSONObject) json;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, fromJson(o.get(key)));
            }
        } else if (json instanceof JSONArray) {
            JSONArray a = (JSONArray) json;
            for (int i = 0; i < a.length(); i++) {
                map.put(String.valueOf(i), fromJson(a.get(i)));
            }
        } else {
            return json == JSONObject.NULL ? null : json;
        }
        return map;
    }

    // Answers come a network round trip later, as from the real server: after the screen and
    // its menu are up.
    static void post(Runnable r) {
        // Every answer arrives after a fixed 50 ms on the main looper, whereas the SDK raises
        // events when its local cache or the server has the data, with no fixed delay.
        new Handler(Looper.getMainLooper()).postDelayed(r, 50);
    }

    static synchronized String pushKey() {
        char[] key = new char[20];
        long t = System.currentTimeMillis();
        for (int i = 7; i >= 0; i--, t /= 64) key[i] = PUSH_CHARS.charAt((int) (t % 64));
        // The last twelve characters come from a counter that starts at zero in each process,
        // whereas SDK push IDs fill them with random characters, bumped by one within the same
        // millisecond.
        long n = pushCount++;
        for (int i = 19; i >= 8; i--, n /= 64) key[i] = PUSH_CHARS.charAt((int) (n % 64));
        return new String(key);
    }

    private static Integer intKey(String k) {
        if (!k.matches("-?(0|[1-9][0-9]{0,9})")) return null;
        long v = Long.parseLong(k);
        return v < Integer.MIN_VALUE || v > Integer.MAX_VALUE ? null : (int) v;
    }

    static List<String> sortedKeys(Object node) {
        List<String> keys = node instanceof Map ? new ArrayList<>(((Map<String, Object>) node).keySet()) : new ArrayList<String>();
        Collections.sort(keys, KEY_ORDER);
        return keys;
    }

    static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
            map.put(e.getKey(), copy(e.getValue()));
        }
        return map;
    }

    /** A copy of the data a query sees now. */
    static Object read(Query q) {
        Object node = root;
        for (String segment : q.path) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(segment) : null;
        }
        if (!(node instanceof Map) || (q.limitFirst == 0 && q.limitLast == 0)) return copy(node);
        List<String> keys = sortedKeys(node);
        if (q.limitFirst > 0) keys = keys.subList(0, Math.min(q.limitFirst, keys.size()));
        if (q.limitLast > 0) keys = keys.subList(Math.max(0, keys.size() - q.limitLast), keys.size());
        Map<String, Object> map = new HashMap<>();
        for (String k : keys) map.put(k, copy(((Map<String, Object>) node).get(k)));
        return map;
    }

    /** A copy of the data at path now, read at once on any thread (for the backend stand-in). */
    public static synchronized Object valueAt(String path) {
        return read(instance.getReference(path));
    }

    private static Object convert(Object value) {
        if (value instanceof Map) {
            // The timestamp is this device's clock at write time, unlike the SDK, where the server
            // stores its own time.
            if (ServerValue.TIMESTAMP.equals(value)) return System.currentTimeMillis();
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                Object v = convert(e.getValue());
                if (v != null) map.put(e.getKey(), v);
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) return ((Float) value).doubleValue();
        // Lists and bean objects are stored as they are, as leaves, whereas the SDK turns a List
        // into children keyed 0, 1, 2 and a bean into a map of its properties.
        return value;
    }

    /** Writes value at path (null removes it) and tells the listeners whose data changed. */
    static synchronized void write(List<String> path, Object value) {
        List<Registration> affected = new ArrayList<>();
        List<Object> before = new ArrayList<>();
        for (Registration r : registrations) {
            if (overlaps(r.query.path, path)) {
                affected.add(r);
                before.add(read(r.query));
            }
        }
        Object v = convert(value);
        if (path.isEmpty()) {
            root = v instanceof Map ? (Map<String, Object>) v : new HashMap<String, Object>();
        } else {
            Map<String, Object> node = root;
            for (String segment : path.subList(0, path.size() - 1)) {
                Object next = node.get(segment);
                if (!(next instanceof Map)) {
                    next = new HashMap<String, Object>();
                    node.put(segment, next);
                }
                node = (Map<String, Object>) next;
            }
            String last = path.get(path.size() - 1);
            if (v == null) node.remove(last);
            else node.put(last, v);
            prune(root, path, 0);
        }
        for (int i = 0; i < affected.size(); i++) {
            affected.get(i).changed(before.get(i), read(affected.get(i).query));
        }
    }

    /** Removes the maps along path that the write left empty (the tree has no empty nodes). */
    private static void prune(Map<String, Object> node, List<String> path, int i) {
        Object child = node.get(path.get(i));
        if (!(child instanceof Map)) return;
        if (i + 1 < path.size()) prune((Map<String, Object>) child, path, i + 1);
        if (((Map<String, Object>) child).isEmpty()) node.remove(path.get(i));
    }

    private static boolean overlaps(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    static void addValueListener(Query q, ValueEventListener l) {
        Registration r = new Registration(q, l, null);
        registrations.add(r);
        r.postValue(read(q));
    }

    static void addChildListener(Query q, ChildEventListener l) {
        Registration r = new Registration(q, null, l);
        registrations.add(r);
        r.changed(null, read(q));
    }

    static void removeListener(Object l) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            // A listener is dropped from every query it was added to, whereas the SDK's
            // removeEventListener removes it only from the query it is called on.
            if (r.valueListener == l || r.childListener == l) it.remove();
        }
    }

    /** A listener that stays registered at a query. */
    private static class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }

        void postValue(Object data) {
            final DataSnapshot snapshot = new DataSnapshot(query.key(), data);
            post(new Runnable() {
                @Override
                public void run() {
                    if (registrations.contains(Registration.this)) valueListener.onDataChange(snapshot);
                }
            });
        }

        void changed(Object before, Object after) {
            if (valueListener != null) {
                if (!Objects.equals(before, after)) postValue(after);
                return;
            }
            Map<String, Object> old = before instanceof Map ? (Map<String, Object>) before : new HashMap<String, Object>();
            Map<String, Object> now = after instanceof Map ? (Map<String, Object>) after : new HashMap<String, Object>();
            for (String k : sortedKeys(old)) {
                if (!now.containsKey(k)) postChild(2, new DataSnapshot(k, old.get(k)), null);
            }
            String previous = null;
            for (String k : sortedKeys(now)) {
                if (!old.containsKey(k)) postChild(0, new DataSnapshot(k, now.get(k)), previous);
                else if (!old.get(k).equals(now.get(k))) postChild(1, new DataSnapshot(k, now.get(k)), previous);
                previous = k;
            }
        }

        /** kind: 0 added, 1 changed, 2 removed. */
        void postChild(final int kind, final DataSnapshot snapshot, final String previousKey) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (!registrations.contains(Registration.this)) return;
                    if (kind == 0) childListener.onChildAdded(snapshot, previousKey);
                    else if (kind == 1) childListener.onChildChanged(snapshot, previousKey);
                    else childListener.onChildRemoved(snapshot);
                }
            });
        }
    }
}
