// Stand-in for com.tencent.mmkv.MMKV. The served AAR ships only Android native libraries, which
// cannot load here. This replacement keeps each store's values in memory and in one file under
// <files dir>/mmkv, with only the members the app calls.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

public class MMKV {
    private static File rootDir;
    private static final Map<String, MMKV> stores = new HashMap<>();

    private final File file;
    private final Map<String, Object> values = new HashMap<>();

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

    public String decodeString(String key, String defaultValue) {
        synchronized (values) {
            Object value = values.get(key);
            return value instanceof String ? (String) value : defaultValue;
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
