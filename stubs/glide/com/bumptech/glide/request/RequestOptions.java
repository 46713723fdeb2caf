// Stand-in for Glide 4: RequestOptions, under the obfuscated member names the app's code calls:
// d() a centre-crop option set, T() override (the decode size; Integer.MIN_VALUE keeps the
// image's own size), V() placeholder, k() error image; and under Glide's own names
// skipMemoryCache() (the request neither reads nor fills the memory cache) and diskCacheStrategy()
// (taken and ignored: this stand-in keeps no disk cache).
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {

    /** Decode at the image's own size. */
    public static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

    int overrideSize;
    boolean overrideSet;
    int placeholderId;
    int errorId;
    boolean centerCrop;
    boolean skipMemoryCache;

    public RequestOptions() {
    }

    /** Options that crop the image to the target's shape, from its centre. */
    public static RequestOptions d() {
        RequestOptions o = new RequestOptions();
        o.centerCrop = true;
        return o;
    }

    public RequestOptions T(int size) {
        RequestOptions o = copy();
        o.overrideSize = size;
        o.overrideSet = true;
        return o;
    }

    public RequestOptions V(int placeholderResId) {
        RequestOptions o = copy();
        o.placeholderId = placeholderResId;
        return o;
    }

    public RequestOptions k(int errorResId) {
        RequestOptions o = copy();
        o.errorId = errorResId;
        return o;
    }

    public RequestOptions skipMemoryCache(boolean skip) {
        RequestOptions o = copy();
        o.skipMemoryCache = skip;
        return o;
    }

    /** Nothing to keep: this stand-in has no disk cache. */
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    private RequestOptions copy() {
        RequestOptions o = new RequestOptions();
        o.overrideSize = overrideSize;
        o.overrideSet = overrideSet;
        o.placeholderId = placeholderId;
        o.errorId = errorId;
        o.centerCrop = centerCrop;
        o.skipMemoryCache = skipMemoryCache;
        return o;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean keepsOriginalSize() {
        return overrideSet && overrideSize == SIZE_ORIGINAL;
    }

    /** The override size, or 0 when none (or the original size) was asked for. */
    public int getOverrideSize() {
        return overrideSet && overrideSize != SIZE_ORIGINAL ? overrideSize : 0;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public int getErrorId() {
        return errorId;
    }
}
