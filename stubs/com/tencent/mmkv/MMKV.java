// Stand-in for com.tencent.mmkv.MMKV. The served AAR ships only Android native libraries, which
// cannot load here. This replacement keeps each store's values in memory and in one file under
// <files dir>/mmkv, with only the members the app calls.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class MMKV {
    private static File rootDir;
    private static final Map<String, MMKV> stores = new HashMap<>();

    private final File file;
    private final Map<String, Object> values = new HashMap<>();
    private final ReentrantLock lock = new ReentrantLock();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /** Sets the folder the stores live in; returns its path. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        synchronized (stores) {
            rootDir = dir;
            stores.clear();
        }
        return dir.getAbsolutePath();
    }

    public static MMKV mmkvWithID(String id) {
        synchronized (stores) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV store = stores.get(id);
            if (store == null) {
                store = new MMKV(new File(rootDir, id));
                stores.put(id, store);
            }
            return store;
        }
    }

    /**
     * Always returns true here, since put() does. A failed write does not give false as MMKV's
     * encode does; save() throws an IllegalStateException instead.
     */
    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    public boolean encode(String key, Set<String> value) {
        return put(key, value == null ? null : new HashSet<>(value));
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        synchronized (values) {
            Object value = values.get(key);
            return value instanceof String ? (String) value : defaultValue;
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        synchronized (values) {
            Object value = values.get(key);
            return value instanceof Boolean ? (Boolean) value : defaultValue;
        }
    }

    public int decodeInt(String key, int defaultValue) {
        synchronized (values) {
            Object value = values.get(key);
            return value instanceof Integer ? (Integer) value : defaultValue;
        }
    }

    public long decodeLong(String key, long defaultValue) {
        synchronized (values) {
            Object value = values.get(key);
            return value instanceof Long ? (Long) value : defaultValue;
        }
    }

    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        synchronized (values) {
            Object value = values.get(key);
            return value instanceof Set ? new HashSet<>((Set<String>) value) : defaultValue;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return decodeBool(key, defaultValue);
    }

    public MMKV putBoolean(String key, boolean value) {
        put(key, value);
        return this;
    }

    public void removeValueForKey(String key) {
        put(key, null);
    }

    public String[] allKeys() {
        synchronized (values) {
            return values.keySet().toArray(new String[0]);
        }
    }

    public void removeValuesForKeys(String[] keys) {
        synchronized (values) {
            for (String key : keys) {
                values.remove(key);
            }
            save();
        }
    }

    /** The store's lock across processes; one process here, so it takes the store's own lock. */
    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }

    private boolean put(String key, Object value) {
        synchronized (values) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
            save();
        }
        return true;
    }

    private void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject((Serializable) new HashMap<>(values));
        } catch (IOException e) {
            throw new IllegalStateException("MMKV store unwritable: " + file, e);
        }
    }

    @SuppressWarnings("unchecked")
    private void load() {
        if (!file.isFile()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            values.putAll((Map<String, Object>) in.readObject());
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("MMKV store unreadable: " + file, e);
        }
    }
}
