// Stand-in for Glide's RequestBuilder: one load of a GlideUrl into an ImageView.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder<T> {
    private final Glide glide;
    private final GlideUrl model;
    private DiskCacheStrategy diskCacheStrategy;
    private int width;
    private int height;
    private RequestListener<T> listener;

    RequestBuilder(Glide glide, GlideUrl model) {
        this.glide = glide;
        this.model = model;
    }

    public RequestBuilder<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }

    public RequestBuilder<T> override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Unlike Glide, into() does not check that it runs on the main thread, and the memory cache
     * key is the URL alone, so loads with other override sizes reuse one bitmap.
     */
    public void into(ImageView view) {
        glide.active.put(view, this);
        String key = model.toStringUrl();
        Bitmap cached = glide.memoryCache.get(key);
        if (cached != null) {
            deliver(view, cached, DataSource.MEMORY_CACHE);
            return;
        }
        glide.executor.execute(() -> {
            try {
                File file = new File(glide.diskCacheDir(), sha1(key));
                DataSource source = file.exists() ? DataSource.DATA_DISK_CACHE : DataSource.REMOTE;
                byte[] bytes = source == DataSource.DATA_DISK_CACHE ? Files.readAllBytes(file.toPath()) : fetch();
                Bitmap bitmap = decode(bytes);
                if (bitmap == null) {
                    throw new IOException("Cannot decode an image from " + key);
                }
                // Only ALL writes fetched bytes to disk, so with no strategy set nothing is
                // written, whereas Glide's default, AUTOMATIC, keeps remote data.
                if (source == DataSource.REMOTE && diskCacheStrategy == DiskCacheStrategy.ALL) {
                    Files.write(file.toPath(), bytes);
                }
                glide.mainHandler.post(() -> {
                    glide.memoryCache.put(key, bitmap);
                    deliver(view, bitmap, source);
                });
            } catch (IOException e) {
                glide.mainHandler.post(() -> fail(view, new GlideException("Failed to load resource", e)));
            }
        });
    }

    private byte[] fetch() throws IOException {
        Request.Builder request = new Request.Builder().url(model.toStringUrl());
        for (Map.Entry<String, String> header : model.getHeaders().entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        try (Response response = glide.client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + model.toStringUrl());
            }
            return response.body().bytes();
        }
    }

    /** Decodes, sampling down by powers of two while the image is over twice the override size. */
    private Bitmap decode(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sample = 1;
        while (width > 0 && height > 0
                && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    @SuppressWarnings("unchecked")
    private void deliver(ImageView view, Bitmap bitmap, DataSource source) {
        if (glide.active.get(view) != this) {
            return; // cleared or replaced by a newer load
        }
        glide.active.remove(view);
        Drawable drawable = new BitmapDrawable(view.getResources(), bitmap);
        // The listener gets a null target here, where Glide passes the target it loads into.
        if (listener == null || !listener.onResourceReady((T) drawable, model, null, source, true)) {
            view.setImageDrawable(drawable);
        }
    }

    private void fail(ImageView view, GlideException error) {
        if (glide.active.get(view) != this) {
            return;
        }
        glide.active.remove(view);
        if (listener != null) {
            listener.onLoadFailed(error, model, null, true);
        }
    }

    private static String sha1(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes());
            return String.format("%040x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
