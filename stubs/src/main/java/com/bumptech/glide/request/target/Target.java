// Stand-in for Glide's Target: what a load is delivered to (this stand-in delivers to ImageViews).
package com.bumptech.glide.request.target;

public interface Target<R> {
}
