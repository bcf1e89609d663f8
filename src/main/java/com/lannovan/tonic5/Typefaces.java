package com.lannovan.tonic5;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Cache of typefaces from the app's assets, so each font file is loaded only once.
 */
public class Typefaces {

    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    /**
     * Checked and filled under one lock, so two threads asking for the same path create the
     * typeface only once.
     */
    public static Typeface get(Context context, String assetPath) {
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                cache.put(assetPath, Typeface.createFromAsset(context.getAssets(), assetPath));
            }
            return cache.get(assetPath);
        }
    }
}
