// Stand-in for Glide's RequestManager: starts loads and cancels the one pending on a view.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.model.GlideUrl;

public class RequestManager {
    private final Glide glide;

    RequestManager(Glide glide) {
        this.glide = glide;
    }

    public RequestBuilder<Drawable> load(GlideUrl url) {
        return new RequestBuilder<>(glide, url);
    }

    public void clear(ImageView view) {
        glide.active.remove(view);
    }
}
