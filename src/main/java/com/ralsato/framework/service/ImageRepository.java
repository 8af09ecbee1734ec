/*
 * Holds decoded bitmaps in one map keyed by string. Every access goes through the instance's lock,
 * so reads and writes from different threads never interleave.
 */
package com.ralsato.framework.service;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * The pictures that the app has loaded, kept in memory by key.
 */
public class ImageRepository {

    private final Map<String, Bitmap> mImages = new HashMap<>();

    public synchronized Bitmap get(String key) {
        return mImages.get(key);
    }

    public synchronized void put(String key, Bitmap bitmap) {
        mImages.put(key, bitmap);
    }

    public synchronized void remove(String key) {
        mImages.remove(key);
    }

    /** Forgets every picture whose key starts with prefix. */
    public synchronized void removeAll(String prefix) {
        // Every key starts with the empty string, so removeAll("") empties the whole map.
        mImages.keySet().removeIf(key -> key.startsWith(prefix));
    }
}
