// Stand-in for Glide's DiskCacheStrategy: ALL keeps fetched images on disk.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL
}
