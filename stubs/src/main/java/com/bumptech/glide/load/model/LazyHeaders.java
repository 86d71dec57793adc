// Stand-in for Glide's LazyHeaders: request headers; values added under one name are joined by ",".
package com.bumptech.glide.load.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LazyHeaders {
    private final Map<String, String> headers;

    private LazyHeaders(Map<String, String> headers) {
        this.headers = Collections.unmodifiableMap(headers);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static final class Builder {
        /**
         * Starts empty, unlike Glide's builder, which starts with a default User-Agent header.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder addHeader(String key, String value) {
            headers.merge(key, value, (old, added) -> old + "," + added);
            return this;
        }

        public LazyHeaders build() {
            return new LazyHeaders(new LinkedHashMap<>(headers));
        }
    }
}
