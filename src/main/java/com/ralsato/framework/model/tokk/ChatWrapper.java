/*
 * Bundles a thread's type, id and name in public fields with a list of pictures; the list starts
 * empty and non-null, so bitmaps can be added right after construction.
 */
package com.ralsato.framework.model.tokk;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * One thread of the legacy chat screens: type 1 user, 2 device, 3 group, with its pictures.
 */
public class ChatWrapper {

    public int type;
    public int id;
    public String name;
    public List<Bitmap> bitmap = new ArrayList<>();

    public ChatWrapper(int type, int id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }
}
