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
}
