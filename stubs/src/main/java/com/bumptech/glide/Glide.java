// Stand-in for the Glide image library (its AAR needs androidx, not served here). Only the members
// this app calls: it fetches with okhttp off the main thread, decodes the bitmap and sets it on the
// ImageView on the main thread, with a memory cache and an optional disk cache.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class Glide {
    private static Glide instance;

    final Context context;
    final Map<String, Bitmap> memoryCache = new HashMap<>();
    final Map<ImageView, RequestBuilder<?>> active = new WeakHashMap<>();
    final OkHttpClient client = new OkHttpClient();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "glide-source");
        thread.setDaemon(true);
        return thread;
    });

    private Glide(Context context) {
        this.context = context;
    }

    public static synchronized Glide get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new Glide(app);
        }
        return instance;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(get(context));
    }

    File diskCacheDir() {
        File dir = new File(context.getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        return dir;
    }

    /** Must be called on the main thread, like the loads that fill it. */
    public void clearMemory() {
        memoryCache.clear();
    }

    /** Must be called off the main thread. */
    public void clearDiskCache() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
        File[] files = diskCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
