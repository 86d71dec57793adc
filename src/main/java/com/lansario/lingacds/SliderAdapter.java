/*
 * Supplies an image slider whose pages Glide loads from a list of URLs. Each URL is extended with
 * the given query parameters and requested with a bearer token taken from the headers map. The URL
 * list is shared state: loadImages appends new URLs, removeImages deletes some, and updateImages
 * rewrites matching entries. Each of these ends with notifyDataSetChanged so the slider rebinds.
 * updateImages and removeImages also empty Glide's memory cache and start a background disk-cache
 * purge.
 */
package com.lansario.lingacds;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;
import java.util.Map;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderViewHolder> {

    /**
     * The list passed in is stored by reference and changed in place by the load, update and
     * remove methods, so it must be modifiable, and the caller sees the same changes.
     */
    private List<String> imageUrls;
    private Map<String, String> headers;
    private Map<String, String> params;
    private Context context;

    public SliderAdapter(List<String> imageUrls, Map<String, String> headers, Map<String, String> params, Context context) {
        this.imageUrls = imageUrls;
        this.headers = headers;
        this.params = params;
        this.context = context;
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item_layout, null);
        return new SliderViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, final int position) {
        if (imageUrls != null && !imageUrls.isEmpty()) {
            ImageView imageView = viewHolder.itemView.findViewById(R.id.image);
            if (imageView != null) {
                // Cancels any load still pending on this recycled view, so an older image cannot
                // land after the new request.
                Glide.with(viewHolder.itemView.getContext()).clear(imageView);
                String urlWithParams = appendParamsToUrl(imageUrls.get(position), params);
                // The value under Authorization is sent with a "Bearer " prefix, so the map should
                // hold the bare token.
                GlideUrl glideUrl = new GlideUrl(urlWithParams, new LazyHeaders.Builder()
                        .addHeader("X-Requested-With", "Mobile")
                        .addHeader("Authorization", "Bearer " + headers.get("Authorization"))
                        .build());

                // Decoding at screen size limits memory per image; the dimensions come from the
                // context's display, not from the slider view.
                int width = context.getResources().getDisplayMetrics().widthPixels;
                int height = context.getResources().getDisplayMetrics().heightPixels;

                // DiskCacheStrategy.ALL stores both the original download and the resized result
                // on disk.
                Glide.with(viewHolder.itemView.getContext())
                        .load(glideUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(width, height)
                        .into(imageView);
            }
        }
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero pages, matching the check in onBindViewHolder.
        return imageUrls != null && !imageUrls.isEmpty() ? imageUrls.size() : 0;
    }

    private String appendParamsToUrl(String url, Map<String, String> params) {
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        // params must not be null, and an empty map leaves the URL as parsed. Example: "a.png"
        // with w=800 becomes "a.png?w=800".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return uriBuilder.toString();
    }

    public static class SliderViewHolder extends ViewHolder {
                public SliderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void loadImages(List<String> newImageUrls) {
        if (newImageUrls != null && !newImageUrls.isEmpty()) {
            for (String url : newImageUrls) {
                // Duplicates are skipped, so a URL added here appears once; notifyDataSetChanged
                // still runs when nothing was added.
                if (!imageUrls.contains(url)) {
                    imageUrls.add(url);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void updateImages(List<String> newImageUrls) {
        clearImageCache(null);
        if (newImageUrls != null && !newImageUrls.isEmpty()) {
            for (int i = 0; i < newImageUrls.size(); i++) {
                String newUrl = newImageUrls.get(i);
                // Only URLs already present are touched; unlike in loadImages, new ones are not
                // added.
                int index = imageUrls.indexOf(newUrl);
                if (index != -1) {
                    imageUrls.set(index, newUrl);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void removeImages(List<String> urlsToRemove) {
        // removeAll drops every occurrence of each listed URL.
        imageUrls.removeAll(urlsToRemove);
        clearImageCache(null);
        notifyDataSetChanged();
    }

    private void clearImageCache(String imageUrl) {
        // Glide requires clearMemory on the main thread and clearDiskCache off it, hence the
        // split. The disk purge may finish after this method returns.
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}
